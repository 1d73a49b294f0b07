/*
 * Bottom dialog that lets the user drag playback functions into a custom order. setData keeps only
 * function ids 1 to 99 and numbers them in order. onCreateDialog wraps an AdapterPlayFunctionSort,
 * which shares mDataList, in a drag helper, so drags reorder that list directly. Reset rebuilds
 * the default list for the device. Close writes each item's final position into its order and
 * passes the list to the callback set through setCloseResult. setData must run before the dialog
 * is created, because the adapter is built from the list at that time.
 */
package com.pw.app.ipcpro.component.device.play;

import dragdrop.DragSortHelper;

import app.click.ThrottleClickListener;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.DeviceFuncHelper;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.model.base.item.ModelPlayFunc;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogFuncSort;
import com.pw.rv.lm.SafeLinearLayoutManager;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import callback.ResultListener;

/**
 * 自定义页面功能排序弹窗
 *
 */
public class DialogFuncSort extends LayoutDialogFragment {
    private static final String TAG = "DialogFuncSort";

    /**
     * Final and shared by reference with the adapter. Drags, setData and reset all change this one
     * list, so the adapter never holds an old copy.
     */
    private final List<ModelPlayFunc> mDataList = new ArrayList<>();
    private ResultListener mResultCallback;
    private AdapterPlayFunctionSort mAdapter;
    private PwDevice mDevice;
    private VhDialogFuncSort vh;

    public static DialogFuncSort newInstance() {
        DialogFuncSort dialog = new DialogFuncSort();
        dialog.setArgs(R.layout.dialog_func_sort, Gravity.BOTTOM);
        return dialog;
    }

    /**
     * Returns false when there is no device or the default list is empty, and leaves the current
     * order unchanged.
     */
    private boolean resetFuncList() {
        if (mDevice == null) {
            Logger.warn("[DialogFuncSort]resetFuncList() dev is null.");
            return false;
        }
        List<ModelPlayFunc> modelList = DeviceFuncHelper.createPlayFuncList(getContext(), mDevice);
        if (modelList.isEmpty()) {
            Logger.warn("[DialogFuncSort]resetFuncList() list is empty.");
            return false;
        }
        // The same list object is cleared and refilled, so the adapter's reference stays valid.
        mDataList.clear();
        mDataList.addAll(modelList);
        return true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        // Rows can be reordered by dragging but not removed by swiping.
        DragSortHelper sortHelper = new DragSortHelper();
        sortHelper.setSwipeEnabled(false);
        sortHelper.setDragEnabled(true);
        vh = new VhDialogFuncSort(mView);
        // 关闭按钮
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (mResultCallback != null) {
                    // Each item's order becomes its final index. Dragging A from 0 to 2 in [A,B,C]
                    // returns [B,C,A] with orders 0, 1 and 2. With no callback the dialog still
                    // closes and the orders stay as they were.
                    List<ModelPlayFunc> result = new ArrayList<>();
                    List<ModelPlayFunc> dataSet = mAdapter.getDataSet();
                    for (int i = 0; i < dataSet.size(); i++) {
                        ModelPlayFunc func = dataSet.get(i);
                        func.setOrder(i);
                        result.add(func);
                    }
                    mResultCallback.onResult(result);
                }
                dialog.dismiss();
            }
        });
        // 重置按钮
        vh.vReset.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                if (resetFuncList()) {
                    // The list passed in is the one the adapter already holds, so the call mainly
                    // triggers a full refresh.
                    mAdapter.replaceData(mDataList);
                } else {
                    ToastUtils.showToastByResId(getContext(), R.string.func_sort_reset_failed);
                }
            }
        });
        if (mDataList != null) {
            LinearLayoutManager lm = new SafeLinearLayoutManager(getActivity());
            lm.setOrientation(RecyclerView.VERTICAL);
            vh.vSortedFunc.setLayoutManager(lm);
            mAdapter = new AdapterPlayFunctionSort(mDataList);
            // The RecyclerView gets the helper's wrapped adapter, and the helper is then attached
            // to the same view to handle the touches.
            vh.vSortedFunc.setAdapter(sortHelper.wrap(mAdapter));
            sortHelper.attachTo(vh.vSortedFunc);
        }
        return dialog;
    }

    /**
     * 关闭回调
     */
    public void setCloseResult(ResultListener listener) {
        mResultCallback = listener;
    }

    /**
     * A null device or list is logged and ignored, so earlier data stays in place.
     */
    public void setData(PwDevice dev, List<ModelPlayFunc> dataList) {
        if (dev == null) {
            Logger.warn("[DialogFuncSort]setData() dev is null.");
            return;
        }
        if (dataList == null) {
            Logger.warn("[DialogFuncSort]setData() dataList is null.");
            return;
        }
        Logger.infoFormat("[%s]setData() dev id=%s size=%d.",
                TAG, dev.getDeviceId(), dataList.size());
        mDevice = dev;
        mDataList.clear();
        int order = 0;
        for (ModelPlayFunc item : dataList) {
            int funcId = item.getFuncId();
            // Only ids 1 to 99 are kept, and each kept item is numbered in turn. For ids
            // [3,101,15], 3 gets order 0, 101 is dropped and 15 gets order 1.
            if (funcId > 0 && funcId < 100) {
                item.setOrder(order);
                mDataList.add(item);
                order++;
            }
        }
    }

    /**
     * Changed only through setShowing; nothing in this class sets it when the dialog opens or
     * closes.
     */
    boolean isShowing = false;
    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
