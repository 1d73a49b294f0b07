/*
 * Fills the cloud-service screen by adding a FragmentCloud into the activity for the device
 * currently being set up. It reads the country code, the device id from the settings repository
 * and the device itself. If the device cannot be found or the country code is empty, it only
 * records a trace entry and adds nothing. Otherwise it reads the page choice, the guide flag, the
 * 4G-mall flag and its identifiers from the launching intent and passes them, with account details
 * and build constants, to the fragment. The back button finishes the activity.
 */
package com.pw.app.ipcpro.presenter.device.setting.cloud;

import app.click.ThrottleClickListener;

import trace.TraceLog;

import android.text.TextUtils;
import android.view.View;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.viewholder.VhCloud;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.web.FragmentCloud;
import com.pw.sdk.core.model.PwDeviceBase;

import java.util.Locale;

public class PresenterCloud extends PresenterAndroidBase {
    private VhCloud vh;

    @Override
    public void initViewEvent() {
        // Back finishes the whole activity rather than popping the added fragment.
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        String countryCode = DataRepoCountryCode.getInstance().get();
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        PwDeviceBase device = DataRepoDevices.getInstance().getDevice(deviceId);
        // Without the device there is no server code, MAC, online state or name to pass on, so the
        // screen is left without its fragment.
        if (device == null) {
            TraceLog.record("PW_APP_ERROR_CODE_CLOUD_CANNOT_FIND_DEVICE_USING_DEVICE_ID: device id: " + deviceId);
            return;
        }

        if (!TextUtils.isEmpty(countryCode)) {
            // With no page extra, the purchase page is opened.
            int pageSign = mFragmentActivity.getIntent().getIntExtra(PageSign.KEY_PAGE_SIGN, PageSign.PURCHASE);
            boolean needGuide = mFragmentActivity.getIntent().getBooleanExtra(PageSign.KEY_NEED_GUIDE_TAG, false);
            int xpwAppCode = GlobalBuildConfig.SDK_APP_CODE;
            boolean Mall_4G = mFragmentActivity.getIntent().getBooleanExtra("Mall_4G", false);
            boolean p2pOnline = mFragmentActivity.getIntent().getBooleanExtra("OnLine", false);
            String cgsn = mFragmentActivity.getIntent().getStringExtra("CGSN");
            String imsi = mFragmentActivity.getIntent().getStringExtra("IMSI");
            String platformUserName = AppClient.getInstance().getUserName();
            // The 4G-mall flow changes the title, and for app code 18 it also prefixes the user
            // name.
            if (Mall_4G) {
                vh.tv_title.setText(mFragmentActivity.getString(R.string.f7));
                if (GlobalBuildConfig.SDK_APP_CODE == 18) {
                    // Uses the second dot-separated part of the application id, so an id of the
                    // form a.b.c with user u gives #b#u; the id must contain at least one dot.
                    String[] splitStr = GlobalBuildConfig.APPLICATION_ID.split("\\.");
                    platformUserName = String.format(Locale.getDefault(), "#%1$s#%2$s", splitStr[1], platformUserName);
                }
            }
            // Adds the fragment into the R.id.cb container under its class name as tag; the user
            // name passes through AppTypeUtils.toPlatformUsername after any prefix is added.
            mFragmentActivity.getSupportFragmentManager().beginTransaction().add(
                    R.id.cb, FragmentCloud.newInstance(pageSign, xpwAppCode, deviceId, countryCode,
                            device.getServerCode(), needGuide,
                            GlobalBuildConfig.is_cloud_buy_compatible, R.drawable.p4,
                            device.getMac(), device.isOnline(), device.getDeviceName(), AppTypeUtils.toPlatformUsername(platformUserName), Mall_4G, imsi, cgsn
                            , p2pOnline, String.valueOf(GlobalBuildConfig.SDK_APP_CODE), AppClient.getInstance().getUserId()
                    ), FragmentCloud.class.getSimpleName()).commit();
        } else {
            TraceLog.record("PW_APP_ERROR_CODE_CLOUD_CANNOT_FIND_COUNTRY_CODE");
        }
    }

    /**
     * Intent keys and values for the page to open in the cloud fragment; onInitView uses PURCHASE
     * when no page is given.
     */
    public interface PageSign {
        String KEY_NEED_GUIDE_TAG = "needGuide";
        String KEY_PAGE_SIGN = "pageSign";
        int PURCHASE = 0;
        int MY_MEAL = 1;
        int ORDER_MANAGEMENT = 2;
        int ACTIVATE = 4;
        int RENEW = 5;
    }
}
