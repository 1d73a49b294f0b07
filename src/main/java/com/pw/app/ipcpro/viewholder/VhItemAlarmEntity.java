/*
 * Row holder that caches the clip frame, image, bubble, entity name, time and alarm type views of
 * an alarm list item after handing the row to BaseViewHolder.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAlarmEntity extends BaseViewHolder {

    public FrameLayout vClipImg;
    public AppCompatImageView vImg;
    public AppCompatImageView vBubble;
    public AppCompatTextView vEntityName;
    public AppCompatTextView vTime;
    public AppCompatTextView vAlarmType;
    public VhItemAlarmEntity(View itemView) {
        // Java requires super to run first, so the base holder receives the row before any field
        // is filled.
        super(itemView);

        vClipImg = itemView.findViewById(R.id.vClipImg);
        vImg = itemView.findViewById(R.id.vImg);
        vBubble = itemView.findViewById(R.id.vBubble);
        vEntityName = itemView.findViewById(R.id.vEntityName);
        vTime = itemView.findViewById(R.id.vTime);
        vAlarmType = itemView.findViewById(R.id.vAlarmType);

    }
}
