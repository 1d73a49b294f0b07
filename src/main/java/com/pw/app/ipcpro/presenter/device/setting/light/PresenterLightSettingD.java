/*
 * Shows a device light settings screen with four modes (off, always on, light sensing and a timed
 * plan), each a row with a selection icon, three of which open a panel of sliders and, for the
 * plan, start and end times. onInitView builds the rows and a loading/failure mask and keeps a map
 * from each row ID to its view tag; initViewEvent and initDataEvent find rows only through that
 * map and the mask holder, so onInitView must run before them. A row tap goes through setMode, and
 * a released slider or picked time goes through setOrReset; both call the SDK on a background
 * thread behind a wait dialog. The PwModLedStateD held in DataRepoDeviceSetting.liveDataLedCtlD is
 * what the observer redraws from, so icons, panels and sliders follow the state last posted or
 * notified there.
 */
package com.pw.app.ipcpro.presenter.device.setting.light;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import observer.ChangeObserver;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.DialogTimePicker;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdDetect;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdOn;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingLampdPlan;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhItemMaskPrompt;
import com.pw.app.ipcpro.viewholder.VhLightSettingD;
import com.pw.app.ipcpro.viewmodel.device.setting.light.VmLightSettingD;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModLedStateD;

import java.util.Map;

import callback.HourSegSelectCallback;

import app.ui.sections.SectionLayout;

/**
 * Presenter built on PresenterAndroidBase, whose mFragmentActivity is the context for views and
 * strings, the host for dialogs and toasts, and the activity the back button finishes.
 */
public class PresenterLightSettingD extends PresenterAndroidBase
{
    /**
     * Root view holder: vSettings receives the generated rows and is searched by tag, vContainer
     * receives the mask overlay, and vBack closes the screen.
     */
    VhLightSettingD vh;

    VmLightSettingD vm;

    /**
     * Holder for the mask overlay created at the end of onInitView; the state observer toggles its
     * loading and failure layers, so it has to exist before that observer first fires.
     */
    VhItemMaskPrompt vhMask;

    /**
     * Row ID to view tag, as returned by the section builder in onInitView; a missing entry makes
     * every block that looks up that row skip it without error.
     */
    Map<String, Object> items;

    /**
     * Keys used both to add the rows to the builder and to look them up again; setMode also maps
     * them to mode codes: off 3, on 2, auto 0, plan 1.
     */
    private final String ID_OFF = "id_off";
    private final String ID_ON = "id_on";
    private final String ID_AUTO = "id_auto";
    private final String ID_PLAN = "id_plan";

