package com.alneno.login.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alneno.login.R;

/**
 * 密码输入框：密码模式下可切换明文/密文显示；非密码模式用作验证码输入
 */
public class PasswordInputView extends LinearLayout {

    public final EditText editText;
    public final TextView toggleView;
    public boolean passMode = true;
    public boolean visiblePassword = false;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setPadding(padding, 0, padding, 0);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        editText.setTextColor(ContextCompat.getColor(context, R.color.color_text_main));
        editText.setHintTextColor(ContextCompat.getColor(context, R.color.color_text_sub));
        editText.setHint(R.string.login_tips_empty_pass);
        addView(editText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        toggleView = new TextView(context);
        toggleView.setPadding(padding, 0, padding, 0);
        toggleView.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
        toggleView.setOnClickListener(v -> {
            visiblePassword = !visiblePassword;
            applyInputType();
        });
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyInputType();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 输入的内容（去掉首尾空白）
     */
    public String getPassword() {
        CharSequence text = editText.getText();
        return TextUtils.isEmpty(text) ? "" : text.toString().trim();
    }

    /**
     * @param passMode true 密码输入，false 验证码输入
     */
    public void setPassMode(boolean passMode) {
        this.passMode = passMode;
        visiblePassword = false;
        applyInputType();
    }

    public final void applyInputType() {
        int selection = editText.getSelectionEnd();
        if (!passMode) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            toggleView.setVisibility(GONE);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | (visiblePassword
                    ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            toggleView.setVisibility(VISIBLE);
            toggleView.setText(visiblePassword ? R.string.login_password_hide : R.string.login_password_show);
        }
        if (selection >= 0 && selection <= editText.length()) {
            editText.setSelection(selection);
        }
    }
}
