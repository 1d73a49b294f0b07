/*
 * Drives a screen that adds or edits one device schedule entry through day-of-week toggles, start
 * and end time pickers, and save and delete buttons. The entry being edited lives in
 * viewModel.liveDataScheduleItem: each click changes that same object and posts it back, and the
 * observer in initDataEvent repaints the day toggles and both time rows from it. Save and delete
 * work on the result of clone() on the repo's regular or push schedule list, picked by
 * DataRepoSchedule.settingType 1 or 2. They change that copy, send it to the device on a
 * background thread, and on success post it to the repo and finish the activity. The observer
 * reads views, filled by initSelectDayView, and items, filled by onInitView, so both must run
 * before it first fires.
 */
package com.pw.app.ipcpro.presenter.device.setting.schedule;

import app.ui.sections.SectionLayout;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.utils.ViewUtils;

import observer.ChangeObserver;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.component.device.setting.schedule.ItemWeekRepeat;
import com.pw.app.ipcpro.dialog.base.DialogPlanTimePicker;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoSchedule;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleContextArrow;
import com.pw.app.ipcpro.viewholder.VhScheduleAdd;
import com.pw.app.ipcpro.viewmodel.device.setting.schedule.VmScheduleAdd;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModScheduleItem;
import com.pw.sdk.core.model.PwModScheduleList;

import app.lookup.StatusTextLookup;

import logging.Logger;

import callback.HourSegSelectCallback;

