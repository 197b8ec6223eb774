package com.alneno.imsdk.contact.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.alneno.imsdk.contact.R;

/**
 * 长按分组弹出的管理菜单：进入分组管理
 */
public class SubsetManagerPop extends BottomPopupView {
    public OnManageClickListener manageClickListener;

    public SubsetManagerPop(@NonNull Context context) {
        super(context);
    }

    public SubsetManagerPop setOnManageClickListener(OnManageClickListener manageClickListener) {
        this.manageClickListener = manageClickListener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_subset_manager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_manage).setOnClickListener(v -> {
            dismiss();
            if (manageClickListener != null) {
                manageClickListener.onManageClick();
            }
        });
    }

    public interface OnManageClickListener {
        void onManageClick();
    }
}
