package com.un.componentax.dialog;

/**
 * Dialog base that the back key and outside taps dismiss, with no window size of its own.
 */
public abstract class SimpleDialogFragment extends CancelableDialogFragment {
}
