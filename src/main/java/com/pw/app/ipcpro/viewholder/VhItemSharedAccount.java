/*
 * Caches the views of a row that shows an account, a content line and an arrow, plus a
 * FlexboxLayout and six text views. Every lookup runs once in the constructor, and bind code reads
 * the public fields directly.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.pw.app.ipcpro.R;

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

    public VhItemSharedAccount(View v) {
        super(v);

        vAccount = v.findViewById(R.id.vAccount);
        vContent = v.findViewById(R.id.vContent);
        vArrow = v.findViewById(R.id.vArrow);
        vFlexbox = v.findViewById(R.id.vFlexbox);
        // The six text views are looked up from v, not from vFlexbox, so they are found wherever
        // they sit in the row's tree, whether inside the flexbox or not.
        vVideoPreview = v.findViewById(R.id.vVideoPreview);
        vPlayback = v.findViewById(R.id.vPlayback);
        vTalk = v.findViewById(R.id.vTalk);
        vPtzCtrl = v.findViewById(R.id.vPtzCtrl);
        vPremAlarmPush = v.findViewById(R.id.vPremAlarmPush);
        vCloudPlay = v.findViewById(R.id.vCloudPlay);


    }
}
