package com.pw.sdk.android;

import trace.TraceLog;
import android.text.TextUtils;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.push.PushManager;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamInit;
import com.pw.sdk.core.param.sys.ParamPushToken;
import com.pw.sdk.core.param.sys.ParamRegister;
import com.pw.sdk.core.param.sys.ParamUnbindThirdAccount;

import logging.Logger;

/**
 * @desc SDK对外提供的接口，外层通过该类的静态方法来调用SDK功能。
 */
public class PwSdk {

    /**
     * <p>用户模块接口，主要功能：
     * <p>1、第三方登陆相关。
     * <p>2、注册/登陆/退出/修改密码/忘记密码等登录注册操作。
     * <p>3、设置相关信息，包括推送、用户名、主动上传日志到云接口等。
     */
    public static class PwModuleUser {

        /**
         * 设置推送
         *
         * @param pushType 推送类型
         * @param pushToken 需要推送到的token
         * @return 是否成功
         */
        public static boolean setPushToken(int pushType, String pushToken) {
            // The token is stored in PushManager first, and registerPushToken reads it back from
            // there. An empty token is therefore still stored, but the call returns false without
            // reaching the native layer.
            PushManager.getInstance().updatePushToken(pushType, pushToken);
            return registerPushToken();
        }

        /**
         * 取消推送注册
         *
         * @return 是否成功
         */
        public static boolean unregisterPushToken() {
            // The current push type is kept with an empty token, and the request is tagged with
            // the current user and server name.
            ParamPushToken paramPushToken = new ParamPushToken(PushManager.getInstance().getPushType(), "");
            AppClient appClient = AppClient.getInstance();
            paramPushToken.setUserId(appClient.getUserId());
            paramPushToken.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(paramPushToken);
        }

        /**
         * 向底层接口设置当前的推送token
         *
         * @return 是否成功，token为空时返回false
         */
        private static boolean registerPushToken() {
            PushManager pushManager = PushManager.getInstance();

            int pushType = pushManager.getPushType();
            String pushToken = pushManager.getPushToken();
            // This empty check applies only to registration. unregisterPushToken sends an empty
            // token on purpose.
            if (TextUtils.isEmpty(pushToken)) {
                TraceLog.warn("PwLog:registerPushToken fail. token is empty.");
                return false;
            }
            TraceLog.debug("PwLog:registerPushToken " + pushType + " : " + pushToken);
            ParamPushToken paramPushToken = new ParamPushToken(pushType, pushToken);
            AppClient appClient = AppClient.getInstance();
            paramPushToken.setUserId(appClient.getUserId());
            paramPushToken.setUserServerName(appClient.getUserServerName());
            return PwNativeApi.nSetPushToken(paramPushToken);
        }

        /**
         * 解绑第三方登录信息
         *
         * @param paramUnbindThirdAccount {@link ParamUnbindThirdAccount}
         */
        public static int unbindThirdAccount(ParamUnbindThirdAccount paramUnbindThirdAccount) {
            // The platform prefix is written into the caller's parameter object before the native
            // call, so that object is changed by this method.
            paramUnbindThirdAccount.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnbindThirdAccount(paramUnbindThirdAccount);
        }

        /**
         * 反注册第三方登录信息
         *
         * @param paramUnbindThirdAccount {@link ParamUnbindThirdAccount}
         * @return {@link ResponseObject}
         */
        @Deprecated
        public static ResponseObject unregisterThirdAccount(ParamUnbindThirdAccount paramUnbindThirdAccount) {
            paramUnbindThirdAccount.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
            return PwNativeApi.nUnregisterThirdAccount(paramUnbindThirdAccount);
        }

        /**
         * 设置profile图片。
         *
         * @param width     图片宽度
         * @param pngData   图片内容
         * @param pngLength 图片长度
         */
        public static int setProfilePicture(int width, byte[] pngData, int pngLength) {
            return PwNativeApi.nSetProfilePicture(width, pngData, pngLength);
        }

