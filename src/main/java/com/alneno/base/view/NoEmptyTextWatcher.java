package com.alneno.base.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** 禁止输入空白：键入或粘贴的空白字符立即去掉。 */
public class NoEmptyTextWatcher implements TextWatcher {
    private final EditText editText;

    public NoEmptyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i = Math.min(i - 1, s.length() - 1)) {
            if (Character.isWhitespace(s.charAt(i))) {
                s.delete(i, i + 1);
            }
        }
        if (editText != null && editText.getSelectionStart() > s.length()) {
            editText.setSelection(s.length());
        }
    }
}
