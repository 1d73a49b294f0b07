/*
 * Prepares the feedback page. The constructor restores the last saved feedback type, content and
 * email into a ModelPageFeedback and posts it to liveDataFeedback. If no email was saved and the
 * latest login account is a phone number, that account becomes the contact. It also sets
 * liveDataDevicePartner to -1 and then, on a global worker thread, picks a random non-shared
 * device and queries its partner id. A successful query replaces the -1.
 */
package com.pw.app.ipcpro.viewmodel.common.feedback;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.model.base.biz.ModelBizLastFeedback;
import com.pw.app.ipcpro.model.base.page.ModelPageFeedback;
import com.pw.app.ipcpro.model.datarepo.DataRepoFeedback;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.utils.UdpMailChecker;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import observable.ObservableValue;
import logging.Logger;

public class VmFeedback extends AndroidViewModel {

    public ObservableValue<ModelPageFeedback> liveDataFeedback = new ObservableValue<>();
    public ObservableValue<Integer> liveDataDevicePartner = new ObservableValue<>();

    public VmFeedback(@NonNull Application application) {
        super(application);
        ModelPageFeedback pageFeedback = new ModelPageFeedback();
        // 先读取本地保存的反馈信息
        DataRepoFeedback.getInstance().load(application);
        ModelBizLastFeedback lastFeedback = DataRepoFeedback.getInstance().get();
        if (lastFeedback != null) {
            pageFeedback.setFeedbackType(lastFeedback.getFeedbackType());
            pageFeedback.setFeedbackContent(lastFeedback.getFeedbackContent());
            pageFeedback.setFeedbackEmail(lastFeedback.getFeedbackEmail());
        }
        // 如果是get不到邮箱，且当前登录账号是一个手机号码，那么，直接初始化默认为手机号码
        String feedbackEmail = pageFeedback.getFeedbackEmail();
        // Null and empty both count as no email. A saved non-empty email is never replaced by the
        // login account.
        if (feedbackEmail == null || feedbackEmail.isEmpty()) {
            String loginAccount = BizAccount.getLatestLoginAccount();
            if (PwSdkVerify.PwVerifyUser.isPhoneAccount(loginAccount)) {
                pageFeedback.setFeedbackEmail(loginAccount);
            }
        }
        liveDataFeedback.postValue(pageFeedback);
        //初始化为-1
        liveDataDevicePartner.setValueAndNotify(-1,true);
        //获取devicePartner
        ThreadExeUtil.execGlobal("getDevicePartner", new Runnable() {

            @Override
            public void run() {
                // The partner query runs off the constructor's thread. The -1 set just above stays
                // when there is no device, no non-shared device, or the query throws.
                getDevicePartner();
            }
        });
    }

    /**
     * 获取随机一个非共享设备的渠道分区号
     */
    private void getDevicePartner() {
        // 如果有设备,将随机获取一个非共享设备
        List<PwDevice> listDevice = DataRepoDevices.getInstance().getDeviceList();
        if (listDevice != null && listDevice.size() > 0) {
            // Only devices whose isShared() is false are candidates. A null or empty device list
            // skips the query entirely.
            List<PwDevice> deviceListNotShare = new ArrayList<>();
            for (PwDevice pwDevice : listDevice) {
                if (!pwDevice.isShared()) {
                    // 移除共享设备
                    deviceListNotShare.add(pwDevice);
                }
            }
            if (deviceListNotShare.size() > 0) {
                // nextInt(n) returns 0 to n-1 with equal chance, so three candidates give index 0,
                // 1 or 2. The size check above keeps n above zero, which nextInt requires.
                int randomIndex = new Random().nextInt(deviceListNotShare.size());
                PwDevice pwDevice = deviceListNotShare.get(randomIndex);
                Logger.info("random device = " + pwDevice.toString());
                // The device MAC is the identifier passed to the partner query, together with the
                // country code and the app version code.
                String deviceId = pwDevice.getMac();
                int vervisionCode = AppVersionProvider.getVersionCode(DataRepoDevices.getInstance().context);
                String countryCode = DataRepoCountryCode.getInstance().get();
                try {
                    // On success the returned id replaces -1 and observers are notified. Any
                    // exception is only logged, so the value stays -1.
                    int partnerIdSucc = UdpMailChecker.getInstance().queryPartnerId(countryCode, deviceId, 204, vervisionCode);
                    liveDataDevicePartner.setValueAndNotify(partnerIdSucc,true);
                    Logger.info("devicePartner==================" + partnerIdSucc);
                } catch (Exception e) {
                    Logger.error("checkDevicePartner has err,errdetail:" + e.getMessage());
                }
            }
        }
    }

}