        /**
         * 设置用户名。
         *
         * @param userId   用户ID。
         * @param userName 用户名。
         */
        public static int setUserNickName(int userId, String userName) {
            return PwNativeApi.nSetUserNickName(userId, userName);
        }

        /**
         * 设置玩家分组。
         *
         * @param playGroup 玩家分组。
         * @param deviceId  设备id。
         */
        public static int setPlayGroup(int playGroup, String deviceId) {
            return PwNativeApi.nSetPlayGroup(playGroup, deviceId);
        }

        /**
         * 主动上传本地日志到反馈日志云。
         *
         * @param userName 用户名。
         * @param desc     描述信息。
         */
        public static boolean uploadFeedBackLog2Cloud(String userName, String desc) {
            return PwNativeApi.nUploadFeedBackLog2Cloud(userName, desc);
        }

        /**
         * 上报activity。
         */
        public static int setWebUserActivity(String activityCode, String activityDesc) {
            return PwNativeApi.nSetWebUserActivity(activityCode, activityDesc);
        }

        /**
         * 重置密码。
         *
         * @param paramRegister 需设置的密码。
         */
        public static int resetPsw(ParamRegister paramRegister) {
            return PwNativeApi.nResetPsw(paramRegister);
        }

        /**
         * 重置密码，基于sdk内部账号生成及参数校验。
         *
         * @param newPassword 新密码
         */
        public static int resetPsw(String account, String newPassword, String verifyCode) {
            // Phone detection here uses the single-argument overload without a country ISO, unlike
            // getVerifyCode.
            boolean usePhoneNumberType = PwSdkVerify.PwVerifyUser.isPhoneAccount(account);
            if (usePhoneNumberType) {
                account = PwSdkVerify.PwVerifyUser.formatPhoneAccount(account);
            }
            String userName = AppTypeUtils.toPlatformUsername(account);
            ParamRegister param = new ParamRegister(userName, newPassword, verifyCode);
            return resetPsw(param);
        }

        /**
         * 切换区域。检查当前SDK状态、登出、ping、SDK初始化、新账号登录验证。
         *
         * @param targetRegionCode  目标区域
         * @param isReLogin         是否登录验证，true：将使用相同参数登录一遍做为验证
         * @param callbackReLoginOk 回调
         */
        public static void switchRegion(String targetRegionCode, boolean isReLogin, final ICallbackP1<Boolean> callbackReLoginOk) {
            switchRegion(targetRegionCode, "", isReLogin, callbackReLoginOk);
        }

        /**
         * 切换区域, 适用于登录业务。检查当前SDK状态、登出、ping、SDK初始化。
         *
         * @param targetRegionCode   目标区域
         * @param customSdkLoginIp   自定义sdk登录服务器ip
         * @param callbackLoginReady 回调：切换区域并重新初始化执行之后的结果
         */
        public static void switchRegionWithoutLogin(String targetRegionCode, String customSdkLoginIp, final ICallbackP1<Boolean> callbackLoginReady) {
            switchRegion(targetRegionCode, customSdkLoginIp, false, callbackLoginReady);
        }

