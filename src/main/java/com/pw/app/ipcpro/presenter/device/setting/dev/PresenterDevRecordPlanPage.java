/*
 * Lets the user edit the start and end time of a TF card recording plan and save it to the device.
 * The record comes from the activity-scoped VmDevTfCard, and onAfterInit puts its clone() into the
 * local liveDataTfRecord. The two time bars open DialogPlanTimePicker and write the picked hour
 * and minute back into that observable, whose observer redraws both bars. The save button checks
 * the range before handing the record to setTfRecordAsync.
 */
package com.pw.app.ipcpro.presenter.device.setting.dev;

import observer.ChangeObserver;
import observable.ObservableValue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.dialog.base.DialogPlanTimePicker;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDevRecordPlanPage;
import com.pw.app.ipcpro.viewmodel.device.setting.dev.VmDevTfCard;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.core.model.PwModTfRecord;

import java.util.Locale;

import callback.HourSegSelectCallback;

public class PresenterDevRecordPlanPage extends PresenterFragmentBase {
    private static final String TAG="PresenterDevRecordPlanPage";
    VhDevRecordPlanPage vh;
    /**
     * Fetched in initData through the activity's ViewModelProvider, so it is the same instance
     * that other fragments of this activity get from that provider.
     */
    VmDevTfCard vmDevTfCard;

    /**
     * The plan being edited on this page. It stays null until onAfterInit fills it, which is why
     * all three click handlers check it before acting.
     */
    ObservableValue<PwModTfRecord> liveDataTfRecord=new ObservableValue<>();
    int deviceId;


    @Override
    public void initData(Fragment fragment) {
        vmDevTfCard= new ViewModelProvider(mFragmentActivity).get(VmDevTfCard.class);
        deviceId=vmDevTfCard.deviceId;
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifecycleOwner) {
        super.initDataEvent(viewLifecycleOwner);

        // Each new value redraws both bars as zero-padded HH:mm, so hour 7 and minute 5 become
        // 07:05. Picker results reach this observer through setValue.
        liveDataTfRecord.observe(viewLifecycleOwner,new ChangeObserver<PwModTfRecord>(){

            @Override
            public void onChangeWithCheck(PwModTfRecord pwModTfRecord) {
                vh.vBarStartTime.setBarFirstLineRightLeftTextString(String.format(Locale.getDefault(),"%02d:%02d",
                        pwModTfRecord.getHourStart(),pwModTfRecord.getMinStart()));
                vh.vBarEndTime.setBarFirstLineRightLeftTextString(String.format(Locale.getDefault(),"%02d:%02d",
                        pwModTfRecord.getHourEnd(),pwModTfRecord.getMinEnd()));
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // The picker opens at the current start time. The record is read once when the bar is
        // tapped; the result listener writes into that same object and sets it back so the
        // observer redraws.
        vh.vBarStartTime.setBarArrowJumpListener(() -> {
            PwModTfRecord rttTmp=liveDataTfRecord.getValue();
            if(rttTmp==null){
                ToastUtils.showToastByResId(mFragmentActivity,R.string.str_record_empty);
                return;
            }

             DialogFragment dialog=
                    DialogPlanTimePicker.create()
                            .setTime(rttTmp.getHourStart(),rttTmp.getMinStart())
                                    .setResultListener(new HourSegSelectCallback() {
                                        @Override
                                        public void onResult(int[] segs) {
                                            // The picker result must be exactly [hour, minute].
                                            // Anything else leaves the record unchanged and shows
                                            // an error toast.
                                            if(segs==null||segs.length!=2){
                                                ToastUtils.showToastByResId(mFragmentActivity,R.string.str_time_select_invalid);
                                                return;
                                            }
                                            PwModTfRecord liveDataTmp=rttTmp;
                                            liveDataTmp.setHourStart(segs[0]);
                                            liveDataTmp.setMinStart(segs[1]);
                                            liveDataTfRecord.setValue(liveDataTmp);
                                        }
                                    });

            // The dialog is shown on a new transaction from the activity's fragment manager with a
            // fade transition. Its tag tells it apart from the end-time picker.
            FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialog.show(transaction, "startTimeSelect");
        });

        // Works like the start-time handler, but opens at and writes the end hour and minute.
        vh.vBarEndTime.setBarArrowJumpListener(() -> {
            PwModTfRecord rttTmp=liveDataTfRecord.getValue();
            if(rttTmp==null){
                ToastUtils.showToastByResId(mFragmentActivity,R.string.str_record_empty);
                return;
            }

            DialogFragment dialog=
                    DialogPlanTimePicker.create()
                            .setTime(rttTmp.getHourEnd(),rttTmp.getMinEnd())
                            .setResultListener(new HourSegSelectCallback() {
                                @Override
                                public void onResult(int[] segs) {
                                    if(segs==null||segs.length!=2){
                                        ToastUtils.showToastByResId(mFragmentActivity,R.string.str_time_select_invalid);
                                        return;
                                    }
                                    PwModTfRecord liveDataTmp=rttTmp;
                                    liveDataTmp.setHourEnd(segs[0]);
                                    liveDataTmp.setMinEnd(segs[1]);
                                    liveDataTfRecord.setValue(liveDataTmp);
                                }
                            });

            FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
            transaction.setTransition( FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            dialog.show(transaction, "endTimeSelect");
        });

        vh.vSave.setOnClickListener((view)-> {
            PwModTfRecord rttTmp=liveDataTfRecord.getValue();
            if(rttTmp==null){
                ToastUtils.showToastByResId(mFragmentActivity,R.string.str_record_empty);
                return;
            }

            /// 对时间区间合法性的验证
            if(rttTmp.getHourStart()<rttTmp.getHourEnd()){
                /// OK
            }else if(rttTmp.getHourStart()==rttTmp.getHourEnd()){
                // Hours are compared first, then minutes. A start hour below the end hour passes.
                // Equal hours pass unless the start minute is larger, so 08:30 to 08:30 passes and
                // 08:40 to 08:30 is rejected.
                if(rttTmp.getMinStart()>rttTmp.getMinEnd()){
                    ToastUtils.showToastByResId(mFragmentActivity,R.string.str_time_range_invalid);
                    return;
                }
            }else{
                // A start hour after the end hour is rejected, so a plan such as 22:00 to 06:00
                // that crosses midnight cannot be saved.
                ToastUtils.showToastByResId(mFragmentActivity,R.string.str_time_range_invalid);
                return;
            }

            // The page goes back only when the callback's Boolean, passed through
            // CollectUtil.getValue, is true. Otherwise the user stays here with the edits kept.
            vmDevTfCard.setTfRecordAsync(mFragmentActivity, rttTmp, new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if(CollectUtil.getValue(aBoolean)){
                        toBackFragment();
                    }
                }
            });
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // With no record in the view model there is nothing to edit, so the page goes back at
        // once. Otherwise this page edits the object returned by clone(), and hands it to the view
        // model only through setTfRecordAsync on save.
        PwModTfRecord liveDataTmp=vmDevTfCard.liveDataTfRecord.getValue();
        if(liveDataTmp==null){
            toBackFragment();
            return;
        }
        liveDataTfRecord.setValue(liveDataTmp.clone());
    }
}
