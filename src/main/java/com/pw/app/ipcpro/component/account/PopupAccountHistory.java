/*
 * Drop-down popup that lists saved accounts through AdapterAccountHistory. It spans the full width
 * and is capped at half the screen height. Picking a row dismisses the popup and forwards the
 * chosen account string to the select callback. Deleting a row is handled entirely inside the
 * adapter.
 */
package com.pw.app.ipcpro.component.account;

import dimen.DisplayUtil;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.RecycleViewMaxHeight;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.core.model.base.PwModBaseGenericsData;

import java.util.List;

import callback.StringResultListener;

public class PopupAccountHistory extends PopupWindow {

    private ICallbackP1<String> onSelectAccountCallback;

    public PopupAccountHistory(FragmentActivity fragmentActivity, List<PwModBaseGenericsData<String>> data) {
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.popup_account_history, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and touchable outside, with a background drawable set, so it can take input
        // and be dismissed from outside.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new BitmapDrawable());

        RecycleViewMaxHeight rv = view.findViewById(R.id.rv_account_history);
        DisplayMetrics dm = DisplayUtil.getActivityDisplayMetrics(fragmentActivity);
        // The cap applies only when metrics are available. A 1920px-tall screen gives a 960px
        // maximum list height.
        if (dm != null) {
            rv.setMaxHeight((int) (0.5 * dm.heightPixels));
        }
        AdapterAccountHistory adapterAccountHistory = new AdapterAccountHistory(data);
        QuickRecycleHelper.bindLinearLayoutV(fragmentActivity, rv, adapterAccountHistory);
        rv.addItemDecoration(new DrawableDividerItemDecoration(fragmentActivity));

        // Dismisses first, then reports the choice. setOnSelectAccountCallback must be called
        // before a row is tapped, because the callback is invoked without a null check.
        adapterAccountHistory.setOnStringResult(new StringResultListener() {
            @Override
            public void onResult(String s) {
                dismiss();
                onSelectAccountCallback.onCallback(s);
            }
        });
    }

    public void setOnSelectAccountCallback(ICallbackP1<String> onSelectAccountCallback) {
        this.onSelectAccountCallback = onSelectAccountCallback;
    }
}
