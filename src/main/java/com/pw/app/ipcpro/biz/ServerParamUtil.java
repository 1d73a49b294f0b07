/*
 * Builds the parameter objects sent to the server that describe the signed-in account and one or
 * more devices. Account fields come from AppClient, the locally stored nickname, the locale, the
 * country code, the time zone and the build config. Each device becomes a ParamDevice, or a
 * ParamDevice4g carrying SIM identifiers from the SDK cache. Cached string fields fall back to
 * "unknown" when the caches have nothing.
 */
package com.pw.app.ipcpro.biz;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.model.server.ParamAccountInfo;
import com.pw.app.ipcpro.model.server.ParamDevice;
import com.pw.app.ipcpro.model.server.ParamDevice4g;
import com.pw.app.ipcpro.utils.HashUtil;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.product.ProductUtil;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwMod4GDeviceParams;
import com.pw.sdk.core.util.TimeZoneUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import collection.ListUtils;

/**
 * 请求服务器的参数构造
 * note: 统一管理参数构造
 */
public abstract class ServerParamUtil {

    public static ParamAccountInfo buildAccountInfo(Context aContext) {
        aContext = aContext.getApplicationContext();

        final ParamAccountInfo info = new ParamAccountInfo();

        final AppClient __appClient = AppClient.getInstance();
        final String __appUsername = __appClient.getUserServerName();
        final int __appUserId = __appClient.getUserId();
        final LocalAccountInfoSource __infoSource = LocalAccountInfoSource.getInstance();
        String __nickname = __infoSource.getAccountNickname(aContext, __appUserId);
        if (__nickname == null) {
            __nickname = ""; // 防止为null
        }

        final String __lan = Locale.getDefault().getLanguage(); // 本地配置语言
        final String __region = DataRepoCountryCode.getInstance().get();

        // The offset is divided by 1000, so an offset of 28800000 becomes 28800.
        final int __zone = TimeZoneUtil.getCurrTimeZoneOffSet() / 1000; // 本地机型时区

        final int __appId = GlobalBuildConfig.SDK_APP_CODE; // 访问app ID

        final int __appVer = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME); // 集成了SDK的App版本

        info.setAccount(__appUsername);
        info.setAccountId(__appUserId);
        info.setNickname(__nickname);
        info.setLan(__lan);
        info.setRegion(__region);
        info.setZone(__zone);
        info.setAppId(__appId);
        info.setAppVersion(__appVer);

        return info;
    }

    /** 一台或多台设备信息 */
    public static List<ParamDevice> buildDeviceParams(List<PwDevice> aDeviceList) {
        final List<ParamDevice> __list = new ArrayList<>();
        // Null or empty input gives a new empty list. Otherwise there is one entry per device in
        // the same order, and a null element throws from buildDeviceParam.
        if (ListUtils.isEmpty(aDeviceList)) {
            return __list;
        }

        for (PwDevice device : aDeviceList) {
            __list.add(buildDeviceParam(device));
        }

        return __list;
    }

    public static ParamDevice buildDeviceParam(@NonNull PwDevice aDevice) {
        Objects.requireNonNull(aDevice, "device must not null.");

        final ParamDevice iDeviceParam;
        // Only devices that support 4G and are not limited to third-party cards get the 4G
        // subclass. Its values come from the SDK cache, not from a fresh query.
        if (aDevice.isSupport4g() && !aDevice.isSupportOnlyThird4gCard()) {
            final PwSdkManager __pwSdkManager = PwSdkManager.getInstance();
            final ParamDevice4g __device4gInfo = new ParamDevice4g();
            iDeviceParam = __device4gInfo;

            final PwMod4GDeviceParams __4gInfo = __pwSdkManager.getDevice4gInfoFromCache(aDevice.getDeviceId());
            String __imsi = null;
            String __iccid = null;
            String __msn = null;
            if (__4gInfo != null) {
                __imsi = __4gInfo.getImsi();
                __iccid = __4gInfo.getIccid();
                __msn = __4gInfo.getCgsn();
            }

            // Each identifier is set to "unknown" if it is missing from the cache entry or the
            // whole entry is missing. MSN is filled from getCgsn.
            if (__iccid == null) {
                __iccid = "unknown";
            }

            if (__msn == null) {
                __msn = "unknown";
            }

            if (__imsi == null) {
                __imsi = "unknown";
            }

            __device4gInfo.setImsi(__imsi);
            __device4gInfo.setIccid(__iccid);
            __device4gInfo.setMsn(__msn);

        } else {
            iDeviceParam = new ParamDevice();
        }

        final String __uuid = aDevice.getMac();
        final int __deviceId = aDevice.getDeviceId();
        final String __deviceName = aDevice.getDeviceName();
        final String __deviceType = ProductUtil.getProduct(aDevice.getDeviceParam());
        // The firmware version is read from the SDK cache and trimmed by extractVersion.
        final String __firmwareVer = extractVersion(PwSdkManager.getInstance().getDeviceFirmwareFullVersionFromCache(__deviceId));
        final String __server = aDevice.getServerCode();
        // Online state and ownership are sent as the strings on/off and share/owner.
        final String __deviceState = aDevice.isOnline() ? "on" : "off";
        final String __devAttr = aDevice.isShared() ? "share" : "owner";

        iDeviceParam.setUuid(__uuid);
        iDeviceParam.setDeviceId(__deviceId);
        iDeviceParam.setDeviceName(__deviceName);
        iDeviceParam.setDeviceType(__deviceType);
        iDeviceParam.setFirmwareVer(__firmwareVer);
        iDeviceParam.setServer(__server);
        iDeviceParam.setDeviceState(__deviceState);
        iDeviceParam.setDevAttr(__devAttr);
        return iDeviceParam;
    }

    // 特殊处理，统一版本提取
    private static String extractVersion(String aFirmwareVer) {
        // Returns the text from the first "_V" to the end, keeping the "_V" itself, so
        // "ABC_V1.2.3" gives "_V1.2.3". A null input, or one without "_V", gives "unknown".
        String iResult = null;
        final String keyword = "_V";
        if (aFirmwareVer != null && aFirmwareVer.contains(keyword)) {
            final int index = aFirmwareVer.indexOf(keyword);
            iResult = aFirmwareVer.substring(index);
        }

        if (iResult == null) {
            iResult = "unknown";
        }

        return iResult;
    }

    /**
     * Both getters delegate directly to HashUtil and hold no state of their own.
     */
    public static String getAppInfo() {
        return HashUtil.hashCurrentHour();
    }

    public static String getSystemInfo() {
        return HashUtil.hashNtpHour();
    }
}
