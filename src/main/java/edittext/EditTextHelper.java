/*
 * Null-safe helpers that switch an EditText between masked and plain text, and put the cursor
 * after the last character.
 */
package edittext;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Password fields: showing the text and placing the cursor.
 */
public final class EditTextHelper {

    private EditTextHelper() {
    }

    public static void setPasswordVisible(EditText editText, boolean visible) {
        if (editText == null) {
            return;
        }
        // The hide-returns method leaves the characters visible, while the password method masks
        // them.
        editText.setTransformationMethod(visible
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return;
        }
        // An empty field puts the cursor at 0.
        editText.setSelection(editText.getText().length());
    }
}
