/*
 * Handles the screen shown when joining the device hotspot failed, offering back, manual binding
 * or retry. Each choice sets the next state on the activity-scoped VmBind workflow and logs a
 * BindStepFlow under "ap_connect_fail". The help text lists each configured hotspot name prefix.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import app.tracking.IntTrackedValue;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhBindApConnectFail;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.core.web.bind.BindStepFlow;

import logging.Logger;

public class PresenterBindApConnectFail extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindApConnectFail";

    VhBindApConnectFail vh;
    VmBind vm;

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindApConnectFail]onThrottleClick() vBack.");
                // State 10 is the same state PresenterBindApCheck's back button sets, so both back
                // paths land in one place.
                vm.workFlowBind.setState(new IntTrackedValue(10));
                // 打点
                BindStepFlow step = new BindStepFlow("ap_connect_fail");
                step.appendEvent("back");
                vm.bindEventHelper().addStep(step);
            }
        });

        vh.vManual.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindApConnectFail]onThrottleClick() vManual.");
                // Switches the bind type to 1 and drops the scanned QR data before returning to
                // state 10.
                vm.setBindType(1);
                vm.clearQr();
                vm.workFlowBind.setState(new IntTrackedValue(10));
                // 打点
                BindStepFlow step = new BindStepFlow("ap_connect_fail");
                step.appendEvent("ap_bind_manual");
                vm.bindEventHelper().addStep(step);
            }
        });

        vh.vRetry.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindApConnectFail]onThrottleClick() vRetry.");
                // Increments the retry count before returning to state 32. A later AP-check
                // timeout then takes the branch that sets the bind type to 1 and returns to state
                // 10, not the one that sets state 33.
                vm.addTryConnectionTimes();
                vm.workFlowBind.setState(new IntTrackedValue(32));
                // 打点
                BindStepFlow step = new BindStepFlow("ap_connect_fail");
                step.appendEvent("retry");
                vm.bindEventHelper().addStep(step);
            }
        });
    }

    @Override
    public void onAfterInit() {
        // 记录进入当前页面的绑定步骤
        BindStepFlow step = new BindStepFlow("ap_connect_fail");
        vm.bindEventHelper().addStep(step);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int newTextSize = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.dimenTextSize);
        ViewUtils.setTextSize(vh.vManual, newTextSize);
        ViewUtils.setTextSize(vh.vRetry, newTextSize);

        // Builds one indented line per prefix from the same array PresenterBindApCheck uses for
        // the SSID. For example, prefixes A_ and B_ give "\n    A_XXXX\n    B_XXXX", which is
        // appended to step 3.
        String[] items = ResourceHelper.getStringArray(mFragmentActivity, R.array.apSsidPrefixes);
        String prefix = "";
        for (String item : items) {
            prefix += "\n    " + item + "XXXX";
        }
        String content = String.format("1.%s\n2.%s\n3.%s\n4.%s",
                ResourceHelper.getString(mFragmentActivity, R.string.apConnectFailStep1),
                ResourceHelper.getString(mFragmentActivity, R.string.apConnectFailStep2),
                ResourceHelper.getString(mFragmentActivity, R.string.apConnectFailStep3) + prefix,
                ResourceHelper.getString(mFragmentActivity, R.string.apConnectFailStep4));

        vh.vPromptFail.setText(content);
    }
}
