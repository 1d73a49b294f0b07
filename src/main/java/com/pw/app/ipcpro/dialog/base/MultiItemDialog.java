/*
 * Bottom-anchored, full-width sheet that lists caller-supplied items and reports the tapped
 * position as an int. Callers chain the setters before showing, because onViewCreated reads the
 * items, paddings, cancel flag and selected index only once. The list goes into AdapterMultiItem,
 * and the tapped position reaches the IntResultListener unless it equals the preselected index.
 * Every item tap closes the sheet.
 */
package com.pw.app.ipcpro.dialog.base;

import app.click.ThrottleClickListener;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.device.play.AdapterMultiItem;
import com.pw.app.ipcpro.viewholder.VhDialogMultiItem;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.DialogWindowParams;
import com.un.componentax.dialog.WideDialogFragment;
import callback.IntResultListener;
import dimen.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiItemDialog extends WideDialogFragment {

    private VhDialogMultiItem viewHolder;
    private List items;
    private AdapterMultiItem adapter;
    private int sidePaddingDp;
    private int bottomPaddingDp;
    private IntResultListener resultListener;
    private boolean cancelHidden;
    /**
     * -1 means nothing is preselected. The same value goes to the adapter and is compared on each
     * item click.
     */
    private int selectedIndex = -1;

    public static MultiItemDialog newInstance() {
        return new MultiItemDialog();
    }

    @Override
    protected int getResId() {
        return R.layout.Q4;
    }

    @Override
    protected void initDialogWindowSetting(Context context, DisplayMetrics displayMetrics, int displayMinResolution) {
        setDialogWindowSetting(new DialogWindowParams() {
            @Override
            public int getGravity() {
                return Gravity.BOTTOM;
            }

            @Override
            public int getHeight() {
                return WindowManager.LayoutParams.WRAP_CONTENT;
            }

            @Override
            public int getWidth() {
                return WindowManager.LayoutParams.MATCH_PARENT;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Closes instead of building views when the fragment has no activity or context, since the
        // window metrics below need the activity.
        if (getActivity() == null || getContext() == null) {
            postClose();  // 非法生命周期
            return;
        }
        viewHolder = new VhDialogMultiItem(view);

        // The same side padding is applied left and right, and only the bottom gets its own value.
        // Both are converted from dp here, so changing them after the view exists has no effect.
        viewHolder.vAll.setPadding(getSidePaddingPx(), 0, getSidePaddingPx(), getBottomPaddingPx());
        // When cancel is hidden, no click listener is attached, so the only ways out are an item
        // tap or the framework's own dismissal.
        if (cancelHidden) {
            viewHolder.tvCancel.setVisibility(View.GONE);
        } else {
            viewHolder.tvCancel.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    postClose();
                }
            });
        }

        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getActivity().getWindowManager());
        // Caps the list at half the screen height. For example, 2400 px high gives a 1200 px
        // maximum, and longer lists scroll inside it.
        viewHolder.rvList.setMaxHeight((int) (displayMetrics.heightPixels * 0.5));
        adapter = new AdapterMultiItem(selectedIndex);
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), viewHolder.rvList, adapter);

        // setItems should be called before showing; a null list is treated as an empty one.
        adapter.addData(items == null ? new ArrayList() : items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (resultListener != null) {
                    // With selectedIndex 2, tapping row 2 only closes the sheet, while tapping row
                    // 0 calls onResult(0). With the default -1 every tap is reported.
                    if (selectedIndex < 0 || selectedIndex != position) {  // selected状态时不允许再次resultListener回传.
                        resultListener.onResult(position);
                    }
                }
                // Runs whether or not a listener was set or a result was sent.
                postClose();
            }
        });
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so these are
     * only valid from onViewCreated onwards.
     */
    public int getBottomPaddingPx() {
        return DisplayUtil.dpToPx(requireContext(), bottomPaddingDp);
    }

    public int getSidePaddingPx() {
        return DisplayUtil.dpToPx(requireContext(), sidePaddingDp);
    }

    public MultiItemDialog setItems(List items) {
        // A null list is stored as an empty one, so onViewCreated never hands null to the adapter
        // from this path.
        this.items = items == null ? new ArrayList() : items;
        return this;
    }

    public MultiItemDialog setResultListener(IntResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    public MultiItemDialog setBottomPaddingDp(int bottomPaddingDp) {
        this.bottomPaddingDp = bottomPaddingDp;
        return this;
    }

    public MultiItemDialog setSidePaddingDp(int sidePaddingDp) {
        this.sidePaddingDp = sidePaddingDp;
        return this;
    }

    public MultiItemDialog setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

}
