package com.un.componentax.dialog;

/**
 * Non-cancelable, wide dialog base; subclasses give the layout and may resize the window in
 * initDialogWindowSetting.
 */
public abstract class BaseDialogFragment extends WideDialogFragment {
}
