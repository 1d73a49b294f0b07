/*
 * Drives the bind-flow screen where the user confirms the device's light state before going on. It
 * takes the activity-scoped VmBind, records step events through its bindEventHelper, and moves the
 * flow by posting IntTrackedValue codes to workFlowBind. The back, next and hint handlers each
 * pick their code from the view model's bind type, QR info, device type, protocol and retry count.
 * A checkbox drives the next button's enabled state, and setView picks the animation and hint
 * texts from the brand series string.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.tracking.IntTrackedValue;

import app.wifi.NetworkUtils;

import device.DeviceNetUtils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.DialogRedLightFlashing;
import com.pw.app.ipcpro.viewholder.VhBindDeviceStateCheck;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.web.bind.BindStepFlow;

import navigation.WifiSettingsNavigator;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import com.pw.app.ipcpro.utils.ViewUtils;

import logging.Logger;

public class PresenterBindDeviceStateCheck extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindDeviceStateCheck";

    /**
     * Holds the views this presenter styles and listens to; onInitView, setView and every handler
     * dereference it, so it must be set before they run.
     */
    VhBindDeviceStateCheck vh;
    VmBind viewModel;

    /**
     * Scoping VmBind to mFragmentActivity rather than to the fragment makes every presenter of the
     * same activity share one instance, and with it the QR, bind type and retry state read below.
     */
    @Override
    public void initData(Fragment fragment) {
        //获取viewModel
        viewModel = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Records entry into the "device_state_check" step with no event; the handlers below log
        // the same step name with "back", "next" or "not_find_light_blink" appended.
        BindStepFlow bindStepFlow = new BindStepFlow("device_state_check");
        viewModel.bindEventHelper().addStep(bindStepFlow);

    }

    @Override
    public void onInitView() {
        super.onInitView();
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute to a style resource id; if the theme does not define it,
        // the TypedValue keeps resourceId 0 and applyStyle receives 0.
        mFragmentActivity.getTheme().resolveAttribute(R.attr.bindNextButtonTheme, typedValue, true);
        int resourceIdNormal = typedValue.resourceId;
        ViewUtils.applyStyle(vh.vNext, resourceIdNormal);

        setView();

    }

    @Override
    public void initViewEvent() {
        // For QR binding (bind type 0), a missing QrInfo returns to state 1 (logged as STATE_QR)
        // and a wired-network value of 1 returns to 51 (logged as STATE_NETWORK_MODE); both of
        // these exits keep the QR.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vBack.");

                BindStepFlow bindStepFlow = new BindStepFlow("device_state_check");
                bindStepFlow.appendEvent("back");
                viewModel.bindEventHelper().addStep(bindStepFlow);

                PwModQrInfo qrInfo = viewModel.getQrInfo();
                if(viewModel.getBindType()== 0){
                    if(qrInfo == null){
                        Logger.d("[PresenterBindDeviceStateCheck]onThrottleClick() vBack. Bind By QR, but QrInfo miss, to STATE_QR.");
                        resetBindInfo();
                        viewModel.workFlowBind.postValue(new IntTrackedValue(1));
                        return;
                    }
                    // Any mode other than 1 falls through to the shared path below, for example a
                    // QR bind with mode 0.
                    int mode = qrInfo.getUlBeWireInNet();
                    if(mode == 1){
                        Logger.d("[PresenterBindDeviceStateCheck]onThrottleClick() vBack. Bind By QR, and support Wire Wan bind, to STATE_NETWORK_MODE.");
                        resetBindInfo();
                        viewModel.workFlowBind.postValue(new IntTrackedValue(51));
                        return;
                    }
                }
                // Reached for non-QR bind types and for QR binds whose mode is not 1; only this
                // path clears the QR before routing.
                viewModel.clearQr();
                resetBindInfo();
                // Device type 1 takes priority over bind type, so a device of type 1 always
                // returns to state 2.
                if (viewModel.getDeviceType() == 1){
                    viewModel.workFlowBind.postValue(new IntTrackedValue(2));
                    return;
                }

                // Example: bind type 0 with QR mode 0 and device type 0 falls through to here and
                // posts 1, the same state as the missing-QR case; bind type 1 posts 48.
                int bindType = viewModel.getBindType();
                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vBack supportYouTube, bindType="+bindType);
                if(bindType == 1){
                    viewModel.workFlowBind.postValue(new IntTrackedValue(48));
                }else{
                    viewModel.workFlowBind.postValue(new IntTrackedValue(1));
                }
            }

            // Called on every back exit so that getTryConnectionTimes, which gotoNext checks to
            // choose state 34, starts from the view model's initial value on the next forward
            // pass.
            private void resetBindInfo(){
                viewModel.initTryConnectionTimes();
            }
        });

        // Logs the "next" step before routing, so the event is recorded even when gotoNext only
        // shows the Wi-Fi prompt.
        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vNext.");
                BindStepFlow bindStepFlow = new BindStepFlow("device_state_check");
                bindStepFlow.appendEvent("next");
                viewModel.bindEventHelper().addStep(bindStepFlow);

                gotoNext();

            }
        });

        vh.vToastHint.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick() vToastHint.");
                // The same brand series string goes into the step's extra data and chooses the
                // dialog text, so logs show which hint the user saw.
                String brandSeries = viewModel.getBrandSeries();

                BindStepFlow bindStepFlow = new BindStepFlow("device_state_check");
                bindStepFlow.appendEvent("not_find_light_blink");
                bindStepFlow.appendExtraData("brand_series", brandSeries);
                viewModel.bindEventHelper().addStep(bindStepFlow);

                showRedLightFlashing(brandSeries);
            }

            private void showRedLightFlashing(String brandSeries){
                String msgText;

              // Series "2" through "7" share one hint; "1", null and any other value get the
              // default, because TextUtils.equals treats null as equal only to null.
              if (TextUtils.equals(brandSeries,"3")||TextUtils.equals(brandSeries,"2")||
                      TextUtils.equals(brandSeries,"4")||TextUtils.equals(brandSeries,"5")||
                      TextUtils.equals(brandSeries,"6")||TextUtils.equals(brandSeries,"7")){
                  msgText = ResourceHelper.getString2(mFragmentActivity, R.string.redLightFlashingHintSeries);

              }else {
                  msgText = ResourceHelper.getString2(mFragmentActivity, R.string.redLightFlashingHintDefault);
              }

                DialogFragment dialog = DialogRedLightFlashing.create().setMessage(msgText);

                //显示dialog，并设置动画
                FragmentTransaction fragmentTransaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                // The fade transition is set on the transaction handed to show, which adds the
                // dialog under the tag "redLightFlashing" and commits it.
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(fragmentTransaction, "redLightFlashing");
            }
        });

        // A tap anywhere on the row flips the checkbox, which then fires the checked-change
        // listener below.
        vh.vFlashCheckLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                Logger.info("[PresenterBindDeviceStateCheck]onThrottleClick vFlashCheckLayout.");
                boolean checked = vh.vFlashCheck.isChecked();
                vh.vFlashCheck.setChecked(!checked);
            }
        });

        // On each change the next button's enabled state follows the checkbox exactly.
        vh.vFlashCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Logger.info("[PresenterBindDeviceStateCheck]onCheckedChanged vFlashCheck checked=["+isChecked+"].");
            if (isChecked){
                vh.vNext.setEnabled(true);
            }else {
                vh.vNext.setEnabled(false);
            }
        });
    }

    /**
     * Shows the shared ConfirmCancelDialog instance with the Wi-Fi hint; confirm opens the Wi-Fi
     * settings and closes the dialog. Nothing is posted to workFlowBind, so the user stays here
     * and must tap next again.
     */
    private void setWifiOpen(){

            ConfirmCancelDialog.getInstance()
                    .setContentText(ResourceHelper.getString2(mFragmentActivity,R.string.openWifiHint))
                    .setOnConfirmEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WifiSettingsNavigator.open(mFragmentActivity);
                            ConfirmCancelDialog.getInstance().postClose();
                        }
                    })
                    .postShow(mFragmentActivity);

    }


    /**
     * Protocol 2 posts 52 before any Wi-Fi check. Otherwise, with Wi-Fi off, only the prompt is
     * shown. With Wi-Fi on, manual AP or any earlier attempt posts 34, and failing both,
     * DeviceNetUtils.isReady picks 31 or 32. Example: not manual with a try count of 2 posts 34
     * and then resets the count.
     */
    private void gotoNext(){
        if(viewModel.getBindProtocol() == 2){
            viewModel.workFlowBind.postValue(new IntTrackedValue(52));
            return;
        }
        if (!NetworkUtils.isWifiEnabled2(mFragmentActivity)){
            setWifiOpen();
        }else {

        if (viewModel.isApManual()) {
            viewModel.workFlowBind.postValue(new IntTrackedValue(34));
        }else if (viewModel.getTryConnectionTimes()>0){
            viewModel.workFlowBind.postValue(new IntTrackedValue(34));
        }else if(DeviceNetUtils.isReady()){
            viewModel.workFlowBind.postValue(new IntTrackedValue(31));
        }else{
            viewModel.workFlowBind.postValue(new IntTrackedValue(32));
        }

        // The reset comes after posting because the count has to pick the branch above first; the
        // next pass then falls back to the isReady check.
        if(viewModel.getTryConnectionTimes() > 0){
            viewModel.initTryConnectionTimes();
        }}
    }
    /***
     * 设置界面
     * */
    private void setView(){
        // A null or unknown series reaches the default branches of both chains below.
        String brandSeries = viewModel.getBrandSeries();
        Logger.info(TAG + " setView - businessSeries: " + brandSeries);

        vh.vAnimImg.setVisibility(View.VISIBLE);

        // Each series "1" to "7" has its own GIF, and every other value gets the default GIF.
        if (TextUtils.equals(brandSeries,"1")){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateSeries1).into(vh.vAnimImg);
        } else if (TextUtils.equals(brandSeries,"2")){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateSeries2).into(vh.vAnimImg);
        } else if (TextUtils.equals(brandSeries,"3")){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateSeries3).into(vh.vAnimImg);
        } else if(TextUtils.equals(brandSeries,"4")){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateSeries4).into(vh.vAnimImg);
        } else if(TextUtils.equals(brandSeries,"5")){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateSeries5).into(vh.vAnimImg);
        } else if(TextUtils.equals(brandSeries,"6")){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateSeries6).into(vh.vAnimImg);
        } else if(TextUtils.equals(brandSeries,"7")){
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateSeries7).into(vh.vAnimImg);
        } else {
            Glide.with(mFragmentActivity).asGif().load(R.drawable.gifDeviceStateDefault).into(vh.vAnimImg);
        }

        if (TextUtils.equals(brandSeries,"2")||TextUtils.equals(brandSeries,"3")||
                TextUtils.equals(brandSeries,"4")||TextUtils.equals(brandSeries,"5")||
                TextUtils.equals(brandSeries,"6")||TextUtils.equals(brandSeries,"7")) {

            vh.vHintText1.setText(ResourceHelper.getString2(mFragmentActivity,R.string.bindStateHintCommonLine1));
            vh.vHintText2.setText(ResourceHelper.getString2(mFragmentActivity,R.string.bindStateHintSeriesLine2));
            vh.vHintText3.setText("");

        } else if (TextUtils.equals(brandSeries,"1")){
            vh.vHintText1.setText(ResourceHelper.getString2(mFragmentActivity,R.string.bindStateHintCommonLine1));
            vh.vHintText2.setText(ResourceHelper.getString2(mFragmentActivity,R.string.bindStateHintSeries1Line2));
            vh.vHintText3.setText(ResourceHelper.getString2(mFragmentActivity,R.string.bindStateHintSeries1Line3));
        } else {
            vh.vHintText1.setText(ResourceHelper.getString2(mFragmentActivity,R.string.bindStateHintDefaultLine1));
            vh.vHintText2.setText(ResourceHelper.getString2(mFragmentActivity,R.string.bindStateHintDefaultLine2));
            vh.vHintText3.setText("");
        }
    }
}
