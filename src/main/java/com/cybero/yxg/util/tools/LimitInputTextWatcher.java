/*
 * Strips every character other than ASCII letters and digits from the EditText after each change,
 * by rewriting the field whenever something was removed.
 */
package com.cybero.yxg.util.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps only letters and digits in the field (pile numbers). */
public class LimitInputTextWatcher implements TextWatcher {

    private final EditText et;

    public LimitInputTextWatcher(EditText et) {
        this.et = et;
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
        String kept = text.replaceAll("[^a-zA-Z0-9]", "");
        // setText runs afterTextChanged again; on that pass nothing is left to strip, so this
        // check ends the recursion.
        if (!kept.equals(text)) {
            et.setText(kept);
            et.setSelection(kept.length());
        }
    }
}
