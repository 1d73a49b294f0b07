/*
 * Binds each weekly schedule entry to a list row that shows its time span and repeat days. Tapping
 * a row stores the row's index in the shared schedule repository and opens the schedule editor.
 * Tapping delete removes the entry from a copy of the current list and sends that copy to the
 * device on a background thread. The copy is published only if the device accepts it. The
 * repository's settingType picks whether the ordinary schedule list or the push schedule list is
 * read and written.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemSchedule;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleList;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;

import app.click.ThrottleClickListener;
import app.lookup.FlagResIds;
import navigation.ActivityNavigator;
import resources.ResourceHelper;
import com.pw.app.ipcpro.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

public class AdapterSchedule extends BaseQuickAdapter<PwModScheduleItem, VhItemSchedule> {

    private FragmentActivity mFragmentActivity;
    private VmScheduleList vm;

    public AdapterSchedule(FragmentActivity fragmentActivity, List<PwModScheduleItem> scheduleItems) {
        super(scheduleItems);
        this.mFragmentActivity = fragmentActivity;
        vm = new ViewModelProvider(fragmentActivity).get(VmScheduleList.class);
    }

    @Override
    protected void convert(VhItemSchedule vh, PwModScheduleItem item) {
        // Start and end are minutes from midnight, split into hours and minutes; for example,
        // start 510 and end 1080 show as 08:30 - 18:00.
        vh.vTime.setText(String.format("%02d:%02d - %02d:%02d", item.getStartMinute() / 60, item.getStartMinute() % 60, item.getEndMinute() / 60, item.getEndMinute() % 60));
        // Only the low byte of the combined data is used; each flag it yields becomes a resource
        // id whose text is joined into the repeat label.
        Integer[] res = FlagResIds.expandFlags((byte) item.getCombineData());
        Log.d(TAG, "convert: res : " + Arrays.toString(res));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < res.length; i++) {
            sb.append(ResourceHelper.getString2(mFragmentActivity, res[i]));
            sb.append(" ");
        }
        // trim drops the space appended after the last day name; with no flags the label is empty.
        vh.vRepeatType.setText(sb.toString().trim());


        vh.vAll.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The position is looked up at click time rather than captured at bind time, so it
                // follows later list changes; indexOf matches by equals and gives -1 if the item
                // is gone.
                int index = getData().indexOf(item);
                // The editor opened next reads this selected index from the repository to know
                // which entry to edit.
                DataRepoSchedule.getInstance().selectIndex(index);
                ActivityNavigator.startActivity(mFragmentActivity, ActivityScheduleAdd.class);
            }
        });

        vh.vDel.setOnClickListener(new ThrottleClickListener() {

            // Kept as listener fields so the background task's failure path can reach both the
            // copy and the removed entry.
            private PwModScheduleList cloneData = null;
            private PwModScheduleItem oriData;

            // Puts the removed item back after a failed delete
            private void setOriData() {
                // The entry is appended at the end of the copy, not put back at its old position.
                cloneData.getScheduleList().add(oriData);
            }

            @Override
            public void onThrottleClick(View v) {
                PwModScheduleList sourceData = null;

                // settingType 1 means the ordinary schedule list and 2 the push schedule list; any
                // other value leaves the source null.
                if (1 == DataRepoSchedule.getInstance().settingType) {
                    sourceData = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                } else if (2 == DataRepoSchedule.getInstance().settingType) {
                    sourceData = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                }

                try {
                    // Working on a clone keeps the published list unchanged until the device
                    // confirms the delete.
                    cloneData = sourceData.clone();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                if (null == cloneData) {

                    return;
                }

                // The adapter data and the stored list are taken to share the same order, so the
                // adapter position indexes the clone.
                int index = getData().indexOf(item);
                oriData = cloneData.getScheduleList().get(index);
                cloneData.getScheduleList().remove(index);

                // The wait dialog shown here is closed by the worker once the device call returns,
                // whether it succeeded or not.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                final PwModScheduleList finalCloneData = cloneData;

                // The device call runs on a global worker thread, not the main thread; settingType
                // is read again there to pick the matching SDK setter.
                ThreadExeUtil.execGlobal("DelSchedule", new Runnable() {
                    @Override
                    public void run() {
                        int deviceID = DataRepoDeviceSetting.getInstance().getDeviceId();
                        boolean setOK = false;

                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            setOK = PwSdk.PwModuleDevice.setScheduleList(deviceID, finalCloneData);
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            setOK = PwSdk.PwModuleDevice.setPushScheduleList(deviceID, finalCloneData);
                        }

                        DialogTimedTip.getInstance().postClose();

                        if (1 == DataRepoSchedule.getInstance().settingType) {
                            if (setOK) {
                                // postValue is used because this code runs off the main thread;
                                // the shortened copy becomes the published list.
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                            } else {
                                // On failure the published list was never replaced; the user sees
                                // an error toast and observers are notified again.
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataScheduleList.notifyChange();
                            }
                        } else if (2 == DataRepoSchedule.getInstance().settingType) {
                            if (setOK) {
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                            } else {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.B4);
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.notifyChange();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected VhItemSchedule onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.n1, parent, false);
        VhItemSchedule vh = new VhItemSchedule(v);

        // Each row's height comes from a theme attribute, overriding whatever the inflated layout
        // set.
        ViewUtils.setHeight(vh.vAll, ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.u));

        return vh;
    }
}
