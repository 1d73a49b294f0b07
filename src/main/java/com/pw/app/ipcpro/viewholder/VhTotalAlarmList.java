/*
 * Holds the views of an alarm list screen: a title bar, two message summary rows, the RecyclerView
 * of alarms, an info area and a tip frame. The constructor fills every field with one lookup each
 * against rootView and does not keep rootView. A field stays null when its id is absent from that
 * tree.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;

public class VhTotalAlarmList {
    public static int LAYOUT_RES = R.layout.vh_total_alarm_list;
    public AppCompatImageView vBack;
    public AppCompatTextView vTitle;
    public LinearLayout llSysMsg;
    public FrameLayout vDeviceMessage;
    public AppCompatImageView vMessage;
    public FrameLayout vDeviceMessageBack;
    public AppCompatTextView vDeviceMessageNum;
    public AppCompatTextView vMsgTime;
    public AppCompatTextView vContent;
    public LinearLayout llCustomerServiceMsg;
    public FrameLayout vCustomerService;
    public AppCompatImageView vCustomerServiceMessage;
    public FrameLayout vCustomerServiceMessageBack;
    public AppCompatTextView vCustomerServiceMessageNum;
    public AppCompatTextView vCustomerServiceMsgTime;
    public AppCompatTextView vCustomerServiceContent;
    public RecyclerView vAlarmList;
    public LinearLayout vInfoLayout;
    public AppCompatTextView vInfoText;
    public FrameLayout flTip;

    public VhTotalAlarmList(View rootView) {
        // Other holders reuse this back id with different field types, and here it is
        // AppCompatImageView. The view at this id in this layout must be that class, or the cast
        // throws.
        vBack = rootView.findViewById(R.id.viewId2131362737);
        vTitle = rootView.findViewById(R.id.viewId2131364152);
        llSysMsg = rootView.findViewById(R.id.viewId2131362292);
        // System message row: a frame, an icon, an unread-number text with its background frame, a
        // time and a content line.
        vDeviceMessage = rootView.findViewById(R.id.viewId2131363144);
        vMessage = rootView.findViewById(R.id.viewId2131363594);
        vDeviceMessageBack = rootView.findViewById(R.id.viewId2131363145);
        vDeviceMessageNum = rootView.findViewById(R.id.viewId2131363146);
        vMsgTime = rootView.findViewById(R.id.viewId2131363614);
        vContent = rootView.findViewById(R.id.viewId2131363054);
        // The customer service row repeats the system row's set of views under its own ids, so
        // code that updates one row can do the same for the other through the parallel fields.
        llCustomerServiceMsg = rootView.findViewById(R.id.viewId2131362275);
        vCustomerService = rootView.findViewById(R.id.viewId2131363090);
        vCustomerServiceMessage = rootView.findViewById(R.id.viewId2131363094);
        vCustomerServiceMessageBack = rootView.findViewById(R.id.viewId2131363095);
        vCustomerServiceMessageNum = rootView.findViewById(R.id.viewId2131363096);
        vCustomerServiceMsgTime = rootView.findViewById(R.id.viewId2131363097);
        vCustomerServiceContent = rootView.findViewById(R.id.viewId2131363092);
        vAlarmList = rootView.findViewById(R.id.viewId2131362696);
        vInfoLayout = rootView.findViewById(R.id.viewId2131363458);
        vInfoText = rootView.findViewById(R.id.viewId2131363460);
        flTip = rootView.findViewById(R.id.viewId2131362149);
    }
}
