/*
 * Backs a personal-info screen: the constructor caches the signed-in user id and the local-mode
 * flag, and initData re-reads the id if it was not yet set. Avatar and nickname loads run as named
 * tasks through ThreadExeUtil.execGlobal. Each reads local account storage first and falls back to
 * the SDK, storing what the SDK returns so later loads stay local. Bound third-party accounts are
 * published through liveDataUserBindThirdAccount, and a chosen photo is compressed, cached locally
 * and uploaded on the caller's thread.
 */
package com.pw.app.ipcpro.viewmodel.main.mine;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.pw.app.ipcpro.model.datarepo.account.LocalAccountInfoSource;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.account.AccountClient;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountList;

import logging.Logger;
import observable.ObservableValue;

public class VmPersonalInfo extends AndroidViewModel {
    private static final String TAG = "VmPersonalInfo";
    public AppClient appClient;
    public boolean isLocalMode;
    public AccountClient accountClient;
    public ObservableValue liveDataUserBindThirdAccount;

    public int userId;

    public VmPersonalInfo(Application application) {
        super(application);
        this.liveDataUserBindThirdAccount = new ObservableValue();
        this.appClient = AppClient.getInstance();
        this.accountClient = AccountClient.getInstance();
        // Captured once here; it can be 0 or negative when nobody is signed in yet, which is why
        // initData checks it again.
        this.userId = appClient.getUserId();
        isLocalMode = PwSdk.PwModuleSystem.isLocalMode();
    }

    @SuppressLint("SuspiciousIndentation")
    public boolean initData(){
        // Retries only when the stored id is below 1. For example, if the constructor saw 0 and a
        // user with id 42 has since signed in, this stores 42 and returns true.
        if (userId < 1){
            userId = AppClient.getInstance().getUserId();
        }
        Logger.info("VmPersonalInfo [accountOperate]initData - userId: " + userId + " isLocalMode: " + isLocalMode);
        return userId > 0;
    }

    public void loadAvatarAsync(Context context,ICallbackP1<Uri> callbackP1) {
        ThreadExeUtil.execGlobal("loadAvatarAsync", new Runnable() {
            @Override
            public void run() {
                // Reads the id from appClient again instead of using the userId field.
                Uri avatarUri = LocalAccountInfoSource.getInstance().getAccountImgUri(context, appClient.getUserId());
                Logger.info("VmPersonalInfo loadAvatarAsync - getAccountImgUri 1 avatarUri: " + avatarUri);
                // Only when no local image exists: it downloads the bytes, records the fetch time
                // and stores them, then re-reads the URI so the callback gets the local one. If
                // the download returns null, the callback receives null.
                if (avatarUri == null) {
                    byte[] bytes = PwSdk.PwModuleUser.getAppProfilePicture(appClient.getUserId());
                    if (bytes != null) {
                        BizSpConfig.setProfileRecordTime(context,appClient.getUserId(),System.currentTimeMillis());
                        LocalAccountInfoSource.getInstance().setAccountImgUri(context, appClient.getUserId(), bytes);
                        avatarUri = LocalAccountInfoSource.getInstance().getAccountImgUri(context, appClient.getUserId());
                    }
                }
                Logger.info("VmPersonalInfo loadAvatarAsync - getAccountImgUri 2 avatarUri: " + avatarUri);
                callbackP1.onCallback(avatarUri);
            }
        });
    }

    public void loadNickerAsync(Context context,ICallbackP1<String> callbackP1) {
        ThreadExeUtil.execGlobal("loadNickerAsync", new Runnable() {
            @Override
            public void run() {
                String nickname = LocalAccountInfoSource.getInstance().getAccountNickname(context, appClient.getUserId());
                // A null or empty local nickname triggers a server lookup. Whatever the server
                // returns is stored locally, and if the lookup yields nothing the original empty
                // value is passed on.
                if(TextUtils.isEmpty(nickname)){
                    PwModUserAppInfo userAppInfo = PwSdk.PwModuleUser.getAppUserInfo(appClient.getUserId());
                    if (userAppInfo != null) {
                        nickname = userAppInfo.getNickname();
                        LocalAccountInfoSource.getInstance().setAccountNickname(context, appClient.getUserId(), nickname);
                    }
                }
                Logger.info("VmPersonalInfo loadNickerAsync - nickname: " + nickname);
                callbackP1.onCallback(nickname);
            }
        });
    }

    public void queryUserBindThirdAccount(final String userName,boolean isCheckTaskQueue, ICallbackP1<Boolean> callbackP1) {
        Logger.info("VmPersonalInfo [accountOperate]queryUserBindThirdAccount - userName: " + userName + " isCheckTaskQueue: " + isCheckTaskQueue);
        // With the check enabled, a pending task of the same name makes this return at once, and
        // callbackP1 is not called at all.
        if(isCheckTaskQueue && ThreadExeUtil.hasTaskInQueue("queryUserBindThirdAccount")){
            Logger.warn("VmPersonalInfo [accountOperate]queryUserBindThirdAccount - hasTaskInQueue true");
            return;
        }
        // An empty user name publishes an empty list and reports false without querying the SDK.
        if(TextUtils.isEmpty(userName)){
            liveDataUserBindThirdAccount.update(new PwUserBindThirdAccountList());
            if (callbackP1 != null) {
                callbackP1.onCallback(false);
            }
            return;
        }
        ThreadExeUtil.execGlobal("queryUserBindThirdAccount", new Runnable() {
            @Override
            public void run() {
                PwUserBindThirdAccountList respList = PwSdk.PwModuleUser.queryUserBindThirdAccount(userName);
                // The SDK result is published as returned, and true only means the query ran, not
                // that any accounts were found.
                liveDataUserBindThirdAccount.update(respList);
                if (callbackP1 != null) {
                    callbackP1.onCallback(true);
                }
            }
        });
    }

    public int setSelectPhotoSync(Bitmap bitmap, String path) {
        byte[] imgByte = ImageUtil.getCompressedImageBytes(path,50);
        int byteSize = imgByte.length;
        // 打印字节大小
        Logger.info("VmPersonalInfo setSelectPhotoSync - imgByte: " + byteSize);
        // An empty compressed image returns -1 before anything is cached or uploaded.
        if(byteSize <= 0){
            return -1;
        }
        //存一份本地缓存
        LocalAccountInfoSource.getInstance().setAccountImgUri(getApplication(),appClient.getUserId(), imgByte);
        // The local copy is already written at this point, so it stays even if the upload fails.
        // Any nonzero SDK result is mapped to -1.
        int result = PwSdk.PwModuleUser.setProfilePicture(appClient.getUserId(), imgByte, byteSize);
        Logger.info("VmPersonalInfo setSelectPhotoSync - setProfilePicture, result: " + result);
        return result == 0 ? 0 : -1;
    }
}
