/*
 * An EditText that reports soft-keyboard key events to a listener. Its input connection is wrapped
 * so each key event sent through it goes to the listener first, and a backspace that arrives as a
 * text deletion is turned into key events.
 */
package com.pw.app.ipcpro.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class SoftKeyEditText extends AppCompatEditText {

	private OnKeyListener softKeyListener;

	public SoftKeyEditText(Context context) {
		super(context);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection ic = super.onCreateInputConnection(outAttrs);
		return new KeyEventInputConnection(ic, true);
	}

	public void setSoftKeyListener(OnKeyListener softKeyListener) {
		this.softKeyListener = softKeyListener;
	}

	private class KeyEventInputConnection extends InputConnectionWrapper {
		public KeyEventInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		/**
		 * Intercepts the delete event.
		 */
		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// A one-character delete before the cursor is resent as DEL down and up so the
			// listener sees backspace too; the up event is sent only if the down event returns
			// true.
			if (beforeLength == 1 && afterLength == 0) {
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			if (softKeyListener != null) {
				softKeyListener.onKey(SoftKeyEditText.this, event.getKeyCode(), event);
			}
			return super.sendKeyEvent(event);
		}
	}

}
