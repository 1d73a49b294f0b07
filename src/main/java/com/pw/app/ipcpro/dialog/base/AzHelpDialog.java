/*
 * Help dialog built on BaseViewDialog that inflates its own layout and closes when its single
 * button is tapped.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogAzHelp;

public class AzHelpDialog extends BaseViewDialog {
    protected VhDialogAzHelp viewHolder;
    private boolean autoDismiss = false;
    private View.OnClickListener clickListener;

    @Override
    protected int getResId() {
        return R.layout.dialog_az_help;
    }

    public static AzHelpDialog newInstance() {
        return new AzHelpDialog();
    }

    @Override
    public void onViewCreated(View itemView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(itemView, savedInstanceState);
        viewHolder = new VhDialogAzHelp(itemView);
        viewHolder.vSingle.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The close is requested first; the optional listener then runs once and is
                // cleared, so a later tap cannot call it again.
                postClose();
                if(clickListener!=null){
                    clickListener.onClick(v);
                    clickListener=null;
                }
            }
        });
    }

}