    /**
     * Switches the device to the mode for id by changing only the mode field of the held state and
     * sending it. With isCheckRepeat true, a tap on the already active mode sends nothing, yet the
     * wait dialog still opens and closes; an id other than the four constants behaves the same
     * way. A null held state returns before the dialog is shown.
     */
    private void setMode(final String id, final boolean isCheckRepeat)
    {
        // This is the repository's own object, not a copy, so the setmMode calls below change the
        // held state in place before the device has answered.
        final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
        if (old == null)
        {
            return;
        }

        final int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        // Read before the worker starts so each failure branch can write the earlier mode back
        // into the same object.
        final int oldMode = old.getmMode();
        // Opened on the calling thread before the work is queued; the runnable closes it after
        // whichever branch runs.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // The SDK call waits for the device, so it runs on the global executor under the name
        // SetLightD rather than on the UI thread.
        ThreadExeUtil.execGlobal("SetLightD", new Runnable()
        {
            @Override
            public void run()
            {
                // Code 3 is the value the observer checks to tick the off row.
                if ((ID_OFF).equals(id))
                {
                    // skip when the mode is already set and repeats are checked
                    if (oldMode != 3 || !isCheckRepeat)
                    {
                        //org
                        old.setmMode(3);

                        //logic
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, old) == true)
                        {
                            // notifyChange re-emits the same object, which makes the observer move
                            // the selection icon to the new row and open that row's panel.
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_success);
                        }
                        else
                        {
                            // On failure the earlier mode is put back into the shared object and
                            // listeners are notified anyway, so the held state and the ticked row
                            // match the mode the device kept.
                            old.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_failed);
                        }
                    }
                }
                else if ((ID_ON).equals(id))
                {
                    // Code 2 selects the always-on row, whose panel shows idle brightness, person
                    // brightness and duration.
                    if (oldMode != 2 || !isCheckRepeat)
                    {
                        old.setmMode(2);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, old) == true)
                        {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_success);
                        }
                        else
                        {
                            old.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_failed);
                        }
                    }
                }
                else if ((ID_AUTO).equals(id))
                {

                    // Code 0 selects the light-sensing row, whose panel adds the ambient threshold
                    // slider.
                    if (oldMode != 0 || !isCheckRepeat)
                    {
                        old.setmMode(0);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, old) == true)
                        {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_success);
                        }
                        else
                        {
                            old.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_failed);
                        }
                    }
                }
                else if ((ID_PLAN).equals(id))
                {
                    // Mode 1 is the time plan. With isCheckRepeat false the state is sent even
                    // while already in this mode.
                    if (oldMode != 1 || !isCheckRepeat)
                    {
                        old.setmMode(1);
                        if (PwSdk.PwModuleDevice.setLedStateD(deviceId, old) == true)
                        {
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_success);
                        }
                        else
                        {
                            old.setmMode(oldMode);
                            DataRepoDeviceSetting.getInstance().liveDataLedCtlD.notifyChange();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_failed);
                        }
                    }
                }
                // Reached after a call was made, after a repeat was skipped and when no id
                // matched, so the dialog closes after each of these paths.
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * Sends newset, an edited clone, while old is still the held state. Unlike setMode it replaces
     * the LiveData value instead of editing it: on success newset becomes the held state, on
     * failure old is posted again. Posting old matters because the slider or time the user changed
     * already shows the rejected value, and re-emitting makes the observer redraw every row from
     * the stored state.
     */
    private void setOrReset(final PwModLedStateD old ,final PwModLedStateD newset)
    {
           DialogTimedTip.getInstance().postShow(mFragmentActivity);
           ThreadExeUtil.execGlobal("SetLightD", new Runnable()
           {
              @Override
              public void run()
              {
                  // The device ID is read when the runnable runs, not when setOrReset was called.
                  if (PwSdk.PwModuleDevice.setLedStateD(DataRepoDeviceSetting.getInstance().getDeviceId(), newset) == true)
                  {
                      // postValue is used because this runs off the main thread, where
                      // LiveData.setValue is not allowed; the value reaches observers later on the
                      // main thread.
                      DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(newset);
                      ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_success);
                  }
                  else
                  {
                      // old is the same object that was held before, so listeners get the
                      // unchanged state back and the rows snap to it.
                      DataRepoDeviceSetting.getInstance().liveDataLedCtlD.postValue(old);
                      ToastUtils.showToastByResId(mFragmentActivity, R.string.tip_setting_failed);
                  }

                 // Closed after either outcome of the device call.
                 DialogTimedTip.getInstance().postClose();
              }
          });
    }

    /**
     * Registers the two observers that drive the screen; both read items, vh and vhMask, so
     * onInitView must already have filled them.
     */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner)
    {
        DataRepoDeviceSetting.getInstance().liveDataLedCtlStateD.observe(lifecycleOwner, new ChangeObserver<Integer>()
        {
            @Override
            public void onChangeWithCheck(Integer value)
            {
                // 1 shows only the loading layer, 2 shows only the failure layer, and any other
                // value hides both.
                if (value == 1)
                {
                    vhMask.vLayerLoading.setVisibility(View.VISIBLE);
                    vhMask.vLayerFail.setVisibility(View.GONE);
                }
                else if (value == 2)
                {
                    vhMask.vLayerLoading.setVisibility(View.GONE);
                    vhMask.vLayerFail.setVisibility(View.VISIBLE);
                }
                else
                {
                    vhMask.vLayerLoading.setVisibility(View.GONE);
                    vhMask.vLayerFail.setVisibility(View.GONE);
                }
            }
        });

        // Redraws all four rows from one state object. Each row shows its selection icon, and for
        // all but the off row its panel, only when the state's mode equals that row's code; the
        // other rows hide them, so at most one panel is open. Slider positions are recomputed from
        // the stored values rather than kept from the drag.
        DataRepoDeviceSetting.getInstance().liveDataLedCtlD.observe(lifecycleOwner, new ChangeObserver<PwModLedStateD>()
        {
            @Override
            public void onChangeWithCheck(PwModLedStateD value)
            {
                int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
                DataRepoDevices.getInstance().getDevice(deviceId);

                // Mode codes 3, 2, 0 and 1 pick the off, on, auto and plan rows; any other code
                // leaves every row unticked and every panel closed.
                int mode = value.getmMode();

                Object object_off = items.get(ID_OFF);
                if (object_off != null)
                {
                    // vh here is still the field; the local vh declared on the next line shadows
                    // it only from its declaration on, so inside each block vh means the row
                    // holder.
                    View view = vh.vSettings.findViewWithTag(object_off);
                    VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
                    if (3 == mode)
                    {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.ic_selected);
                    }
                    else
                    {
                        vh.vIcon.setVisibility(View.INVISIBLE);
                    }
                }

                Object object_on = items.get(ID_ON);
                if (object_on != null)
                {
                    View view = vh.vSettings.findViewWithTag(object_on);
                    final VhItemAppSettingLampdOn vh = new VhItemAppSettingLampdOn(view);
                    if (2 == mode)
                    {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.ic_selected);
                        vh.vLayoutConfig.setVisibility(View.VISIBLE);

                        //no people
                        vh.vBrigntNobodyContent.setText(value.getmBright() + "");
                        // Maps a stored idle brightness in 10..40 to a 0..100 progress, the
                        // inverse of the slider handler: 25 gives (25 - 10) / 30 * 100 = 50. The
                        // int cast truncates, so 11 gives 3.33 and then 3.
                        int percent00 = (int) (((double) (value.getmBright() - 10)) / 30.0 * 100);
                        vh.vBrightNobody.setProgress(percent00);

                        //have people
                        vh.vBrigntHasManContent.setText(value.getmBrightForHuman() + "");
                        // Person brightness spans 20..100: 60 gives (60 - 20) / 80 * 100 = 50.
                        int percent01 = (int) (((double) (value.getmBrightForHuman() - 20)) / 80.0 * 100);
                        vh.vBrightHasMan.setProgress(percent01);

                        //last
                        vh.vBrigntManDurationContent.setText(value.getmLightDuraSec() + "");
                        // Duration spans 30..600 seconds: 315 gives (315 - 30) / 570 * 100 = 50,
                        // and 600 gives 100.
                        int percent02 = (int) (((double) (value.getmLightDuraSec() - 30)) / 570.0 * 100);
                        vh.vBrightManDuration.setProgress(percent02);
                    }
                    else
                    {
                        // INVISIBLE keeps the icon's space so row text does not shift, while GONE
                        // removes the closed panel from the layout.
                        vh.vIcon.setVisibility(View.INVISIBLE);
                        vh.vLayoutConfig.setVisibility(View.GONE);
                    }
                }

                Object object_auto = items.get(ID_AUTO);
                if (object_auto != null)
                {
                    View view = vh.vSettings.findViewWithTag(object_auto);
                    final VhItemAppSettingLampdDetect vh = new VhItemAppSettingLampdDetect(view);
                    if (0 == mode)
                    {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.ic_selected);
                        vh.vLayoutConfig.setVisibility(View.VISIBLE);

                        //light
                        vh.vBrigntContent.setText(value.getmBackLux() + "");
                        // The ambient threshold is used as the progress with no scaling, matching
                        // the slider handler that stores the progress as is.
                        int percent00 = value.getmBackLux();
                        vh.vBright.setProgress(percent00);

                        //have people
                        vh.vBrigntHasManContent.setText(value.getmBrightForHuman() + "");
                        // Same 20..100 mapping as the always-on row, and the same stored field, so
                        // a value set in one mode shows in the other.
                        int percent01 = (int) (((double) (value.getmBrightForHuman() - 20)) / 80.0 * 100);
                        vh.vBrightHasMan.setProgress(percent01);

                        //last
                        vh.vBrigntManDurationContent.setText(value.getmLightDuraSec() + "");
                        int percent02 = (int) (((double) (value.getmLightDuraSec() - 30)) / 570.0 * 100);
                        vh.vBrightManDuration.setProgress(percent02);
                    }
                    else
                    {
                        vh.vIcon.setVisibility(View.INVISIBLE);
                        vh.vLayoutConfig.setVisibility(View.GONE);
                    }
                }

                // The plan row shows the start and end times in addition to the three sliders.
                Object object_plan = items.get(ID_PLAN);
                if (object_plan != null)
                {
                    View view = vh.vSettings.findViewWithTag(object_plan);
                    final VhItemAppSettingLampdPlan vh = new VhItemAppSettingLampdPlan(view);
                    if (1 == mode)
                    {
                        vh.vIcon.setVisibility(View.VISIBLE);
                        vh.vIcon.setImageResource(R.drawable.ic_selected);
                        vh.vLayoutConfig.setVisibility(View.VISIBLE);

                        //start  end
                        String start = String.format("%02d:%02d", value.getmHourStart(), value.getmMinStart());
                        String end = String.format("%02d:%02d", value.getmHourEnd(), value.getmMinEnd());
                        vh.vStartTime.setText(start);
                        vh.vEndTime.setText(end);

                        //no people
                        vh.vBrigntNobodyContent.setText(value.getmBright() + "");
                        // The plan row reads the same brightness and duration fields as the
                        // always-on row, so the two panels always show identical values for them.
                        int percent00 = (int) (((double) (value.getmBright() - 10)) / 30.0 * 100);
                        vh.vBrightNobody.setProgress(percent00);

                        //have people
                        vh.vBrigntHasManContent.setText(value.getmBrightForHuman() + "");
                        int percent01 = (int) (((double) (value.getmBrightForHuman() - 20)) / 80.0 * 100);
                        vh.vBrightHasMan.setProgress(percent01);

                        //last
                        vh.vBrigntManDurationContent.setText(value.getmLightDuraSec() + "");
                        int percent02 = (int) (((double) (value.getmLightDuraSec() - 30)) / 570.0 * 100);
                        vh.vBrightManDuration.setProgress(percent02);
                    }
                    else
                    {
                        vh.vIcon.setVisibility(View.INVISIBLE);
                        vh.vLayoutConfig.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Wires the back button and each row found through items. The holders created here are
     * separate objects from those built in the observer, but each pair wraps the same view
     * returned by findViewWithTag.
     */
    @Override
    public void initViewEvent()
    {
        vh.vBack.setOnClickListener(new ThrottleClickListener()
        {
            @Override
            public void onThrottleClick(View v)
            {
                mFragmentActivity.finish();
            }
        });

        //关闭
        Object object_off = items.get(ID_OFF);
        if (object_off != null)
        {
            View view = vh.vSettings.findViewWithTag(object_off);
            VhItemAppSettingSubtitle vh = new VhItemAppSettingSubtitle(view);
            // The off row has no panel, so its whole vAll area is the tap target.
            vh.vAll.setOnClickListener(new ThrottleClickListener()
            {
                @Override
                public void onThrottleClick(View view)
                {
                    // true means a tap on the already active off row sends nothing to the device.
                    setMode(ID_OFF, true);
                }
            });
        }

        //常亮
        Object object_on = items.get(ID_ON);
        if (object_on != null)
        {
            View view = vh.vSettings.findViewWithTag(object_on);
            final VhItemAppSettingLampdOn vh = new VhItemAppSettingLampdOn(view);
            // Only the content area selects the mode; the sliders in the same row have their own
            // listeners and never call setMode.
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener()
            {
                @Override
                public void onThrottleClick(View view)
                {
                    setMode(ID_ON, true);
                }
            });

            //亮度--无人
            vh.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    // Skips changes that did not come from the user, such as the observer's
                    // setProgress, so the label keeps the exact stored value the observer wrote
                    // instead of one recomputed from a truncated progress.
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int milliCandela = (int) (10 + (30) * (progress / 100.0));
                    vh.vBrigntNobodyContent.setText(milliCandela + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                }

                // The device is updated only on release, so one drag makes one SDK call instead of
                // one per progress step.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    int milliCandela = (int) (10 + (30) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    newObj.setmBright(milliCandela);

                    setOrReset(oldObj, newObj);
                }
            });

            //有人亮度
            vh.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int milliCandela = (int) (20 + (80) * (progress / 100.0));
                    vh.vBrigntHasManContent.setText(milliCandela + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    int milliCandela = (int) (20 + (80) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    // Writes the person brightness field that the on, auto and plan rows all read
                    // back.
                    newObj.setmBrightForHuman(milliCandela);

                    setOrReset(oldObj, newObj);
                }
            });

            //Sec
            vh.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int seconds = (int) (30 + (570) * (progress / 100.0));
                    vh.vBrigntManDurationContent.setText(seconds + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    int seconds = (int) (30 + (570) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    // Writes the duration field shared by the on, auto and plan panels.
                    newObj.setmLightDuraSec(seconds);

                    setOrReset(oldObj, newObj);
                }
            });
        }

        //光感知
        Object object_auto = items.get(ID_AUTO);
        if (object_auto != null)
        {
            View view = vh.vSettings.findViewWithTag(object_auto);
            final VhItemAppSettingLampdDetect vh = new VhItemAppSettingLampdDetect(view);
            // Selecting light sensing goes through setMode with repeat checking, like the other
            // rows.
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener()
            {
                @Override
                public void onThrottleClick(View view)
                {
                    setMode(ID_AUTO, true);
                }
            });


            //环境亮度
            vh.vBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int bright = progress;
                    vh.vBrigntContent.setText(bright + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    int bright = 0 + percent;

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    // backLux is the field the observer reads back as this slider's progress, and
                    // only the auto row uses it.
                    newObj.setmBackLux(bright);

                    setOrReset(oldObj, newObj);
                }
            });


            //有人亮度
            vh.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int milliCandela = (int) (20 + (80) * (progress / 100.0));
                    vh.vBrigntHasManContent.setText(milliCandela + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    // The stored value is derived from the final progress, not from the label
                    // text.
                    int milliCandela = (int) (20 + (80) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    newObj.setmBrightForHuman(milliCandela);

                    setOrReset(oldObj, newObj);
                }
            });

            //Sec
            vh.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int seconds = (int) (30 + (570) * (progress / 100.0));
                    vh.vBrigntManDurationContent.setText(seconds + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    // On release, progress 0 stores 30 seconds and progress 100 stores 600.
                    int seconds = (int) (30 + (570) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    newObj.setmLightDuraSec(seconds);

                    setOrReset(oldObj, newObj);
                }
            });
        }

        Object object_plan = items.get(ID_PLAN);
        if (object_plan != null)
        {
            View view = vh.vSettings.findViewWithTag(object_plan);
            // Besides selection and sliders, the plan row has start and end time fields that open
            // a time picker.
            final VhItemAppSettingLampdPlan vh = new VhItemAppSettingLampdPlan(view);
            //全体布局
            vh.vLayoutContent.setOnClickListener(new ThrottleClickListener()
            {
                @Override
                public void onThrottleClick(View view)
                {
                    setMode(ID_PLAN, true);
                }
            });

            vh.vStartTime.setOnClickListener(new ThrottleClickListener()
            {
                @Override
                public void onThrottleClick(final View view)
                {
                    // The variable holds the whole state captured at tap time; the picker starts
                    // from its start time, and the result is built from this snapshot, so a change
                    // that arrives while the picker is open is not merged in, and on failure this
                    // snapshot is what gets posted back.
                    final PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (null == mode)
                    {
                        return;
                    }

                    DialogTimePicker.newInstance()
                            .setTime(mode.getmHourStart(), mode.getmMinStart())
                            .setOnResult(new HourSegSelectCallback()
                            {
                                @Override
                                public void onResult(int[] result)
                                {
                                    // result[0] is the hour and result[1] the minute. Both are
                                    // written into a clone of the held state, which is sent to
                                    // the device in plan mode.
                                    PwModLedStateD newObj = mode.clone();
                                    newObj.setmHourStart(result[0]);
                                    newObj.setmMinStart(result[1]);
                                    newObj.setmMode(1);

                                    DataRepoDeviceSetting.getInstance().liveDataLedCtl.notifyChange();
                                    // The clone is always sent: the mode code stays 1 while only
                                    // the times changed.
                                    setOrReset(mode, newObj);
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            });
            vh.vEndTime.setOnClickListener(new ThrottleClickListener()
            {
                @Override
                public void onThrottleClick(final View view)
                {
                    // Same flow as the start time, on the end hour and minute fields.
                    final PwModLedStateD mode = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (null == mode)
                    {
                        return;
                    }
                    DialogTimePicker.newInstance()
                            .setTime(mode.getmHourEnd(), mode.getmMinEnd())
                            .setOnResult(new HourSegSelectCallback()
                            {
                                @Override
                                public void onResult(int[] result)
                                {
                                    //org
                                    PwModLedStateD newObj = mode.clone();
                                    newObj.setmHourEnd(result[0]);
                                    newObj.setmMinEnd(result[1]);
                                    // Forcing mode 1 means a successful end time change also
                                    // leaves the device in plan mode.
                                    newObj.setmMode(1);
                                    DataRepoDeviceSetting.getInstance().liveDataLedCtl.notifyChange();
                                    setOrReset(mode, newObj);
                                }
                            })
                            .postShow(mFragmentActivity);
                }
            });

            //亮度--无人
            vh.vBrightNobody.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                // The plan row's three sliders use the same ranges and write the same fields as
                // the always-on row's sliders.
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int milliCandela = (int) (10 + (30) * (progress / 100.0));
                    vh.vBrigntNobodyContent.setText(milliCandela + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    // Recomputed from the bar's final position, so it matches the last label shown
                    // during the drag.
                    int milliCandela = (int) (10 + (30) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    newObj.setmBright(milliCandela);

                    setOrReset(oldObj, newObj);
                }
            });

            //有人亮度
            vh.vBrightHasMan.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int milliCandela = (int) (20 + (80) * (progress / 100.0));
                    vh.vBrigntHasManContent.setText(milliCandela + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    // Person brightness sent on release: progress 25 gives 20 + 80 * 0.25 = 40.
                    int milliCandela = (int) (20 + (80) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    newObj.setmBrightForHuman(milliCandela);

                    setOrReset(oldObj, newObj);
                }
            });

            //Sec
            vh.vBrightManDuration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
            {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                {
                    if (fromUser == false)
                    {
                        return;
                    }

                    //org
                    final PwModLedStateD old = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (old == null)
                    {
                        return;
                    }

                    //show content
                    int seconds = (int) (30 + (570) * (progress / 100.0));
                    vh.vBrigntManDurationContent.setText(seconds + "");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar)
                {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar)
                {
                    //org
                    PwModLedStateD oldObj = DataRepoDeviceSetting.getInstance().liveDataLedCtlD.getValue();
                    if (oldObj == null)
                    {
                        return;
                    }

                    //new seekbar
                    int percent = seekBar.getProgress();
                    // Duration sent on release: progress 10 gives 30 + 570 * 0.1 = 87 seconds.
                    int seconds = (int) (30 + (570) * (percent / 100.0));

                    //logic
                    PwModLedStateD newObj = oldObj.clone();
                    newObj.setmLightDuraSec(seconds);

                    setOrReset(oldObj, newObj);
                }
            });
        }
    }

    /**
     * Builds the rows and the mask; every other method here reads items, vh.vSettings rows or
     * vhMask, so this has to run before initViewEvent and initDataEvent.
     */
    @Override
    public void onInitView()
    {
        super.onInitView();

        SectionLayout.Builder builder = new SectionLayout.Builder();
        AdapterSetting adapter = new AdapterSetting(mFragmentActivity);
        // The adapter creates each row's view from its item; the later code wraps those views in
        // row-specific holders, so the setting type given to each item has to produce a layout
        // those holders can bind.
        builder.setViewGenerator(adapter);

        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DataRepoDevices.getInstance().getDevice(deviceId);

        //生成布局-关灯模式
        ModelAppSetting item;
        item = new ModelAppSetting();
        item.setGroupName("light");
        item.setSettingName(mFragmentActivity.getString(R.string.light_mode_off));
        item.setSubtitle(ResourceHelper.getResString(mFragmentActivity,R.string.light_mode_off_desc));
        // The off row is later wrapped in VhItemAppSettingSubtitle, which needs vAll and vIcon in
        // the layout built for type 9.
        item.setSettingType(9);          //关闭
        // ID_OFF is the key later passed to items.get, so the same constant must be used in both
        // places.
        builder.addItem("light", ID_OFF, item);

        //生成布局-常亮模式
        item = new ModelAppSetting();
        item.setGroupName("light");
        item.setSettingName(mFragmentActivity.getString(R.string.light_mode_on));
        item.setSubtitle(ResourceHelper.getResString(mFragmentActivity,R.string.light_mode_on_desc));
        // The always-on row is later wrapped in VhItemAppSettingLampdOn, so type 30000 has to give
        // a layout with its content area, panel and three sliders.
        item.setSettingType(30000);      //常亮
        builder.addItem("light", ID_ON, item);

        //生成布局-光感知
        item = new ModelAppSetting();
        item.setGroupName("light");
        item.setSettingName(mFragmentActivity.getString(R.string.light_mode_auto));
        item.setSubtitle(mFragmentActivity.getString(R.string.light_mode_auto_desc));
        // The light-sensing row is later wrapped in VhItemAppSettingLampdDetect, which adds the
        // ambient slider.
        item.setSettingType(30001);  //光感知
        builder.addItem("light", ID_AUTO, item);

        //生成布局-定时
        item = new ModelAppSetting();
        item.setGroupName("light");
        item.setSettingName(mFragmentActivity.getString(R.string.light_mode_plan));
        item.setSubtitle(mFragmentActivity.getString(R.string.light_mode_plan_desc));
        // The plan row is later wrapped in VhItemAppSettingLampdPlan, which adds the start and end
        // time fields.
        item.setSettingType(30002);    //定时
        builder.addItem("light", ID_PLAN, item);

        // Map from each added key to the tag of its row, read before build is called; it is the
        // only link from a row ID to its view.
        items = builder.getValues();
        // The built section is added to vSettings at full width and wrapping height.
        vh.vSettings.addView(builder.build(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated with vContainer as parent so its layout params resolve, but not attached, then
        // added with MATCH_PARENT in both directions so the mask can cover the whole container.
        View maskView = LayoutInflater.from(mFragmentActivity).inflate(R.layout.item_mask_prompt, vh.vContainer, false);
        FrameLayout.LayoutParams lytp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vh.vContainer.addView(maskView, lytp);
        // Assigned last; the state observer reads its layers on every change.
        vhMask = new VhItemMaskPrompt(maskView);
    }
}
