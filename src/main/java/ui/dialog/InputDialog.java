/*
 * Builder-style wrapper: the setters store title, message, cancel text and listener, and show
 * builds a fresh AlertDialog with a padded single-line text field each time. The OK button's click
 * handler is replaced once the dialog is shown, so the text reaches the listener and the dialog
 * closes only when the listener allows it. The click reads the listener field on every press, so a
 * later setConfirmInputListener still takes effect. Title and message are read only in show.
 */
package ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Alert dialog with one text field. The confirm listener decides whether the dialog closes: it
 * stays open while the listener returns false.
 */
public class InputDialog {

    public interface ConfirmInputListener {

        /**
         * @return true to close the dialog
         */
        boolean onConfirmInputListener(String inputText);
    }

    private final Context context;

    private String title;

    private String message;

    private String cancelText;

    private ConfirmInputListener confirmInputListener;

    /**
     * Replaced on every show; isShowing and dismiss act on the latest dialog.
     */
    private AlertDialog dialog;

    public InputDialog(Context context) {
        this.context = context;
    }

    public InputDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InputDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public InputDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public InputDialog setConfirmInputListener(ConfirmInputListener listener) {
        this.confirmInputListener = listener;
        return this;
    }

    public InputDialog show() {
        final AppCompatEditText input = new AppCompatEditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setSingleLine(true);
        FrameLayout container = new FrameLayout(context);
        // 20dp of side padding converted to pixels; at density 3.0 that is 60 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, 0, padding, 0);
        container.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(container)
                .setNegativeButton(cancelText != null ? cancelText : context.getString(android.R.string.cancel), null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // getButton returns null before the dialog is shown, so the handler is attached here; the
        // builder's default handler would dismiss on every click.
        dialog.setOnShowListener(d -> {
            Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                // A null Editable reads as empty text.
                String text = input.getText() == null ? "" : input.getText().toString();
                // With no listener set, OK simply closes the dialog.
                if (confirmInputListener == null || confirmInputListener.onConfirmInputListener(text)) {
                    dialog.dismiss();
                }
            });
        });
        dialog.show();
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
