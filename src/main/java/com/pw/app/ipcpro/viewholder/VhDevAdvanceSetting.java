/*
 * Binds the frame of the advanced device settings screen: back control, title, a right icon of
 * type OptionBarStateImageView, and the FrameLayout with id fragment_container. The settings
 * content is not bound here; only the container that holds it is.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;

public class VhDevAdvanceSetting {
    public static int LAYOUT_RES = R.layout.dev_advance_setting;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public OptionBarStateImageView vRightIcon;
    public FrameLayout vFragmentContainer;

    public VhDevAdvanceSetting(View rootView) {
        vBack = rootView.findViewById(R.id.back);
        vTitle = rootView.findViewById(R.id.title);
        vRightIcon = rootView.findViewById(R.id.right_icon);
        vFragmentContainer = rootView.findViewById(R.id.fragment_container);
    }
}
