/*
 * Switches the typeface on every text change: sans-serif while the field is empty, so the hint
 * shows in it, and the typeface captured at apply time once there is text. Each call adds another
 * watcher, so applying twice to one field runs the update twice.
 */
package com.pw.app.ipcpro.utils;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a password field's hint in the normal sans-serif font instead of the monospace font the
 * password input type switches to; typed text keeps the field's own font.
 */
public abstract class EditTextHintFont {

    public static void applySansSerifHint(final EditText editText) {
        if (editText == null) {
            return;
        }
        // Captured once, so a typeface set later by other code is replaced by this one when text
        // is typed.
        final Typeface textTypeface = editText.getTypeface();
        updateTypeface(editText, textTypeface);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTypeface(editText, textTypeface);
            }
        });
    }

    private static void updateTypeface(EditText editText, Typeface textTypeface) {
        Typeface wanted = editText.length() == 0 ? Typeface.SANS_SERIF : textTypeface;
        // A reference comparison: the same instance means nothing has changed.
        if (editText.getTypeface() != wanted) {
            editText.setTypeface(wanted);
        }
    }
}
