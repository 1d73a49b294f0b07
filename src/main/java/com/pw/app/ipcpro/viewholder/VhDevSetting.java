/*
 * Binds the frame of the device settings screen: back control, title and the FrameLayout with id
 * fragment_container, all looked up from a root inflated from LAYOUT_RES. It matches
 * VhDevAdvanceSetting without the right icon.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhDevSetting {
    public static int LAYOUT_RES = R.layout.dev_setting;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public FrameLayout vFragmentContainer;

    public VhDevSetting(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vTitle = rootView.findViewById(R.id.title);
        vFragmentContainer = rootView.findViewById(R.id.fragment_container);
    }
}
