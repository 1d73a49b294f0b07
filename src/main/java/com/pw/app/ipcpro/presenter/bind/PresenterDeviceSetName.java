/*
 * Lets the user name a newly set-up device. Eight suggested names from VmDeviceUse, with the
 * indoor or outdoor list chosen by selectDoor == 1, fill the input when tapped. Done shows a timed
 * tip dialog and calls setDeviceName. The result comes back through liveDataSetName, which closes
 * the dialog; on true it shows a toast, posts step 0 and sets activity result 1000 with
 * State=Success. Navigation happens by posting to vmDeviceUse.liveDataStep.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import trace.TraceLog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceSetName;
import com.pw.app.ipcpro.viewmodel.bind.VmDeviceUse;
import com.pw.app.ipcpro.widget.lis.LisPressTextView;
import com.pw.sdk.android.util.CollectUtil;

import java.util.List;

import logging.Logger;

import observer.ChangeObserver;

import keyboard.KeyboardUtil;

import filter.InputFilterUtil;

public class PresenterDeviceSetName extends PresenterAndroidBase {

    VhDeviceSetName vh;
    VmDeviceUse vmDeviceUse;

    private static final String TAG = "PresenterDeviceSetName";
    /**
     * Set once in initData and used in onInitView to pick the suggestion list.
     */
    boolean isOutdoor;

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);
        isOutdoor = vmDeviceUse.getSelectDoor() == 1;
        TraceLog.record(TAG + " initData selectDoor: " + vmDeviceUse.getSelectDoor() + " isOutdoor: " + isOutdoor);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        vmDeviceUse.liveDataSetName.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                TraceLog.record(TAG + " liveDataSetName.observe aBoolean: " + aBoolean);
                // The dialog closes on every result; on false the user stays on the page and can
                // try again.
                DialogTimedTip.getInstance().postClose();
                if (!aBoolean) {
                    return;
                }
                ToastUtils.showShortToast(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.ac));
                vmDeviceUse.liveDataStep.postValue(0);
                Intent intent = new Intent();
                intent.putExtra("State", "Success");
                // The result code 1000 and extra State=Success go to whoever started this
                // activity.
                mFragmentActivity.setResult(1000, intent);
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Device use style 0 goes back to step 1; any other style goes to step 0.
                if (vmDeviceUse.getDeviceUseStyle() == 0) {
                    vmDeviceUse.liveDataStep.postValue(1);
                } else {
                    vmDeviceUse.liveDataStep.postValue(0);
                }
            }
        });

        vh.vLayoutSkip.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.log("[" + TAG + "]onThrottleClick() vLayoutSkip.");
                vmDeviceUse.liveDataStep.postValue(0);
            }
        });

        vh.vDone.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                KeyboardUtil.hideKeyboard(v.getContext(), vh.vDone);
                // The tip dialog opened here is closed by the liveDataSetName observer when
                // setDeviceName reports back.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                String nickName = "";
                if (vh.vNameInput.getText() != null) {
                    nickName = vh.vNameInput.getText().toString();
                }

                // When nothing was typed, the device MAC from VmDeviceUse is written into the
                // field.
                if (TextUtils.isEmpty(nickName)) {
                    vh.vNameInput.setText(vmDeviceUse.getPwDevice().getMac());
                }
                vmDeviceUse.setDeviceName(mFragmentActivity, nickName);
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();

        vh.vNameInput.requestFocus();
        // Replaces any existing filters with the one from InputFilterUtil, which limits what can
        // be typed.
        vh.vNameInput.setFilters(new InputFilter[]{InputFilterUtil.createFilter()});
        vh.vDone.setEnabled(true);

        // With Skip hidden, the layout's skip listener cannot be reached from this view.
        vh.vLayoutSkip.setVisibility(View.GONE);

        List<String> nameDataList = vmDeviceUse.getDeviceNameDataList(isOutdoor);
        LisPressTextView[] vTexts = new LisPressTextView[]{vh.vText1, vh.vText2, vh.vText3, vh.vText4, vh.vText5, vh.vText6, vh.vText7, vh.vText8};

        // Suggestions are filled only when exactly eight names arrive; otherwise the eight views
        // keep their layout text and get no click listener.
        if (!CollectUtil.isEmpty(nameDataList) && nameDataList.size() == 8) {
            for (int i = 0; i < 8; i++) {
                LisPressTextView vText = vTexts[i];
                vText.setText(nameDataList.get(i));
                vText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the clicked view rather than the loop variable and copies its text
                        // into the name input.
                        AppCompatTextView vText = (LisPressTextView) v;
                        vh.vNameInput.setText(vText.getText());
                    }
                });
            }
        }
    }
}
