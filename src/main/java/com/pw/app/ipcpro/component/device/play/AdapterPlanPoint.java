/*
 * Lists the guard plans of a device as numbered rows, each showing its time. A row's delete button
 * removes that guard on the device from a background thread. On success it edits the shared
 * PwModPtzGuard live data in VmPlay and then removes the row on the UI thread. On failure it shows
 * a toast. The tip dialog covers the whole operation.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemPlan;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModPtzGuard;

import java.util.List;

import callback.IntResultListener;

public class AdapterPlanPoint extends BaseQuickAdapter<PwModGuardCFG, VhItemPlan> {

    private FragmentActivity mFragmentActivity;
    private IntResultListener onIntResult;
    private VmPlay vm;


    public AdapterPlanPoint(FragmentActivity fragmentActivity, List<PwModGuardCFG> list) {
        super(list);
        mFragmentActivity = fragmentActivity;
        // Activity-scoped, so its liveDataPtzGuard is the same object that other views of this
        // activity observe.
        vm = new ViewModelProvider(fragmentActivity).get(VmPlay.class);
    }

    public void setOnIntResult(IntResultListener onIntResult) {
        this.onIntResult = onIntResult;
    }

    @Override
    protected VhItemPlan onCreateDefViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.i1, viewGroup, false);
        VhItemPlan holder = new VhItemPlan(inflate);
        return holder;
    }

    @Override
    protected void convert(VhItemPlan plan, PwModGuardCFG item) {
        // The row number is the item's first index found by equals, plus one; the third item shows
        // "3".
        int index = getData().indexOf(item) + 1;

        plan.vPlanName.setText(String.format("%d", index));
        // Both fields are zero-padded, so hour 9 and minute 30 show as "09:30".
        plan.vPlanTime.setText(String.format("%02d:%02d", item.getmHourInDay(), item.getmMinInDay()));
        plan.vIcon.setImageResource(R.drawable.N1);
        plan.vDelPlan.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                ThreadExeUtil.execGlobal("DelPlanPoint", new Runnable() {
                    @Override
                    public void run() {
                        // The device id comes from the DataRepoDeviceSetting singleton, not from
                        // the view model.
                        if (PwSdk.PwModuleDevice.delPtzGuard(DataRepoDeviceSetting.getInstance().getDeviceId(),
                                item.getmName())) {
                            // The shared live data is edited to match: the item is removed and the
                            // count lowered by one before notifyChange() is called.
                            PwModPtzGuard value = vm.liveDataPtzGuard.getValue();
                            value.getmGuard().remove(item);
                            value.setmNum(value.getmNum() - 1);
                            vm.liveDataPtzGuard.notifyChange();

                            // The whole list is refreshed instead of one row, because removing an
                            // item shifts the number of every row after it.
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData().remove(item);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdB4);
                        }
                        // Runs after either outcome, so the dialog shown before the task always
                        // closes.
                        DialogTimedTip.getInstance().postClose();
                    }
                });
            }
        });

    }
}
