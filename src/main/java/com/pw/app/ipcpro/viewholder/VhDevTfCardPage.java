/*
 * Gathers the views of the storage-card page from one root view. They are a loading bar and a
 * state block (icon, text, tip), option bars for video and recording settings, a no-card guide
 * with two entries, and a bottom area with a cloud-storage guide and a format action. The
 * constructor only performs the lookups, so which blocks are visible and what they show is left to
 * callers.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.bar.OptionBarStateFrameLayout;
import com.pw.app.ipcpro.widget.bar.OptionBarStateTextView;
import com.pw.app.ipcpro.widget.bar.OptionBarView;

public class VhDevTfCardPage {
    public static int LAYOUT_RES = R.layout.dev_tf_card_page;

    public OptionBarView vBarTfStateLoad;
    public ConstraintLayout vTfStateLayout;
    public AppCompatImageView vTfStateIcon;
    public AppCompatTextView vTfStateText;
    public AppCompatTextView vTfStateTipText;

    public OptionBarView vBarVideoDuration;
    public OptionBarView vBarStoreToTfCard;

    public OptionBarView vBarRecordPlan;
    public OptionBarView vBarRecordStoreMode;
    public OptionBarView vBarRecordDefinition;

    /**
     * These use the same two ids as VhDevTfCardHelpPage. Each holder searches only the root it is
     * given, so both can be bound at once on different roots.
     */
    public LinearLayout vTfNoCardGuideLayout;
    public OptionBarStateTextView vTfNoCardGuideHelpDoc;
    public OptionBarStateTextView vTfNoCardGuideContactUs;

    public LinearLayout vBottomLayout;
    public OptionBarStateFrameLayout vCloudStoreGuideLayout;
    public OptionBarStateTextView vTfCardFormat;

    /**
     * A missing id leaves its field null without raising an error, so callers must know that the
     * layout in use contains all sixteen ids before touching any field.
     */
    public VhDevTfCardPage(View rootView){
        vBarTfStateLoad = rootView.findViewById(R.id.bar_tf_state_load);
        vTfStateLayout = rootView.findViewById(R.id.tf_state_layout);
        vTfStateIcon = rootView.findViewById(R.id.tf_state_icon);
        vTfStateText = rootView.findViewById(R.id.tf_state_text);
        vTfStateTipText = rootView.findViewById(R.id.tf_state_tip_text);
        vBarVideoDuration = rootView.findViewById(R.id.bar_video_duration);
        vBarStoreToTfCard = rootView.findViewById(R.id.bar_store_to_tf_card);
        vBarRecordPlan = rootView.findViewById(R.id.bar_record_plan);
        vBarRecordStoreMode = rootView.findViewById(R.id.bar_record_store_mode);
        vBarRecordDefinition = rootView.findViewById(R.id.bar_record_definition);
        vTfNoCardGuideLayout = rootView.findViewById(R.id.tf_no_card_guide_layout);
        vTfNoCardGuideHelpDoc = rootView.findViewById(R.id.tf_no_card_guide_help_doc);
        vTfNoCardGuideContactUs = rootView.findViewById(R.id.tf_no_card_guide_contact_us);
        vBottomLayout = rootView.findViewById(R.id.bottom_layout);
        vCloudStoreGuideLayout = rootView.findViewById(R.id.cloud_store_guide_layout);
        vTfCardFormat = rootView.findViewById(R.id.tf_card_format);
    }
}
