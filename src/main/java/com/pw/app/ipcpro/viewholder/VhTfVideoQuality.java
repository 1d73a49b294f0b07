/*
 * Looks up the views of layout_tf_video_quality from the given root: a back control, a title, the
 * list container and two CardView entries, each with its own title, icon and subtitle. Fields are
 * public and filled once in the constructor, and the class keeps no other state.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.cardview.CardView;

public class VhTfVideoQuality {
    public static int LAYOUT_RES = R.layout.layout_tf_video_quality;

    public LinearLayout vBack;
    public AppCompatTextView vTitle;
    public LinearLayout vVideoQualityList;
    public CardView vidItemHighDefinition;
    public AppCompatTextView vTitleHighName;
    public AppCompatImageView vIcon;
    public AppCompatTextView vSubTitleHigh;
    /**
     * The second entry's views use ids distinct from the first (vIconStandard rather than vIcon,
     * and so on), so the two rows can be updated separately. If one id served both rows,
     * findViewById would return the first row's view for both fields.
     */
    public CardView vidItemStandardDefinition;
    public AppCompatTextView vTitleStandardDefinition;
    public AppCompatImageView vIconStandard;
    public AppCompatTextView vSubTitleStandard;

    public VhTfVideoQuality(View itemView) {
        vBack = itemView.findViewById(R.id.vBack);
        vTitle = itemView.findViewById(R.id.vTitle);
        vVideoQualityList = itemView.findViewById(R.id.vVideoQualityList);
        vidItemHighDefinition = itemView.findViewById(R.id.vidItemHighDefinition);
        vTitleHighName = itemView.findViewById(R.id.vTitleHighName);
        vIcon = itemView.findViewById(R.id.vIcon);
        vSubTitleHigh = itemView.findViewById(R.id.vSubTitleHigh);
        vidItemStandardDefinition = itemView.findViewById(R.id.vidItemStandardDefinition);
        vTitleStandardDefinition = itemView.findViewById(R.id.vTitleStandardDefinition);
        vIconStandard = itemView.findViewById(R.id.vIconStandard);
        vSubTitleStandard = itemView.findViewById(R.id.vSubTitleStandard);
    }

}
