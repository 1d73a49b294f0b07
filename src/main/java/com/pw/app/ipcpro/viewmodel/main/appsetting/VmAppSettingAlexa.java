/*
 * Holds the Alexa linking state for the app settings screen. initData loads the stored AlexaLink
 * from shared preferences and clears the stored copy in the same step. It drops the link if it
 * belongs to a different user. saveAlexaLinkData writes the held link back, or builds a new one
 * from the latest auth token when no link is held. getAccessToken prefers the token given to
 * setAuthTokenData over the loaded link. The remaining setters hold response data, the AWS code
 * and an unbind flag for callers.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting;

import app.util.GsonUtils;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import observable.ObservableValue;

import com.pw.app.ipcpro.net.alexa.ResponseAlexaUrl;
import com.pw.app.ipcpro.net.alexa.ResponseAuthToken;
import com.pw.app.ipcpro.net.alexa.ResponseCodeAuthData;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.core.model.alexa.AlexaLink;

import logging.Logger;

public class VmAppSettingAlexa extends AndroidViewModel {
    private static final String TAG = "VmAppSettingAlexa";

    public static final int STATE_LINK_ALEXA = 0;
    public static final int STATE_UNBIND = 2;
    public static final int STATE_BINDED = 3;

    public ObservableValue liveDataBindState = new ObservableValue();
    public ObservableValue liveDataBindStateV2 = new ObservableValue();

    //本地存储的，当前登录账户绑定的 alexa 数据，没有绑定存的是null
    private AlexaLink mAlexaLink;
    private ResponseCodeAuthData mCodeAuthData;
    private ResponseAuthToken mAuthTokenData;
    private ResponseAlexaUrl mAlexaUrlData;
    private String mAwsCode;
    private boolean mUnbindAccountFlag;

    public VmAppSettingAlexa(Application application) {
        super(application);
        mUnbindAccountFlag = false;
    }

    /**
     * Returns null when neither a token response nor a loaded link is held. This happens, for
     * example, before initData runs or after an account switch has dropped the link.
     */
    public String getAccessToken() {
        if (mAuthTokenData != null) {
            return mAuthTokenData.getAccess_token();
        }else if (mAlexaLink != null) {
            return mAlexaLink.getAccessToken();
        }

        return null;
    }

    public String getAwsCode() {
        return mAwsCode;
    }

    public void initData() {
        mAlexaLink = loadAlexaLinkData();
        //如果账户切换了 认为没有绑定
        if (mAlexaLink != null) {
            int userId = AppClient.getInstance().getUserId();
            int linkUserId = mAlexaLink.getAppUserId();
            // A link saved by another account is treated as unbound. For example, a link for user
            // 7 is dropped while user 9 is logged in.
            if (userId != linkUserId) {
                mAlexaLink = null;
            }
        }
    }

    private AlexaLink loadAlexaLinkData() {
        String str = BizSpConfig.getAlexaLinkData(getApplication());
        // The stored value is cleared on every load, so the link survives only if
        // saveAlexaLinkData is called later. A second load with no save in between gets nothing
        // back.
        BizSpConfig.setAlexaLinkData(getApplication(), null);
        try {
            AlexaLink data = GsonUtils.parseClass(str, AlexaLink.class);
            Logger.info("[VmAppSettingAlexa]loadAlexaLinkData() done.");
            return data;
        } catch (Exception e) {
            Logger.error("[VmAppSettingAlexa]loadAlexaLinkData() convert fail.", e);
        }
        return null;
    }

    public boolean isUnbindAccountFlag() {
        return mUnbindAccountFlag;
    }

    public void saveAlexaLinkData() {
        // A held link is saved unchanged; a newer token set through setAuthTokenData is not merged
        // into it.
        AlexaLink alexaLink = mAlexaLink;
        if (alexaLink == null) {
            alexaLink = new AlexaLink();
            alexaLink.setAppUserId(AppClient.getInstance().getUserId());
            ResponseAuthToken authToken = mAuthTokenData;
            if (authToken == null) {
                // With neither a link nor a token, nothing is written, so the stored value stays
                // cleared.
                return;
            }
            alexaLink.setAccessToken(authToken.getAccess_token());
            alexaLink.setExpiresIn(authToken.getExpires_in());
        }

        String str = GsonUtils.toJson(alexaLink);
        BizSpConfig.setAlexaLinkData(getApplication(), str);
        Logger.info("[VmAppSettingAlexa]saveAlexaLinkData() done.");
    }

    public void setAlexaUrlData(ResponseAlexaUrl alexaUrlData) {
        mAlexaUrlData = alexaUrlData;
    }

    public void setAuthTokenData(ResponseAuthToken authTokenData) {
        mAuthTokenData = authTokenData;
    }

    public void setAwsCode(String awsCode) {
        mAwsCode = awsCode;
    }


    public void setCodeAuthData(ResponseCodeAuthData codeAuthData) {
        mCodeAuthData = codeAuthData;
    }

    public void setUnbindAccountFlag(boolean unbindAccountFlag) {
        mUnbindAccountFlag = unbindAccountFlag;
    }
}
