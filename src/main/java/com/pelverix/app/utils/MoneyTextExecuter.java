/*
 * Registers itself on the field in the constructor and trims the text in afterTextChanged. The
 * other two callbacks do nothing.
 */
package com.pelverix.app.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框输入辅助类: keeps an amount field to at most two decimals, and makes a leading "."
 * read "0.".
 */
public class MoneyTextExecuter implements TextWatcher {

    public MoneyTextExecuter(EditText editText) {
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            // Editing s runs afterTextChanged again, and that pass trims the longer text: ".123"
            // becomes "0.123".
            s.insert(0, "0");
            return;
        }
        int dot = text.indexOf('.');
        // For "0.123" the dot is at index 1, and 5 - 1 = 4 is above 3, so everything from index 4
        // is cut, leaving "0.12".
        if (dot >= 0 && text.length() - dot > 3) {
            s.delete(dot + 3, text.length());
        }
    }
}
