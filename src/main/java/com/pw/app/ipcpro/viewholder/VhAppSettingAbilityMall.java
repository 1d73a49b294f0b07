/*
 * Holds the views of a screen that hosts an AbilityMallWebView. These are a header that fits the
 * window, a title bar with back and title, a FrameLayout for the disconnected state, the web view
 * itself, and a ProgressBar. The constructor resolves each one by id from the passed view.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.AbilityMallWebView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhAppSettingAbilityMall {

    public static int LAYOUT_RES = R.layout.app_setting_ability_mall;

    /** 状态栏 坐标系 **/
    public LinearLayoutFitWindow vWindowHead;

    public LinearLayout vTitleStyleBar;
    public LinearLayout vBack;
    public AppCompatTextView vTitle;

    public FrameLayout flDisconnect;
    public AbilityMallWebView vAbilityMallWebView;
    public ProgressBar vProgressBar;

    public VhAppSettingAbilityMall(View view) {
        // vWindowHead is a componentax LinearLayoutFitWindow, so window_head in the layout must be
        // declared with that class for the assignment to succeed.
        vWindowHead = view.findViewById(R.id.window_head);

        vTitleStyleBar = view.findViewById(R.id.title_style_bar);
        vBack = view.findViewById(R.id.back);
        vTitle = view.findViewById(R.id.title);

        flDisconnect = view.findViewById(R.id.fl_disconnect);
        vAbilityMallWebView = view.findViewById(R.id.ability_mall_web_view);
        vProgressBar = view.findViewById(R.id.progress_bar);
    }
}
