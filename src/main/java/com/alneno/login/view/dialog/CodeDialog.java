package com.alneno.login.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alneno.base.utils.ToastUtil;
import com.alneno.jimsdk.http.HttpEngine;
import com.alneno.jimsdk.http.HttpListener;
import com.alneno.jimsdk.http.SimpleHttpCallback;
import com.alneno.jimsdk.http.core.HttpData;
import com.alneno.login.R;
import com.alneno.login.http.CreateTextVerCodeApi;
import com.alneno.login.view.CaptchaView;

/**
 * 图形验证码弹框：拉取验证码文本并展示，输入后回调给发送验证码的页面
 */
public class CodeDialog extends Dialog {

    public interface OnListener {
        void onCodeConfirmed(String code);

        void onCancel();
    }

    public final LifecycleOwner owner;
    /**
     * 验证码使用场景：2 登录，3 重置密码
     */
    public final int type;
    public String account;
    public OnListener listener;
    public EditText etCode;
    public CaptchaView captchaView;

    public CodeDialog(Context context, String account, LifecycleOwner owner, int type) {
        super(context);
        this.account = account;
        this.owner = owner;
        this.type = type;
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        etCode = findViewById(R.id.et_dialog_code);
        captchaView = findViewById(R.id.cv_dialog_code);
        TextView cancel = findViewById(R.id.tv_dialog_cancel);
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        captchaView.setOnClickListener(v -> refreshCode());
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showRes(R.string.code_empty);
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onCodeConfirmed(code);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        etCode.setText("");
        refreshCode();
    }

    /**
     * 重新获取图形验证码
     */
    public final void refreshCode() {
        HttpEngine.postRequest(owner, new CreateTextVerCodeApi().setType(type).setAccount(account),
                new SimpleHttpCallback<HttpData<String>>(new HttpListener<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        captchaView.setCaptchaText(data.getData());
                    }
                });
    }
}
