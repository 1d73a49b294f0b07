/*
 * Dialog that asks for a new group name. When it opens, it clears and focuses the field and shows
 * the keyboard. Confirm rejects an empty name, or one DataRepoGroup already reports; otherwise it
 * closes and passes the text to the InputResultListener. Cancel runs the optional cancel listener,
 * then closes. Both setters return this, so they can be chained after newInstance().
 */
package com.pw.app.ipcpro.component.device.group;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import keyboard.KeyboardUtil;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.BaseViewDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogGroupName;

import callback.InputResultListener;

public class DialogGroupName extends BaseViewDialog {

    public static DialogGroupName newInstance() {

        Bundle args = new Bundle();

        DialogGroupName fragment = new DialogGroupName();
        fragment.setArguments(args);
        return fragment;
    }

    private VhDialogGroupName vh;

    private View.OnClickListener eventCancel;
    private InputResultListener onResult;

    @Override
    protected int getResId() {
        return R.layout.G4;
    }

    /**
     * Each show starts with an empty, focused field and the keyboard up.
     */
    @Override
    protected void onAfterUIInited() {
        super.onAfterUIInited();
        vh.vName.setText("");
        vh.vName.requestFocus();
        vh.vName.selectAll();
        KeyboardUtil.showKeyboard(getActivity(), vh.vName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogGroupName(view);

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (eventCancel != null) {
                    eventCancel.onClick(v);
                }
                postClose();
            }
        });

        vh.vConfirm.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                // The text is used as typed with no trimming. A name made only of spaces is not
                // empty to TextUtils.isEmpty, so it passes this check.
                String groupName = vh.vName.getText().toString();
                if (TextUtils.isEmpty(groupName)) {
                    String content = ResourceHelper.getString2(mFragmentActivity, R.string.B5);
                    ToastUtils.showToastOnUiThread(mFragmentActivity, content);
                    return;
                }

                // check exists
                if (DataRepoGroup.getInstance().hasGroupName(groupName) != null) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.C5);
                    return;
                }

                // The dialog is closed before the result callback runs, so the listener is called
                // while the dialog is already dismissing.
                postClose();

                if (onResult != null) {
                    onResult.onResult(groupName);
                }
            }
        });
    }

    @Override
    public void postClose() {

        // The keyboard is hidden while vName is still attached, before the base class closes the
        // dialog.
        KeyboardUtil.hideKeyboard(getContext(), vh.vName);
        super.postClose();
    }

    public DialogGroupName setOnCancelEvent(View.OnClickListener eventCancel) {

        this.eventCancel = eventCancel;
        return this;
    }

    public DialogGroupName setOnResult(InputResultListener listener) {
        this.onResult = listener;
        return this;
    }
}