        /**
         * <p>切换区域。检查当前SDK状态、登出、ping、SDK初始化。
         *
         * @param targetRegionCode  目标区域
         * @param customSdkLoginIp  自定义sdk登录服务器ip，仅记录日志
         * @param isReLogin         是否登录验证，true：将使用相同参数登录一遍做为验证
         * @param callbackReLoginOk 切换区域成功后，是否已重新登录的回调
         */
        public static void switchRegion(final String targetRegionCode, String customSdkLoginIp, boolean isReLogin, final ICallbackP1<Boolean> callbackReLoginOk) {
            // customSdkLoginIp is used only in this log line; it does not affect the switch.
            Logger.info("PwLog[accountOperate]switchRegion - regionCode: " + targetRegionCode + " customLoginIp: " + customSdkLoginIp + " isReLogin: " + isReLogin);
            final AppClient appClient = AppClient.getInstance();
            // The callback is invoked synchronously with false on these early exits, before any
            // network work.
            if (!appClient.isSdkStateOk()) {
                Logger.warn("PwLog[accountOperate]switchRegion - sdk state is not ok");
                callbackReLoginOk.onCallback(false);
                return;
            }
            // The current session is logged out before any ping or re-init. If logout fails, the
            // switch stops here and nothing is re-initialised.
            if (!logout()) {
                Logger.warn("PwLog[accountOperate]switchRegion - PwModuleUser.logout error");
                callbackReLoginOk.onCallback(false);
                return;
            }
            appClient.toPingWithConfServerIp(targetRegionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
                @Override
                public void onCallback(Boolean success, PwSdkUseServerIpInfo sdkServerIpInfo) {
                    Logger.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp, aBoolean: " + success);
                    // Init runs only when the ping reports success and also returns server info.
                    // Either failure falls through to the single false callback at the end.
                    if (CollectUtil.getValue(success) && sdkServerIpInfo != null) {
                        // The target region is written into the ping result before init, so the
                        // SDK is initialised for the requested region.
                        sdkServerIpInfo.regionCode = targetRegionCode;
                        if (appClient.toInitSdkWithSyncState(sdkServerIpInfo)) {
                            Logger.info("PwLog [accountOperate]switchRegion - re netInit SUCCESS, InitOk!!!");
                            String initSdkServerCode = appClient.getInitSdkServerCode();
                            // The DynamoDB client is set up with the server code produced by the
                            // new init, not with the requested region code.
                            PwModuleSystem.globalInitDynamoDBClient(initSdkServerCode);
                            if (isReLogin) {
                                // A clone of the stored login parameters is passed, so the stored
                                // copy is not handed to accountLogin. The wrapper around null
                                // turns every login event into a no-op, so the outcome is taken
                                // only from the state checks below.
                                accountLogin(appClient.getAccountParamLogin().clone(), false, wrapLoginCallback(null));
                                // The result reflects login and manager-connection state as read
                                // immediately after accountLogin returns. The callback gets true
                                // only when both checks pass.
                                boolean isLoginOk = appClient.getAccountClient().isLoginStateOk();
                                boolean isMgrConnected = appClient.getDeviceClient().isConnectedMgr();
                                Logger.info("PwLog [accountOperate]switchRegion - isLoginStateOk: " + isLoginOk + " isConnectedMgr: " + isMgrConnected);
                                callbackReLoginOk.onCallback(isLoginOk && isMgrConnected);
                            } else {
                                Logger.info("PwLog [accountOperate]switchRegion - without noReLogin success");
                                callbackReLoginOk.onCallback(true);
                            }
                            return;
                        }
                        Logger.warn("PwLog [accountOperate]switchRegion - re netInit FAILED");
                    } else {
                        Logger.info("PwLog [accountOperate]switchRegion - toPingWithConfServerIp FAILED");
                    }
                    // Every path through this handler calls the callback exactly once. Success
                    // paths return early, and both failure paths reach this line.
                    callbackReLoginOk.onCallback(false);
                }
            });
        }

        /**
         * Each event is forwarded only when a callback is given. With null, all login events are
         * ignored.
         */
        private static PwSdkCb.PwLoginCb wrapLoginCallback(final PwSdkCb.PwLoginCb callback) {
            return new PwSdkCb.PwLoginCb() {
                @Override
                public void onLoginSuc() {
                    if (callback != null) callback.onLoginSuc();
                }

                @Override
                public void onUserNameTagWrong() {
                    if (callback != null) callback.onUserNameTagWrong();
                }

                @Override
                public void onAccountVerifyError() {
                    if (callback != null) callback.onAccountVerifyError();
                }

                @Override
                public void onAccountNotExist() {
                    if (callback != null) callback.onAccountNotExist();
                }

                @Override
                public void onLoginFail() {
                    if (callback != null) callback.onLoginFail();
                }

                @Override
                public void onUnSupportThirdLogin() {
                    if (callback != null) callback.onUnSupportThirdLogin();
                }
            };
        }

