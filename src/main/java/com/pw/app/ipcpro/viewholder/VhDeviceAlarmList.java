/*
 * Collects the alarm list screen's views from the root. They are a title bar with back and
 * calendar buttons, a horizontal strip of four filter check boxes, and a content frame holding a
 * date label, the RecyclerView of alarms and an info message area. The constructor sets no adapter
 * on vAlarmList, so the caller must set one before the list can show items.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.CheckBoxNoWatch;

public class VhDeviceAlarmList {
    public static int LAYOUT_RES = R.layout.device_alarm_list;

    public RelativeLayout vTitleBar;
    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;
    public AppCompatImageView vCalendar;

    /**
     * The four check boxes are independent views, and nothing here ties cbAll to the other three.
     * Any exclusivity among them must be kept by whoever handles their clicks.
     */
    public HorizontalScrollView hsvFilter;
    public CheckBoxNoWatch cbAll;
    public CheckBoxNoWatch cbPeople;
    public CheckBoxNoWatch cbCar;
    public CheckBoxNoWatch cbAnimal;

    public FrameLayout      vHasTfCardLayout;
    public AppCompatTextView vDate;
    public RecyclerView      vAlarmList;
    public LinearLayout      vInfoLayout;
    public AppCompatTextView vInfoText;

    public VhDeviceAlarmList(View rootView) {
        vTitleBar = rootView.findViewById(R.id.title_bar);
        vBack = rootView.findViewById(R.id.back);
        vTitle = rootView.findViewById(R.id.title);

        vCalendar = rootView.findViewById(R.id.calendar);
        hsvFilter = rootView.findViewById(R.id.hsv_filter);

        cbAll = rootView.findViewById(R.id.cb_all);
        cbPeople = rootView.findViewById(R.id.cb_people);
        cbCar = rootView.findViewById(R.id.cb_car);
        cbAnimal = rootView.findViewById(R.id.cb_animal);

        vHasTfCardLayout = rootView.findViewById(R.id.has_tf_card_layout);

        vDate = rootView.findViewById(R.id.date);
        vAlarmList = rootView.findViewById(R.id.alarm_list);
        vInfoLayout = rootView.findViewById(R.id.info_layout);
        vInfoText = rootView.findViewById(R.id.info_text);
    }
}
