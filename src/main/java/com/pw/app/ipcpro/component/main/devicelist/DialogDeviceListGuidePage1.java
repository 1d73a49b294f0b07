/*
 * First guide-page dialog; the base class provides the full-screen, non-cancelable window and the
 * status-bar color, and this page only supplies its layout and wires the next button.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage1;

public class DialogDeviceListGuidePage1 extends DialogDeviceListGuidePageBase {

    private VhDialogDeviceListGuidePage1 vh;

    public static DialogDeviceListGuidePage1 getInstance() {
        return new DialogDeviceListGuidePage1();
    }

    @Override
    protected int getResId() {
        return R.layout.u4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage1(view);
        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first, so the status bar is restored and the dialog closed before
                // the confirm listener runs; the null check allows a page with no listener.
                postClose();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