        /**
         * 获取验证码
         *
         * @param account    账号，email或phone账号
         * @param countryIso 国家的iso，若account为phone账号，用于格式化账号
         * @param notice_way 通知方式，-1时根据账号类型自动选择
         * @return 请求的结果，如果为null，则为账号无效
         */
        public static String getVerifyCode(String countryIso, String account, int notice_way) {
            Logger.info("PwLog [accountOperate]getVerifyCode - countryCode: " + countryIso + " account: " + account + " notice_way: " + notice_way);
            // Empty accounts and accounts longer than 56 characters return null, which callers
            // read as an invalid account.
            if (TextUtils.isEmpty(account) || account.length() > 56) {
                Logger.warnFormat("[accountOperate]getVerifyCode(acc=%s) account invalid.", account);
                return null;
            }
            // The account is lowercased before classification, so the email and phone checks and
            // the platform username all see the lowercase form.
            account = account.toLowerCase();
            boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryIso, account);
            // -1 means choose automatically: 2 for email accounts, 1 for everything else,
            // including phone and custom accounts.
            if (notice_way == -1) {
                notice_way = isEmailAccount ? 2 : 1;
            }
            if (isPhoneAccount) {
                // Phone numbers are formatted with countryIso before toPlatformUsername, so the
                // same number always maps to the same platform username.
                account = PwSdkVerify.PwVerifyUser.formatPhoneAccount(countryIso, account);
            }
            final String userName = AppTypeUtils.toPlatformUsername(account);
            Logger.info("PwLog [accountOperate]getVerifyCode - emailAccount: " + isEmailAccount + " phoneAccount: "
                    + isPhoneAccount + " noticeWay: " + notice_way + "\n account: " + account + " userName: " + userName);
            AppClient appClient = AppClient.getInstance();
            ParamInit paramInit = appClient.getParamInitInfo();
            int nLangNo = getLangNo(paramInit.getLanguage());
            if (isEmailAccount || isPhoneAccount) {
                long nSendNotification = PwNativeApi.nSendNotification(userName, nLangNo, paramInit.getAppCode(), 1, notice_way);
                Logger.info("PwLog [accountOperate]getVerifyCode - " + "nSendNotification userName: " + userName + " langNo: " + nLangNo + " getAppCode: " + paramInit.getAppCode() + " noticeType: " + 1 + " result: " + nSendNotification);
                // A native result of 0 means the notification was sent and maps to "ok". Any other
                // value is returned as its decimal string, e.g. 5 becomes "5".
                return nSendNotification != 0 ? String.valueOf(nSendNotification) : "ok";
            } else {
                // Accounts that are neither email nor phone use the custom verify-code call. Its
                // result is returned unchanged.
                String result = PwNativeApi.nGetCustomVerifyCode(userName, nLangNo, paramInit.getAppCode());
                Logger.info("PwLog [accountOperate]getVerifyCode - nSendNotification userName: " + userName + " langNo: " + nLangNo + " getAppCode: " + paramInit.getAppCode() + " result: " + result);
                return result;
            }
        }

        /**
         * 修改密码，基于sdk内部账号生成及参数校验。
         *
         * @param account            账号
         * @param originalPSW        原密码。
         * @param newPSW             新密码。
         * @param modify_by_verifyCode 依据验证码进行修改密码
         * @return 底层接口的返回码
         */
        public static int modifyPsw(String account, String originalPSW, String newPSW, boolean modify_by_verifyCode) {
            // As in resetPsw, a phone account is formatted before the platform username is built.
            // The native return code is passed back unchanged.
            boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(account);
            if (isPhoneAccount) {
                account = PwSdkVerify.PwVerifyUser.formatPhoneAccount(account);
            }
            String userName = AppTypeUtils.toPlatformUsername(account);
            ParamRegister paramRegister = ParamRegister.createModifyPswParam(userName, originalPSW, newPSW);
            int result = PwNativeApi.nModifyPsw(paramRegister, modify_by_verifyCode);
            Logger.info("PwLog [accountOperate]modifyPsw - createModifyPswParam, result: " + result + " isPhoneAccount: " + isPhoneAccount + " userName: " + userName);
            return result;
        }
    }
}
