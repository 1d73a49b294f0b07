package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.pw.app.ipcpro.R;

/**
 * Holds one shared-account row: account, content and arrow views, plus a FlexboxLayout and six
 * feature text views.
 */
public class VhItemSharedAccount extends BaseViewHolder {


    public AppCompatTextView  vAccount;
    public AppCompatTextView  vContent;
    public AppCompatImageView vArrow;
    public FlexboxLayout      vFlexbox;
    public AppCompatTextView  vVideoPreview;
    public AppCompatTextView  vPlayback;
    public AppCompatTextView  vTalk;
    public AppCompatTextView  vPtzCtrl;
    public AppCompatTextView  vPremAlarmPush;
    public AppCompatTextView  vCloudPlay;

    /**
     * FlexboxLayout comes from Google's flexbox library. The layout must declare that class for
     * vFlexbox, or the cast throws ClassCastException.
     */
    public VhItemSharedAccount(View v) {
        super(v);

        vAccount = (AppCompatTextView) v.findViewById(R.id.vAccount);
        vContent = (AppCompatTextView) v.findViewById(R.id.vContent);
        vArrow = (AppCompatImageView) v.findViewById(R.id.vArrow);
        vFlexbox = (FlexboxLayout) v.findViewById(R.id.vFlexbox);
        vVideoPreview = (AppCompatTextView) v.findViewById(R.id.vVideoPreview);
        vPlayback = (AppCompatTextView) v.findViewById(R.id.vPlayback);
        vTalk = (AppCompatTextView) v.findViewById(R.id.vTalk);
        vPtzCtrl = (AppCompatTextView) v.findViewById(R.id.vPtzCtrl);
        vPremAlarmPush = (AppCompatTextView) v.findViewById(R.id.vPremAlarmPush);
        vCloudPlay = (AppCompatTextView) v.findViewById(R.id.vCloudPlay);


    }
}
