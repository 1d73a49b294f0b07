/*
 * Second guide-page variant: the base class handles window and status bar, and this page inflates
 * its own layout and makes its OK button close the dialog and then notify the confirm listener.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2NonTrans;

public class DialogDeviceListGuidePage2NonTrans extends DialogDeviceListGuidePageBase {

    private VhDialogDeviceListGuidePage2NonTrans vh;

    /**
     * kw: 非透明镜头 页面2
     */
    public static DialogDeviceListGuidePage2NonTrans getInstance() {
        return new DialogDeviceListGuidePage2NonTrans();
    }

    @Override
    protected int getResId() {
        return R.layout.w4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage2NonTrans(view);
        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postClose clears mFragmentActivity and restores the status bar first, so the
                // listener runs after the dialog has let go of the activity; with no listener set,
                // the click only closes.
                postClose();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
