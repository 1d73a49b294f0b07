/*
 * Binds the sharing-permission-settings layout: a back button, a title, a validity label with six
 * period buttons, a permission label, five permission labels each with a matching button, and a
 * next action. The constructor resolves them once from the root view. Which period or permission
 * is chosen is not tracked here.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhSharingPermissionSettings {
    public static int LAYOUT_RES = R.layout.layout_sharing_permission_settings;

    public LinearLayout vBack;                   // 返回
    public AppCompatTextView vBindType;          // 页面标题
    public TextView tvValidDate;
    /**
     * The six period buttons are plain Buttons with no grouping, so keeping exactly one of them
     * selected is up to the caller.
     */
    public Button btn30Min;
    public Button btn1Day;
    public Button btn7Days;
    public Button btn30Days;
    public Button btnForever;
    public Button btnCustomize;
    public TextView tvPermission;
    /**
     * tvVideoPreview through tvAlarmPush pair by name with btnVideoPreview through btnAlarmPush.
     * Keep the two series in step when adding or removing a permission.
     */
    public TextView tvVideoPreview;
    public TextView tvVideoRecord;
    public TextView tvVoiceCall;
    public TextView tvPtrCtl;
    public TextView tvAlarmPush;
    public Button btnVideoPreview;
    public Button btnVideoRecord;
    public Button btnVoiceCall;
    public Button btnPtrCtl;
    public Button btnAlarmPush;
    public AppCompatTextView vNext;              // 下一步


    /**
     * A missing id leaves its field null, and a view of another class under an id throws
     * ClassCastException when assigned.
     */
    public VhSharingPermissionSettings(View view) {
        vBack = view.findViewById(R.id.vBack);
        vBindType = view.findViewById(R.id.vBindType);
        tvValidDate = view.findViewById(R.id.tvValidDate);
        btn30Min = view.findViewById(R.id.btn30Min);
        btn1Day = view.findViewById(R.id.btn1Day);
        btn7Days = view.findViewById(R.id.btn7Days);
        btn30Days = view.findViewById(R.id.btn30Days);
        btnForever = view.findViewById(R.id.btnForever);
        btnCustomize = view.findViewById(R.id.btnCustomize);
        tvPermission = view.findViewById(R.id.tvPermission);
        tvVideoPreview = view.findViewById(R.id.tvVideoPreview);
        tvVideoRecord = view.findViewById(R.id.tvVideoRecord);
        tvVoiceCall = view.findViewById(R.id.tvVoiceCall);
        tvPtrCtl = view.findViewById(R.id.tvPtrCtl);
        tvAlarmPush = view.findViewById(R.id.tvAlarmPush);
        btnVideoPreview = view.findViewById(R.id.btnVideoPreview);
        btnVideoRecord = view.findViewById(R.id.btnVideoRecord);
        btnVoiceCall = view.findViewById(R.id.btnVoiceCall);
        btnPtrCtl = view.findViewById(R.id.btnPtrCtl);
        btnAlarmPush = view.findViewById(R.id.btnAlarmPush);
        vNext = view.findViewById(R.id.vNext);

    }
}
