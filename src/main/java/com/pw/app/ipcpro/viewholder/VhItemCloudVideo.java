/*
 * Holds the child views of one list row so the adapter's bind code can reach them through fields
 * instead of searching the view tree on every bind. The constructor runs once per inflated row and
 * resolves each view by resource id. Recycled rows keep these references, so bind code must reset
 * every view it changes.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pw.app.ipcpro.R;

public class VhItemCloudVideo extends BaseViewHolder {
    public AppCompatImageView vImg, vCheckBox;
    public AppCompatTextView vPlayTime, vAlarmTime;

    /**
     * These three masks are separate frames, and nothing here sets their visibility, so which one
     * shows is decided entirely by bind code.
     */
    public FrameLayout vMask;
    public FrameLayout vUploadingMask;
    public FrameLayout vUploadFailMask;

    //报警类型
    public LinearLayout llAlarmType;
    /**
     * Each alarm icon is looked up on its own, so bind code can show any mix of them.
     */
    public AppCompatImageView ivAlarmPeople;
    public AppCompatImageView ivAlarmCar;
    public AppCompatImageView ivAlarmAnimal;
    public FrameLayout       vImgBorder;

    public VhItemCloudVideo(View itemView) {
        super(itemView);
        // findViewById takes its type from the field; if the layout's view under this id is
        // another class, a ClassCastException is thrown here, and a missing id leaves the field
        // null.
        vImg = itemView.findViewById(R.id.img);
        vAlarmTime = itemView.findViewById(R.id.alarm_time);
        vPlayTime = itemView.findViewById(R.id.play_time);
        vCheckBox = itemView.findViewById(R.id.check_box);
        vMask = itemView.findViewById(R.id.mask);
        vUploadingMask = itemView.findViewById(R.id.uploading_mask);
        vUploadFailMask = itemView.findViewById(R.id.upload_fail_mask);

        llAlarmType = itemView.findViewById(R.id.ll_alarm_type);
        ivAlarmPeople = itemView.findViewById(R.id.iv_alarm_people);
        ivAlarmCar = itemView.findViewById(R.id.iv_alarm_car);
        ivAlarmAnimal = itemView.findViewById(R.id.iv_alarm_animal);

        vImgBorder = itemView.findViewById(R.id.img_border);
    }
}
