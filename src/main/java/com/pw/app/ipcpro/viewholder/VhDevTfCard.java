/*
 * Holds the title-bar views and the FrameLayout content area of a storage-card screen, all found
 * once from the root view passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateImageView;

public class VhDevTfCard {
    public static int LAYOUT_RES = R.layout.dev_tf_card;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public OptionBarStateImageView vRightIcon;
    /**
     * Only looked up here; the holder adds no child view or fragment to it.
     */
    public FrameLayout vFragmentContainer;

    public VhDevTfCard(View rootView){
        vBack = rootView.findViewById(R.id.back);
        vTitle = rootView.findViewById(R.id.title);
        vRightIcon = rootView.findViewById(R.id.right_icon);
        vFragmentContainer = rootView.findViewById(R.id.fragment_container);
    }
}
