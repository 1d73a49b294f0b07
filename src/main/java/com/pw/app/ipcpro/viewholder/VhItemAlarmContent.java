/*
 * Row holder for an alarm entry: it passes the row to the adapter library's BaseViewHolder, then
 * caches the image, type, time, three category icons and two play buttons so binding code skips
 * repeated lookups.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemAlarmContent extends BaseViewHolder {
    public AppCompatImageView vImg;
    public AppCompatTextView vAlarmType;
    public AppCompatTextView vTime;
    public AppCompatImageView ivIconPeople;
    public AppCompatImageView ivIconCar;
    public AppCompatImageView ivIconAnimal;
    public AppCompatImageView vPlayCloud;
    public AppCompatImageView vPlayTf;

    /**
     * The lookups run once per created holder, not once per bind, because the list reuses each
     * holder for later rows.
     */
    public VhItemAlarmContent(View itemView) {
        super(itemView);
        vImg = itemView.findViewById(R.id.vImg);
        vAlarmType= itemView.findViewById(R.id.vAlarmType);
        vTime= itemView.findViewById(R.id.vTime);

        ivIconPeople= itemView.findViewById(R.id.ivIconPeople);
        ivIconCar= itemView.findViewById(R.id.ivIconCar);
        ivIconAnimal= itemView.findViewById(R.id.ivIconAnimal);
        vPlayCloud = itemView.findViewById(R.id.vPlayCloud);
        vPlayTf = itemView.findViewById(R.id.vPlayTf);
    }

}
