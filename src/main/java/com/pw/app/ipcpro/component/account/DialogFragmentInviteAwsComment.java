package com.pw.app.ipcpro.component.account;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.presenter.account.PresenterInviteAwsComment;
import com.pw.app.ipcpro.viewholder.VhInviteAwsComment;
import com.pw.sdk.android.biz.ObjectUtil;
import com.un.componentax.dialog.WideDialogFragment;

/**
 * Wide dialog fragment for inviting an AWS comment, with the page logic handed to
 * PresenterInviteAwsComment. The event name passed to newInstance is given to the presenter before
 * init. The close button clears the presenter, closes the dialog and tells the callback. Every
 * dismissal posts true to the device repository's liveDataCanShow.
 */
public class DialogFragmentInviteAwsComment extends WideDialogFragment {

    private PresenterInviteAwsComment presenter;

    /**
     * Stores the event name in a field and not in fragment arguments, so it is only set on
     * instances made through this factory.
     */
    public static DialogFragmentInviteAwsComment newInstance(String eventName) {
        DialogFragmentInviteAwsComment dialog = new DialogFragmentInviteAwsComment();
        dialog.eventName = eventName;
        return dialog;
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_invite_aws_comment;
    }

    private VhInviteAwsComment vh;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needs vh, which onViewCreated builds; that runs earlier in the fragment lifecycle. The
        // 14dp corner radius is converted to pixels for the current display.
        ViewUtils.setRoundCorner(vh.vWebParent, DensityUtil.dipToPx(mFragmentActivity, 14));
    }

    private String eventName;

    private DialogFragmentInviteAwsComment.Callback mCallback;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, whether or not it came from the close button.
        DataRepoDevices.getInstance().liveDataCanShow.postValue(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhInviteAwsComment(view);

        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                // The presenter is cleared before the close is posted, so it stops its work before
                // the dialog goes away.
                if (ObjectUtil.isNotNull(presenter)) {
                    presenter.clear();
                }

                postClose();
                if (mCallback != null) {
                    mCallback.onClose(DialogFragmentInviteAwsComment.this);
                }
            }
        });

        // A new presenter is built on each view creation, and the event name is set before init so
        // init can use it.
        presenter = new PresenterInviteAwsComment();
        presenter.setEventName(eventName);
        presenter.init(this);
    }

    public DialogFragmentInviteAwsComment setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    public interface Callback {
        void onClose(DialogFragmentInviteAwsComment dialogFragment);
    }
}
