package com.alneno.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alneno.base.R;

/** 普通的标题 / 内容 / 取消-确定对话框，由 {@link Builder} 构建。 */
public class ShowDialog extends Dialog {
    private final Builder builder;
    private OnListener listener;
    private TextView contentView;
    private TextView cancelView;

    private ShowDialog(@NonNull Builder builder) {
        super(builder.context);
        this.builder = builder;
        this.listener = builder.listener;
        setCancelable(builder.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base_show);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(builder.title);
        title.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        contentView = findViewById(R.id.tv_dialog_content);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        setMessage(builder.content);
        TextView tips = findViewById(R.id.tv_dialog_tips);
        tips.setText(builder.tips);
        tips.setVisibility(builder.tipsVisible ? View.VISIBLE : View.GONE);
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirm.setText(builder.confirmText);
        }
        if (!TextUtils.isEmpty(builder.cancelText)) {
            cancelView.setText(builder.cancelText);
        }
        cancelView.setVisibility(builder.cancelVisible ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public void setMessage(CharSequence message) {
        builder.content = message;
        if (contentView != null) {
            contentView.setText(message);
            contentView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    /** 只保留确定按钮。 */
    public void setSingleButton() {
        builder.cancelVisible = false;
        if (cancelView != null) {
            cancelView.setVisibility(View.GONE);
        }
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setCanceledOnTouchOutside(dismiss);
    }

    public interface OnListener {
        void onConfirm();

        void cancel();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence tips;
        private boolean tipsVisible;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private boolean cancelVisible = true;
        private boolean cancelable = true;
        private OnListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            return setContent(message);
        }

        public Builder setSpannedContent(CharSequence content) {
            return setContent(content);
        }

        public Builder setTips(CharSequence tips) {
            this.tips = tips;
            return this;
        }

        public Builder setTipsVisible(boolean visible) {
            this.tipsVisible = visible;
            return this;
        }

        public Builder setConfirmText(CharSequence text) {
            this.confirmText = text;
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            return setConfirmText(text);
        }

        public Builder setCancelText(CharSequence text) {
            this.cancelText = text;
            return this;
        }

        public Builder setCancelVisible(boolean visible) {
            this.cancelVisible = visible;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        public ShowDialog build() {
            return new ShowDialog(this);
        }

        public ShowDialog create() {
            return build();
        }
    }
}