import resources.ResourceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PresenterScheduleAdd extends PresenterAndroidBase
{
    /**
     * Used as the prefix of the log line written after the regular schedule list is sent during a
     * delete.
     */
    static final String TAG = "PresenterScheduleAdd";

    VhScheduleAdd viewHolder;
    VmScheduleAdd viewModel;

    /**
     * One ItemWeekRepeat per bit of the day mask, indexed by bit position 0 to 6, so list.get(idx)
     * and (1<<idx) always refer to the same day.
     */
    private List<ItemWeekRepeat> list = new ArrayList<>();
    /**
     * Day toggle views in layout order; view i stands for bit i+1, and the last view stands for
     * bit 0.
     */
    private ArrayList<AppCompatTextView> views = new ArrayList<>();

    /**
     * Filled by onInitView from the section builder; the observer reads the entries under
     * "id_start_time" and "id_end_time" and uses them as view tags to find the two time rows.
     */
    Map<String, Object> items;

    /**
     * Collects the day toggle views, seeds list from the current entry's day mask, labels each
     * toggle and wires a click that flips one bit of the mask. Needs liveDataScheduleItem to hold
     * a value already, since si is read without a null check.
     */
    private void initSelectDayView() {
        int chileCnt = viewHolder.llDay.getChildCount();
        // Steps by two, so only children at even positions of llDay are taken as toggles; children
        // at odd positions are skipped.
        for (int i = 0; i < chileCnt; i+=2) {
            {
                AppCompatTextView a = (AppCompatTextView)viewHolder.llDay.getChildAt(i);
                views.add(a);
            }
        }

        PwModScheduleItem si = viewModel.liveDataScheduleItem.getValue();
        for(int i=0; i< 7; i++)
        {
            ItemWeekRepeat w = new ItemWeekRepeat(i, StatusTextLookup.getStatusText(i), false);
            // Bit i of getCombineData() is the checked state of day i; for a mask of 5 (binary
            // 101), days 0 and 2 start checked.
            w.setCheck((si.getCombineData() & (1<<i)) > 0);
            list.add(w);
        }

        // Maps view position to bit index: positions 0 to 5 become bits 1 to 6 and position 6
        // wraps to bit 0, so the first toggle shows the day text for index 1 and the last shows
        // index 0.
        for(int i=0; i<views.size(); i++) {
            int index = i+1;
            if(index == 7) {
                index = 0; // 第7个视图对应索引0
            }
            AppCompatTextView a = views.get(i);
            a.setText(StatusTextLookup.getStatusText(index));
            // Copied into a final local so each anonymous listener keeps its own bit index.
            final int idx = index;
            // Re-reads the live entry on every click rather than using the si captured above, then
            // flips both the list item and the matching mask bit so the two stay in step.
            a.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View view) {
                    PwModScheduleItem si = viewModel.liveDataScheduleItem.getValue();
                    ItemWeekRepeat t = list.get(idx);
                    t.setCheck(!t.isCheck());

                    // With mask 5 and idx 1, checking gives 5 | 2 = 7 and unchecking from 7 gives
                    // 7 & ~2 = 5.
                    int newDayData = si.getCombineData();
                    if(t.isCheck()) {
                        newDayData = newDayData | (1<<idx);
                    }else {
                        newDayData = newDayData & ~(1<<idx);
                    }

                    // Seven bits reach at most 127, which fits the byte cast without a sign
                    // change; posting the same object back fires the observer that recolours the
                    // toggles.
                    si.setCombineData((byte)newDayData);
                    viewModel.liveDataScheduleItem.postValue(si);
                }
            });
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Runs on every change of the edited entry: recolours each day toggle from the mask using
        // the same position-to-bit mapping as initSelectDayView, then rewrites the start and end
        // time rows.
        viewModel.liveDataScheduleItem.observe(owner, new ChangeObserver<PwModScheduleItem>() {
            @Override
            public void onChangeWithCheck(PwModScheduleItem finalData) {
                int newDayData = finalData.getCombineData();
                for(int i=0; i<views.size(); i++) {
                    int index = i+1;
                    if(index == 7) {
                        index = 0; // 第7个视图对应索引0
                    }

                    AppCompatTextView a = views.get(i);
                    // A set bit gives the checked colour and background, a clear bit the unchecked
                    // pair.
                    if((newDayData & (1<<index)) > 0) {
                        a.setTextColor(Color.parseColor("#FFFFFFFF"));
                        a.setBackgroundResource(R.drawable.bg_day_checked);
                    }else {
                        a.setTextColor(Color.parseColor("#FFB2B2B2"));
                        a.setBackgroundResource(R.drawable.bg_day_unchecked);
                    }
                }

                // Reads the time fields from the live value rather than finalData; the pickers and
                // day clicks post the same object, so both refer to one entry.
                PwModScheduleItem si = viewModel.liveDataScheduleItem.getValue();
                Object startTag = items.get("id_start_time");
                // Finds the start time row by the tag value taken from items; a fresh view holder
                // wraps it each time only to reach its content text.
                View startView = viewHolder.vContainer.findViewWithTag(startTag);
                VhItemAppSettingHorIconTitleContextArrow startVh = new VhItemAppSettingHorIconTitleContextArrow(startView);
                int startTime = si.getStartMinute();
                // A negative minute count means no time has been chosen yet, so the row shows
                // empty text.
                if(startTime < 0) {
                    startVh.vContent.setText("");
                }else {
                    // Minutes since midnight become HH:MM; 545 gives 545 / 60 = 9 and 545 % 60 =
                    // 5, shown as 09:05.
                    startVh.vContent.setText(String.format("%02d:%02d", startTime / 60, startTime % 60));
                }

                Object endTag = items.get("id_end_time");
                View endView = viewHolder.vContainer.findViewWithTag(endTag);
                VhItemAppSettingHorIconTitleContextArrow endVh = new VhItemAppSettingHorIconTitleContextArrow(endView);
                int endTime = si.getEndMinute();
                // Same negative-means-unset rule as the start row.
                if(endTime < 0) {
                    endVh.vContent.setText("");
                }else {
                    endVh.vContent.setText(String.format("%02d:%02d", endTime / 60, endTime % 60));
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Back simply finishes the activity; unsaved changes to the edited entry are not written
        // anywhere.
        viewHolder.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });

        // The delete handler is attached only when editing an existing entry; onInitView also
        // hides the delete button in add mode.
        if(!DataRepoSchedule.getInstance().isAddMode()) {
            viewHolder.vDelete.setOnClickListener(new ThrottleClickListener() {
                // These fields carry the copied list and the removed entry from the confirm click
                // to the background result handler.
                private PwModScheduleList cloneData = null;
                private PwModScheduleItem oriData;

                // On a failed delete, appends the removed entry to the end of cloneData.
                private void setOriData() {
                    cloneData.getScheduleList().add(oriData);
                }

                @Override
                public void onThrottleClick(View view) {
                    // Asks for confirmation first; nothing is changed or sent until the confirm
                    // button of the dialog is pressed.
                    ConfirmCancelDialog.getInstance().setContentText(
                            ResourceHelper.getString(mFragmentActivity, R.string.stringIdDeleteScheduleConfirm))
                            .setOnConfirmEvent(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // settingType 1 selects the regular schedule list and 2 the
                                    // push schedule list; every later branch repeats this choice.
                                    PwModScheduleList data = null;
                                    if(1 == DataRepoSchedule.getInstance().settingType) {
                                        data = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                                    }else if(2 == DataRepoSchedule.getInstance().settingType) {
                                        data = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                                    }

                                    // Works on the value returned by clone() instead of the repo's
                                    // list object; an exception here is printed, and the null
                                    // check below stops the delete when no copy exists.
                                    try {
                                        cloneData = data.clone();
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }

                                    if(cloneData == null) {
                                        return;
                                    }

                                    // selectIndex is the position of the entry opened for editing;
                                    // it is removed from the copy and remembered in oriData so it
                                    // can be put back.
                                    int selectIndex = DataRepoSchedule.getInstance().selectIndex;
                                    PwModScheduleItem schedule = cloneData.getScheduleList().get(selectIndex);
                                    oriData = schedule;
                                    cloneData.getScheduleList().remove(selectIndex);

                                    // The timed tip stays up while the list is sent and is closed
                                    // once the SDK call returns, whatever its result.
                                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                    PwModScheduleList finalCloneData = cloneData;
                                    // The SDK call runs on a global worker thread; ret stays false
                                    // when settingType is neither 1 nor 2, so that case sends
                                    // nothing and takes no result branch.
                                    ThreadExeUtil.execGlobal("DelSchedule", new Runnable() {
                                        @Override
                                        public void run() {
                                            int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                                            boolean ret = false;
                                            if(1 == DataRepoSchedule.getInstance().settingType) {
                                                ret = PwSdk.PwModuleDevice.setScheduleList(devId, finalCloneData);

                                                Logger.log(TAG + " result : " + ret);
                                            }else if(2 == DataRepoSchedule.getInstance().settingType) {
                                                ret = PwSdk.PwModuleDevice.setPushScheduleList(devId, finalCloneData);
                                            }

                                            DialogTimedTip.getInstance().postClose();
                                            // On success the copy becomes the repo's value through
                                            // postValue, which is allowed off the main thread, and
                                            // the screen closes.
                                            if(1 == DataRepoSchedule.getInstance().settingType) {
                                                if(ret) {
                                                    DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                                                    mFragmentActivity.finish();
                                                }else {
                                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSetFailed);
                                                    // On failure a toast is shown, the removed entry is
                                                    // restored into the copy and the repo's live data is
                                                    // told to notify its observers again.
                                                    setOriData();
                                                    DataRepoSchedule.getInstance().liveDataScheduleList.notifyChange();
                                                }
                                            }else if(2 == DataRepoSchedule.getInstance().settingType) {
                                                if(ret) {
                                                    DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                                                    mFragmentActivity.finish();
                                                }else {
                                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSetFailed);
                                                    setOriData();
                                                    DataRepoSchedule.getInstance().liveDataPushScheduleList.notifyChange();
                                                }
                                            }
                                        }
                                    });
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            });
        }

        // Saves the edited entry: validates its times, rejects an exact duplicate, adds it to or
        // replaces it in a copy of the list, sends the copy and applies or undoes the change by
        // the device's answer.
        viewHolder.vConfirm.setOnClickListener(new ThrottleClickListener() {
            // These fields hold what setOriData needs to undo the change if the device rejects it;
            // each click overwrites them.
            private PwModScheduleItem oriData;
            private ArrayList<PwModScheduleItem> scheduleList;
            private boolean addMode;
            private int index;

            // Undo step: in add mode it removes the entry that was appended; in edit mode it puts
            // the previous entry back at its index.
            private void setOriData() {
                if(addMode) {
                    scheduleList.remove(oriData);
                }else {
                    scheduleList.set(index, oriData);
                }
            }

            @Override
            public void onThrottleClick(View view) {
                // With no entry loaded there is nothing to save, so the click is ignored.
                PwModScheduleItem schedule = viewModel.liveDataScheduleItem.getValue();
                if(schedule == null) {
                    return;
                }

                // A new entry is marked occupied and active before it is validated and added.
                addMode = DataRepoSchedule.getInstance().isAddMode();
                if(addMode) {
                    schedule.setOccupied(true);
                    schedule.setActived(true);
                }

                // Both times must be chosen; an unset time stays negative and blocks the save with
                // a prompt.
                if(schedule.getStartMinute() < 0 || schedule.getEndMinute() < 0) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSelectTime);
                    return;
                }

                // Start must be strictly before end, so 600 to 600 or 720 to 600 is refused; a
                // range crossing midnight cannot be entered.
                if(schedule.getStartMinute() >= schedule.getEndMinute()) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdStartTimeLaterThanEnd);
                    return;
                }

                PwModScheduleList data = null;
                if(1 == DataRepoSchedule.getInstance().settingType) {
                    data = DataRepoSchedule.getInstance().liveDataScheduleList.getValue();
                }else if(2 == DataRepoSchedule.getInstance().settingType) {
                    data = DataRepoSchedule.getInstance().liveDataPushScheduleList.getValue();
                }

                // Refuses the save when the current list already contains an entry equal to this
                // one, as decided by the equals of PwModScheduleItem.
                if(data.getScheduleList().contains(schedule)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdScheduleExist);
                    return;
                }

                // Any exception from clone() is printed and leaves cloneData null, which ends the
                // save below.
                PwModScheduleList cloneData = null;
                try {
                    cloneData = data.clone();
                }catch (Exception e) {
                    e.printStackTrace();
                }

                if(cloneData == null) {
                    return;
                }


                // From here all changes go to the list inside the copy; scheduleList is kept so
                // setOriData can undo on that same list.
                scheduleList = cloneData.getScheduleList();
                oriData = schedule;
                if(addMode) {
                    // Add mode allows at most 8 entries; when 8 already exist the click returns
                    // without a message.
                    if(scheduleList.size() >= 8) {
                        return;
                    }

                    scheduleList.add(schedule);
                }else {
                    // Edit mode replaces the entry at selectIndex and keeps the replaced entry in
                    // oriData for the undo.
                    int selectIndex = DataRepoSchedule.getInstance().selectIndex;
                    index = selectIndex;
                    oriData = scheduleList.get(selectIndex);
                    scheduleList.set(selectIndex, schedule);
                }

                // Same send and result handling as delete: tip shown, SDK call on a worker thread
                // by settingType, tip closed, then success or undo.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                PwModScheduleList finalCloneData = cloneData;
                ThreadExeUtil.execGlobal("SetSchedule", new Runnable() {
                    @Override
                    public void run() {
                        int devId = DataRepoDeviceSetting.getInstance().getDeviceId();
                        boolean ret = false;
                        if(1 == DataRepoSchedule.getInstance().settingType) {
                            ret = PwSdk.PwModuleDevice.setScheduleList(devId, finalCloneData);
                        }else if(2 == DataRepoSchedule.getInstance().settingType) {
                            ret = PwSdk.PwModuleDevice.setPushScheduleList(devId, finalCloneData);
                        }

                        DialogTimedTip.getInstance().postClose();
                        if(1 == DataRepoSchedule.getInstance().settingType) {
                            if(ret) {
                                DataRepoSchedule.getInstance().liveDataScheduleList.postValue(finalCloneData);
                                mFragmentActivity.finish();
                            }else {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSetFailed);
                                // Reverts the copy and tells observers of the repo list to
                                // refresh.
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataScheduleList.notifyChange();
                            }
                        }else if(2 == DataRepoSchedule.getInstance().settingType) {
                            if(ret) {
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.postValue(finalCloneData);
                                mFragmentActivity.finish();
                            }else {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.stringIdSetFailed);
                                setOriData();
                                DataRepoSchedule.getInstance().liveDataPushScheduleList.notifyChange();
                            }
                        }
                    }
                });
            }
        });

        // Wires the day toggles last, after the button handlers are attached.
        initSelectDayView();
    }

    /**
     * Sets the title and delete button by settingType and add or edit mode, rounds the confirm
     * button, and builds the two time rows whose tags the observer later looks up.
     */
    @Override
    public void onInitView() {
        super.onInitView();


        // Four titles cover regular or push lists in add or edit mode; delete is shown only when
        // editing.
        if(1 == DataRepoSchedule.getInstance().settingType) {
            if(DataRepoSchedule.getInstance().isAddMode()) {
                viewHolder.vTitle.setText(ResourceHelper.getString(mFragmentActivity, R.string.stringIdAddSchedule));
                viewHolder.vDelete.setVisibility(View.GONE);
            }else {
                viewHolder.vTitle.setText(ResourceHelper.getString(mFragmentActivity, R.string.stringIdEditSchedule));
                viewHolder.vDelete.setVisibility(View.VISIBLE);
            }
        }else if(2 == DataRepoSchedule.getInstance().settingType) {
            if(DataRepoSchedule.getInstance().isAddMode()) {
                viewHolder.vTitle.setText(ResourceHelper.getString(mFragmentActivity, R.string.stringIdAddPushSchedule));
                viewHolder.vDelete.setVisibility(View.GONE);
            }else {
                viewHolder.vTitle.setText(ResourceHelper.getString(mFragmentActivity, R.string.stringIdEditPushSchedule));
                viewHolder.vDelete.setVisibility(View.VISIBLE);
            }
        }

        // The corner radius comes from the theme attribute buttonCorner, so the confirm button
        // follows the active theme.
        int corner = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.buttonCorner);
        ViewUtils.setRoundCorner(viewHolder.vConfirm, corner);

        // Both rows go through one builder using AdapterSetting to make their views; the builder
        // also produces the key-to-tag map stored in items.
        SectionLayout.Builder sectionLayoutBuilder = new SectionLayout.Builder();

        AdapterSetting adapterSetting = new AdapterSetting(mFragmentActivity);
        sectionLayoutBuilder.setViewGenerator(adapterSetting);

        {
            ModelAppSetting item = new ModelAppSetting();
            item.setSettingType(10000);
            item.setGroupName("time");
            item.setTitle(mFragmentActivity.getString(R.string.stringIdStartTime));
            // Opens the time picker at the current start time, then writes the chosen time back
            // into the same entry and posts it so the observer refreshes the row.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PwModScheduleItem schedule = viewModel.liveDataScheduleItem.getValue();

                    // An unset start time opens the picker at 00:00 instead of a negative hour.
                    int min = schedule.getStartMinute();
                    if(min < 0) {
                        min = 0;
                    }
                    DialogFragment dialogFragment = DialogPlanTimePicker.create()
                            .setTime(min / 60, min % 60)
                            .setResultListener(new HourSegSelectCallback() {
                                @Override
                                public void onResult(int[] data) {
                                    // Anything but a two-element result is ignored, leaving the
                                    // entry unchanged.
                                    if(data == null || data.length != 2) {
                                        return;
                                    }

                                    // The result is hour then minute; [8, 30] becomes 8 * 60 + 30
                                    // = 510 minutes.
                                    int time = data[0] * 60 + data[1];
                                    schedule.setStartMinute(time);
                                    viewModel.liveDataScheduleItem.postValue(schedule);
                                }
                            });

                    FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(4099); // fade transition
                    dialogFragment.show(transaction, "startTimeSelect");
                }
            });
            // The id "id_start_time" is the key the observer uses in items to find this row.
            sectionLayoutBuilder.addItem("startTime", "id_start_time", item);
        }
        {
            ModelAppSetting item = new ModelAppSetting();
            item.setSettingType(10000);
            item.setGroupName("time");
            item.setTitle(mFragmentActivity.getString(R.string.stringIdEndTime));
            // Mirrors the start time row but reads and writes getEndMinute and setEndMinute.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PwModScheduleItem schedule = viewModel.liveDataScheduleItem.getValue();

                    // An unset end time also opens the picker at 00:00.
                    int min = schedule.getEndMinute();
                    if(min < 0) {
                        min = 0;
                    }
                    DialogFragment dialogFragment = DialogPlanTimePicker.create()
                            .setTime(min / 60, min % 60)
                            .setResultListener(new HourSegSelectCallback() {
                                @Override
                                public void onResult(int[] data) {
                                    if(data == null || data.length != 2) {
                                        return;
                                    }

                                    // For example [17, 45] becomes 17 * 60 + 45 = 1065 minutes.
                                    int time = data[0] * 60 + data[1];
                                    schedule.setEndMinute(time);
                                    viewModel.liveDataScheduleItem.postValue(schedule);
                                }
                            });

                    FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(4099); // fade transition
                    dialogFragment.show(transaction, "endTimeSelect");
                }
            });
            // The id "id_end_time" matches the key read by the observer for the end row.
            sectionLayoutBuilder.addItem("endTime", "id_end_time", item);
        }

        // items is taken from the builder before the view is built; the observer depends on it for
        // its tag lookups.
        items = sectionLayoutBuilder.getValues();
        View cotentView = sectionLayoutBuilder.build(mFragmentActivity);
        // The built section fills the container's width and wraps its height.
        viewHolder.vContainer.addView(cotentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
