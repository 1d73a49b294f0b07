/*
 * Resolves the user's country code and decides whether it is "CN". The static methods read storage
 * on every call: first PwMkvSdkHelper, then shared preferences through BizSpConfig. A code found
 * only in preferences is copied back into PwMkvSdkHelper, so later lookups find it in the first
 * source. The instance keeps a code in an observable that load fills from the same sources and
 * that post and savePost update.
 */
package com.pw.app.ipcpro.model.datarepo.system;

import observable.ObservableValue;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.util.CollectUtil;

import logging.Logger;

public class DataRepoCountryCode {

    static final String TAG = "DataRepoCountryCode";
    private static volatile DataRepoCountryCode sInstance = null;

    private final ObservableValue<String> configServer = new ObservableValue();

    private DataRepoCountryCode() {
    }

    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCountryCode.class) {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }

    /**
     * 获取本地国家码
     * 优先级：1. 本地云平台国家码；  2. 本地sharedPreferences国家码
     */
    public static String getCountyCode(Context context) {
        String countyCode = PwMkvSdkHelper.getCountryCode();
        // A null context skips the preference fallback, so the helper's value is returned as is,
        // even if empty.
        if (TextUtils.isEmpty(countyCode) && context != null) {
            // 若未查询到相关记录，则从sharedPreferences中获取
            countyCode = BizSpConfig.getSpCountryCode(context);
            if (!TextUtils.isEmpty(countyCode)) {
                PwMkvSdkHelper.setCountryCode(countyCode);
            }
        }
        Logger.info(TAG + "[accountOperate]getCountyCode - local data: " + countyCode);
        return countyCode;
    }

    public static DataRepoCountryCode getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCountryCode.class) {
                if (sInstance == null) {
                    sInstance = new DataRepoCountryCode();
                }
            }
        }
        return sInstance;
    }

    /**
     * 确定是不是大陆版本
     * 优先级：1. 本地云平台国家码；  2. 本地sharedPreferences国家码；   3，传进来的默认值
     */
    public static boolean isCnCode(Context context, String defCountryCode) {
        String countyCode = getCountyCode(context);
        // A stored code takes priority over the default, which applies only when nothing is
        // stored; stored "US" with default "CN" gives false.
        if (TextUtils.isEmpty(countyCode)) {
            countyCode = defCountryCode;
        }

        return CollectUtil.isEqualIgnoreCase(countyCode, "CN");
    }

    public static boolean isCnCodeWithDefaultCn(Context context) {
        return isCnCode(context, "CN");
    }

    /**
     * Returns "" instead of null before load or after a null post.
     */
    public String get() {
        String configServerStringValue = configServer.getValue();
        if (configServerStringValue == null)
            return "";
        return configServerStringValue;
    }

    public boolean isCn(String defCountryCode) {
        String countryCode = getInstance().get();
        // The default applies only when the observable holds no code; once a code is loaded, the
        // default is ignored.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = defCountryCode;
        }

        return CollectUtil.isEqualIgnoreCase(countryCode, "CN");
    }

    public boolean isCnWithDefaultCn() {
        return isCn("CN");
    }

    public void load(Context context) {
        String LDCountryCode = configServer.getValue();
        Logger.info(TAG + "[accountOperate]load - LD data: " + LDCountryCode);
        // A value already in the observable takes priority; storage is read only when it is empty.
        if (TextUtils.isEmpty(LDCountryCode)) {
            //优先从mkvSdk获取国家码
            LDCountryCode = PwMkvSdkHelper.getCountryCode();
            if (TextUtils.isEmpty(LDCountryCode)) {
                //其次从sharedPreferences 中获取国家码
                LDCountryCode = BizSpConfig.getSpCountryCode(context);
                if (!TextUtils.isEmpty(LDCountryCode)) {
                    PwMkvSdkHelper.setCountryCode(LDCountryCode);
                }
            }
        }
        Logger.info(TAG + "[accountOperate]load - local data: " + LDCountryCode);

        // Stored even when both sources are empty, so observers are notified either way.
        configServer.setValue(LDCountryCode);
    }

    public void observe(LifecycleOwner owner, Observer<? super String> observer) {
        // A null observer is ignored rather than registered.
        if (observer == null)
            return;

        configServer.observe(owner, observer);
    }

    public void post(String countryCode) {
        configServer.postValue(countryCode);
    }

    public void save(String countryCode) {
        // Only persists; the observable keeps its old value until post. savePost persists first,
        // then posts.
        PwMkvSdkHelper.setCountryCode(countryCode);
    }

    public void savePost(String countryCode) {
        save(countryCode);
        post(countryCode);
    }
}
