/*
 * Binds the QR code screen: back and gallery entries, a FrameLayout for the camera surface, a
 * clipLight entry, and two text options, bindByCable and selectBySelf, each found once by id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhQrCode {
    public static int LAYOUT_RES = R.layout.layoutQrCode;

    public LinearLayout vBack;
    public LinearLayout vGallery;
    /**
     * Only the container is fetched; this holder adds no camera surface to it, so it is empty
     * until other code fills it.
     */
    public FrameLayout vCameraSurfaceContainer;
    public LinearLayout vClipLight;
    public AppCompatTextView vBindByCable;
    public AppCompatTextView vSelectBySelf;

    public VhQrCode(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vGallery = rootView.findViewById(R.id.gallery);
        vCameraSurfaceContainer = rootView.findViewById(R.id.cameraSurfaceContainer);
        vClipLight = rootView.findViewById(R.id.clipLight);
        vBindByCable = rootView.findViewById(R.id.bindByCable);
        vSelectBySelf = rootView.findViewById(R.id.selectBySelf);
    }
}
