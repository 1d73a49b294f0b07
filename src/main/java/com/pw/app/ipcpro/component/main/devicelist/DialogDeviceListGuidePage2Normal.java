/*
 * Another second-page guide dialog with the same close-then-confirm OK button as its sibling
 * pages; it differs from them only in the layout it supplies.
 */
package com.pw.app.ipcpro.component.main.devicelist;

import android.os.Bundle;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.viewholder.VhDialogDeviceListGuidePage2Normal;

public class DialogDeviceListGuidePage2Normal extends DialogDeviceListGuidePageBase {

    private VhDialogDeviceListGuidePage2Normal vh;

    /**
     * kw: 普通摄像机 页面2
     */
    public static DialogDeviceListGuidePage2Normal getInstance() {
        return new DialogDeviceListGuidePage2Normal();
    }

    @Override
    protected int getResId() {
        return R.layout.x4;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vh = new VhDialogDeviceListGuidePage2Normal(view);
        vh.vOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the callback so the status bar is back to its saved color when
                // eventConfirm fires; a missing listener just closes the page.
                postClose();
                if (null != eventConfirm) {
                    eventConfirm.onClick(v);
                }
            }
        });
    }
}
