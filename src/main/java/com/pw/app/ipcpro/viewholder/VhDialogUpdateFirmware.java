/*
 * Keeps references to the dialog_update_firmware views: a FrameLayout container, the content and
 * confirm text views, a LinearLayoutCompat, two further text views and a close image view. All
 * seven are found by id under the root passed to the constructor, are not looked up again, and are
 * null for any id missing from that root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;

public class VhDialogUpdateFirmware {
    public static int LAYOUT_RES = R.layout.dialog_update_firmware;

    public FrameLayout vContainer;
    public AppCompatTextView vContent;
    public LinearLayoutCompat vFwInfoLayout;
    public AppCompatTextView vVersionInfoTitle;
    public AppCompatTextView vFwInfo;
    public AppCompatTextView vConfirm;
    public AppCompatImageView vClose;

    public VhDialogUpdateFirmware(View v) {
        vContainer = v.findViewById(R.id.container);
        vContent = v.findViewById(R.id.content);
        vFwInfoLayout = v.findViewById(R.id.fw_info_layout);
        vVersionInfoTitle = v.findViewById(R.id.version_info_title);
        vFwInfo = v.findViewById(R.id.fw_info);
        vConfirm = v.findViewById(R.id.confirm);
        vClose = v.findViewById(R.id.close);
    }
}
