package com.alneno.imsdk.contact.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.alneno.imsdk.contact.R;

/**
 * 分组名称弹窗：新建分组、修改分组名称
 */
public class SubsetNamePop extends BottomPopupView {
    public String name;
    public EditText etName;
    public OnConfirmListener confirmListener;

    public SubsetNamePop(@NonNull Context context, String name, OnConfirmListener confirmListener) {
        super(context);
        this.name = name;
        this.confirmListener = confirmListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_subset_name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        etName = findViewById(R.id.et_name);
        etName.setText(name);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String newName = etName.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                return;
            }
            dismiss();
            confirmListener.onConfirm(newName);
        });
    }

    public interface OnConfirmListener {
        void onConfirm(String name);
    }
}
