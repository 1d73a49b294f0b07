package com.pw.sdk.android;

import tracing.TraceLog;
import android.text.TextUtils;
import com.pw.sdk.android.biz.StringUtils;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.crypto.Md5Util;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.mkv.PwMkvSdkHelper;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModUserAppInfo;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.core.model.account.PwUserInfo;
import com.pw.sdk.core.model.ddb.DdbStringResp;
import com.pw.sdk.core.model.server.PwSdkUseServerIpInfo;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.response.base.ResponseBase;
import com.pw.sdk.core.param.sys.ParamBindThirdAccount;
import com.pw.sdk.core.param.sys.ParamFreeClientValidCheck;
import com.pw.sdk.core.param.sys.ParamLogin;
import com.pw.sdk.core.param.sys.ParamNetConnect;
import com.pw.sdk.core.param.sys.ParamRegister;

import logging.Logger;

import v8.B_2;
import v8.C_2;

public class PwSdk {
	
	public static class PwModuleDevice{

		public static boolean sendDeviceAlarm(int handle) {
			return sendDeviceAlarm(handle,"");
		}

		public static boolean setVisualAngleType(int handle, int angle) {
			PwDevice device = DeviceManager.getDataSource().getDevice(handle);

			if (device == null) {
				TraceLog.error("setVisualAngleType() deviceId = [" + handle + "] device is null.");
				return false;
			}
			if (!device.isOwner()) {
				TraceLog.error("setVisualAngleType() deviceId = [" + handle + "] device not owner.");
				return false;
			}

			return setVisualAngleType(handle, device.getDeviceParam(), angle);
		}
	}

	public static class PwModuleUser{
		public static int accountRegister(final String countryCode, final String account, final String password, final String verifyCode) {

			Logger.info("PwLog [accountOperate]accountRegister - countryCode: " + countryCode + " account: " + account + " psw: *" + " verifyCode: *");

			// email格式
			boolean isEmailAccount = PwSdkVerify.PwVerifyUser.isEmailAccount(account);
			boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(countryCode, account);
			String userName = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(countryCode, account) : account;
			userName = AppTypeUtils.toPlatformUsername(userName);

			if (isEmailAccount || isPhoneAccount) {  // email、phone account
				ParamRegister register = new ParamRegister(userName, password, verifyCode);
				int result = PwNativeApi.nCreateAccount(register);
				Logger.info("PwLog [accountOperate]accountRegister - use api nCreateAccount, result: " + result + ", param: " + register);
				return result;
			} else { // 备注的账号
				String md5Password = Md5Util.hashStr(password);
				String md5PasswordMd5Code = Md5Util.hashStr(md5Password + verifyCode);
				ParamRegister register = new ParamRegister(userName, md5Password, md5PasswordMd5Code);
				int result = PwNativeApi.nCreateCustomAccount(register);
				Logger.info("PwLog [accountOperate]accountRegister - use api nCreateCustomAccount, result: " + result + ", param: " + register);
				return result;
			}
		}

		public static void accountLogin(final ParamLogin paramLogin, final boolean isLoadAppConf, final PwSdkCb.PwLoginCb cb){

			PwSdkCb.PwLoginCb listener = wrapLoginCallback(cb);

			AppClient appClient = AppClient.getInstance();
			ResponseBase responseBase = appClient.getAccountClient().accountLogin(paramLogin, isLoadAppConf);

			Logger.info("PwLog [accountOperate]accountLogin - response: " + responseBase);
			if (responseBase == null) {
				Logger.error("PwLog [accountOperate]accountLogin - FAIL, response is null");
				listener.onLoginFail();
				return;
			}
			if (! responseBase.isSuc()) {
				long longValue = responseBase.getError();
				Logger.info("PwLog [accountOperate]accountLogin - errCode: " + longValue);
				if(102L == longValue){
					listener.onAccountNotExist();
				}else if(104L == longValue){
					listener.onAccountVerifyError();
				}else if(103L == longValue){
					listener.onLoginFail();
				} else if (114L == longValue) {
					listener.onUserNameTagWrong();
				}else{
					listener.onLoginFail();
				}
				return;
			}

			boolean needConnectMgr = true;
			if (paramLogin.isUseThirdLoginApi()) {
				PwAccountLoginResp loginResp = appClient.getAccountClient().getAccountLoginResp();
				Logger.info("PwLog [accountOperate]accountLogin - SUCCESS, netLogin: " + loginResp);
				if (loginResp.getUserId() == 0) {  // 没有关联userId的三方账号，可以登录成功，但没有userId等关键信息
					needConnectMgr = false;
					Logger.warn("PwLog [accountOperate]accountLogin - SUCCESS, but third not relate bind");
					listener.onLoginSuc();
				}
			}
			if (needConnectMgr) {
				appClient.cancelConnectMgr("accountLogin success, ready to connect mgr.");
				boolean connected = false;
				for (int i = 0; i < 4; i++) {
					connected = appClient.getDeviceClient().connectMgr();
					if (connected) {
						break;
					}
					ThreadExeUtil.sleep(500L);
				}

				if (!connected) {
					Logger.error("PwLog [accountOperate]accountLogin - connectMgr fail.");
					listener.onLoginFail();
					return;
				}

				registerPushToken();

				cbNative.onEvent(13);
				cbNative.onEvent(503, 300, appClient.getUserId());
				if (isLoadAppConf) { // 由App端配置是否要更新
					appClient.checkUpdateLoadConfAsyncAfterLogin();
				}
				Logger.info("PwLog [accountOperate]accountLogin ------ACCOUNT LOGIN--------SUCCESS--------SUCCESS--------SUCCESS-------");
				appClient.getAccountClient().setLoginState(1);
				listener.onLoginSuc();

			}
		}

		private static int getLangNo(String appLanguage) {
			int langNo = 1;
			if (TextUtils.equals("zh", appLanguage)) {
				langNo = 0;
			} else if (TextUtils.equals("en", appLanguage)) {
				langNo = 1;
			} else if (TextUtils.equals("ja", appLanguage)) {
				langNo = 2;
			} else if (TextUtils.equals("pt", appLanguage)) {
				langNo = 3;
			} else if (TextUtils.equals("ko", appLanguage)) {
				langNo = 4;
			} else if (TextUtils.equals("es", appLanguage)) {
				langNo = 5;
			} else if (TextUtils.equals("it", appLanguage)) {
				langNo = 6;
			} else if (TextUtils.equals("ru", appLanguage)) {
				langNo = 7;
			} else if (TextUtils.equals("de", appLanguage)) {
				langNo = 8;
			} else if (TextUtils.equals("fr", appLanguage)) {
				langNo = 9;
			} else if (TextUtils.equals("ar", appLanguage)) {
				langNo = 11;
			} else if (TextUtils.equals("pl", appLanguage)) {
				langNo = 12;
			} else if (TextUtils.equals("ms", appLanguage)) {
				langNo = 13;
			} else if (TextUtils.equals("th", appLanguage)) {
				langNo = 14;
			} else if (TextUtils.equals("vi", appLanguage)) {
				langNo = 15;
			} else if (TextUtils.equals("id", appLanguage)) {
				langNo = 16;
			} else if (TextUtils.equals("fil", appLanguage)) {
				langNo = 17;
			} else if (TextUtils.equals("ro", appLanguage)) {
				langNo = 18;
			} else if (TextUtils.equals("nl", appLanguage)) {
				langNo = 19;
			} else if (TextUtils.equals("sv", appLanguage)) {
				langNo = 20;
			} else if (TextUtils.equals("da", appLanguage)) {
				langNo = 21;
			} else if (TextUtils.equals("no", appLanguage)) {
				langNo = 22;
			} else if (TextUtils.equals("fi", appLanguage)) {
				langNo = 23;
			} else if (TextUtils.equals("el", appLanguage)) {
				langNo = 24;
			} else if (TextUtils.equals("hu", appLanguage)) {
				langNo = 25;
			} else if (TextUtils.equals("cs", appLanguage)) {
				langNo = 26;
			} else if (TextUtils.equals("hr", appLanguage)) {
				langNo = 27;
			} else if (TextUtils.equals("ca", appLanguage)) {
				langNo = 28;
			} else if (TextUtils.equals("sk", appLanguage)) {
				langNo = 29;
			} else if (TextUtils.equals("uk", appLanguage)) {
				langNo = 30;
			} else if (TextUtils.equals("he", appLanguage)) {
				langNo = 31;
			} else if (TextUtils.equals("tr", appLanguage)) {
				langNo = 32;
			} else if (TextUtils.equals("hi", appLanguage)) {
				langNo = 33;
			} else if (TextUtils.equals("bn", appLanguage)) {
				langNo = 34;
			}
			Logger.infoFormat("[PwSdk]getLangNo() language=%s, return langNo=%d", appLanguage, langNo);
			return langNo;
		}

		public static byte[] getAppProfilePicture(int iRet) {
			return PwNativeApi.nGetAppProfilePicture(iRet);
		}

		public static PwModUserAppInfo getAppUserInfo(int iRet){
			return PwNativeApi.nGetAppUserInfo(iRet);
		}
		
		public static boolean isSameRegionServer(String regionCode) {

			AppClient appClient =  AppClient.getInstance();
			String serverCode = appClient.getConfServerCode(regionCode);
			String serverCodeConnected = appClient.getInitSdkServerCode();
			Logger.info("PwLog[accountOperate]isSameRegionServer - regionCode: " + regionCode + " serverCode: " + serverCode + " serverCodeConnected: " + serverCodeConnected);
			return TextUtils.equals(serverCode, serverCodeConnected);
		}

		public static String getUserSessionId() {
			String sessionId = PwNativeApi.nGetUserSessionId();
			Logger.info("PwLog[accountOperate]getAccountSessionId - sessionId: " + sessionId);
			return sessionId;
		}

		public static boolean netBaseConnect(int ip1, int ip2, int ip3, int ip4) {
			ParamNetConnect connect = new ParamNetConnect("net_base_connect", ip1, ip2, ip3, ip4);
			boolean result = PwNativeApi.nNetBaseConnect(connect);
			Logger.info("[DeviceClient][accountOperate]netBaseConnect - result = " + result + " netConnect: " + connect);
			if (!result) {
				long err = PwNativeApi.nGetLastError();
				Logger.error("[DeviceClient][accountOperate]netBaseConnect - false, err= " + err);
				if (err == 1203L || err == 1206L
						|| err == 1200L || err == 1202L) {
					Logger.error("[DeviceClient][accountOperate]netBaseConnect - error, XMN_EVN_NEED_RELOGIN");
					PwSdk.cbNative.onEvent(307);
					ThreadExeUtil.sleep(1000L);
				}
			}
			return result;
		}

		public static boolean noNetConnect(int ip1, int ip2, int ip3, int ip4) {
			ParamNetConnect connect = new ParamNetConnect("LOCAL_CONN", ip1, ip2, ip3, ip4);
			boolean result = PwNativeApi.nNetBaseConnect(connect);
			Logger.info("[DeviceClient][accountOperate]noNetConnect - result = " + result + " connect: " + connect);
			return result;
		}

		public static String netGet4GMgrIp() {
			return PwNativeApi.nGet4GMgrIp();
		}

		public static boolean netPictureServerParamInit(String server, String accessKey, String secretKey, int type) {
			if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey)) {
				return PwNativeApi.nNetPictureServerParamInit(server, accessKey, secretKey, type).isSuc();
			}
			return false;
		}

		public static boolean netSwitch4GMgr(int mode) {
			return PwNativeApi.nNetSwitch4GMgr(mode);
		}

		public static int modifyPsw(ParamRegister param) {
			return PwNativeApi.nModifyPsw(param, false);
		}

		/**
		 * @return 验证通过则返回验证码
		 */
		@Deprecated
		public static String getAccountDeleteVerifyCode(String username, String password, boolean isEmail) {
			boolean isPhoneAccount = false;
			if (isEmail) {
				isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getSyncCacheCountryCode(), username);
			}
			String account = isPhoneAccount ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(username) : username;
			String userName = AppTypeUtils.toPlatformUsername(account);
			Logger.info("PwLog [accountOperate]getAccountDeleteVerifyCode - account: " + account + " psw: *" + " isFormatAccount: " + isEmail  + " phoneAccount: " + isPhoneAccount + " userName: " + userName);

			ParamFreeClientValidCheck param = new ParamFreeClientValidCheck();
			param.setUserName(userName);
			param.setPass(Md5Util.hashStr(password));

			ResponseObject responseObject = PwNativeApi.nNetVerifyAccount(param);
			Logger.info("PwLog [accountOperate]getAccountDeleteVerifyCode - nNetVerifyAccount, response: " + responseObject);
			return (String) responseObject.getResponseObject0();
		}

		/**
		 * 注销账号接口
		 */
		public static int deleteAccount(ParamRegister deleteParam) {
			if (deleteParam == null) {
				Logger.info("PwLog [accountOperate]deleteAccount - param is null");
				return -1;
			}

			boolean isPhoneAccount = PwSdkVerify.PwVerifyUser.isPhoneAccount(PwSdkManager.getInstance().getSyncCacheCountryCode(), deleteParam.getAccount());
			String formatAccount = isPhoneAccount ?  PwSdkVerify.PwVerifyUser.formatPhoneAccount(deleteParam.getAccount()) : deleteParam.getAccount();
			String userName = AppTypeUtils.toPlatformUsername(formatAccount);
			String password = Md5Util.hashStr(userName + Md5Util.hashStr(deleteParam.getPsw()) + deleteParam.getVerifyCode());
			ParamRegister apiParam = new ParamRegister(userName, password);
			int result = PwNativeApi.nDeleteAccount(apiParam);
			Logger.info("PwLog [accountOperate]deleteAccount - param: " + deleteParam
					+ " formatAccount: " + formatAccount + "\n apiParam: " + apiParam + "\n nDeleteAccount - result: " + result);
			return result;
		}

		public static int isVerifyCode(String account, String regionCode, String criteria) {
			account = AppTypeUtils.toPlatformUsername(account);
			ParamRegister param = new ParamRegister(account, regionCode, criteria);
			return checkVerifyCode(param);
		}

		public static int checkVerifyCode(ParamRegister register) {
			return PwNativeApi.nCheckVerifyCode(register);
		}

		/**
		 * 注销当前登录用户
		 */
		public static boolean logout() {
			AppClient appClient = AppClient.getInstance();
			int userId = appClient.getUserId();

			int result = PwNativeApi.nLogout(userId);
			Logger.info("PwLog [accountOperate]logout - nLogout,  logoutResult: " + result);
			boolean cleanupResult = PwNativeApi.nNetCleanUp();
			Logger.info("PwLog [accountOperate]logout - nNetCleanUp,  cleanupResult: " + cleanupResult);

			appClient.updateSdkState(0);
			appClient.cancelConnectMgr("pwSdk logout api");
			appClient.getAccountClient().logout();
			appClient.getDeviceClient().setMgr4gOffline();
			appClient.getDeviceClient().logout();
			DeviceManager.userLogout();
			//所有云端订单都要清除缓存 重新联网获取
			PwSdkManager.getInstance().setAllCloudOrderCacheExpired();

			return cleanupResult;
		}

		public static void reAccountLogin(final String regionCode, final ICallbackP1<Boolean> callback) {

			logout();

			final AppClient appClient = AppClient.getInstance();

			appClient.toPingWithConfServerIp(regionCode, 0, new ICallbackP2<Boolean, PwSdkUseServerIpInfo>() {
				@Override
				public void onCallback(Boolean pingSuc, PwSdkUseServerIpInfo serverIpInfo) {
					Logger.info("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp, aBoolean: " + pingSuc);
					if (CollectUtil.getValue(pingSuc) && serverIpInfo != null) {
						serverIpInfo.regionCode = regionCode;
						boolean mInitOk = appClient.toInitSdkWithSyncState(serverIpInfo);  //初始化
						if (mInitOk) {
							Logger.info("PwLog [accountOperate]reAccountLogin netInit SUCCESS, InitOk!!!");
							PwModuleSystem.globalInitDynamoDBClient(appClient.getInitSdkServerCode());

							PwModuleUser.accountLogin(appClient.getAccountParamLogin().clone(), false, new PwSdkCb.PwLoginCb() {
								@Override
								public void onLoginSuc() {

								}

								@Override
								public void onLoginFail() {

								}

								@Override
								public void onAccountNotExist() {

								}

								@Override
								public void onAccountVerifyError() {

								}

								@Override
								public void onUnSupportThirdLogin() {

								}

								@Override
								public void onUserNameTagWrong() {

								}
							});

							boolean isLoginStateOk = appClient.getAccountClient().isLoginStateOk();
							boolean isConnectedMgr = appClient.getDeviceClient().isConnectedMgr();
							Logger.info("PwLog [accountOperate]reAccountLogin - isLoginStateOk: " + isLoginStateOk + " isConnectedMgr: " + isConnectedMgr);
							callback.onCallback(isLoginStateOk && isConnectedMgr);
						} else {
							Logger.info("PwLog [accountOperate]reAccountLogin - re netInit FAILED");
							callback.onCallback(false);
						}
					} else {
						Logger.info("PwLog [accountOperate]reAccountLogin - toPingWithConfServerIp FAILED");
						callback.onCallback(false);
					}

				}
			});
		}

		/**
		 * 绑定三方账号
		 */
		public static int bindThirdAccount(ParamBindThirdAccount param) {
			param.checkSetPlatformPrefix(AppTypeUtils.checkGetPlatformPrefix());
			int iRet = PwNativeApi.nBindThirdAccount(param);
			Logger.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, result: " + iRet);
			if (iRet != 0) {
				iRet = PwNativeApi.nBindThirdAccount(param);
				Logger.info("PwLog [accountOperate]bindThirdAccount - nBindThirdAccount, retry result: " + iRet);
			}
			return iRet;
		}

		public static PwUserInfo queryThirdUserInfo(String username) {
			String account = AppTypeUtils.toPlatformUsername(username);
			ResponseObject responseObject = PwNativeApi.nQueryThirdUserInfo(account);
			Logger.info("PwLog[accountOperate]queryThirdUserInfo - responseObject: " + responseObject);
			if (responseObject != null && responseObject.isSuc()) {
				PwUserInfo uerInfo = (PwUserInfo) responseObject.getResponseObject0();
				if (uerInfo.isAvailable()) {
					return uerInfo;
				}
			}
			return null;
		}

		public static PwUserBindThirdAccountList queryUserBindThirdAccount(String userName) {
			userName = AppTypeUtils.toPlatformUsername(userName);
			ResponseObject listResponseObject = PwNativeApi.nQueryUserBindThirdAccount(userName);
			Logger.info("PwLog[accountOperate]queryUserBindThirdAccount - responseObject: " + listResponseObject);
			PwUserBindThirdAccountList useBindThirdAccountList;
			if (listResponseObject != null && listResponseObject.isSuc()) {
				useBindThirdAccountList = (PwUserBindThirdAccountList) listResponseObject.getResponseObject0();
			} else {
				useBindThirdAccountList = new PwUserBindThirdAccountList();
				useBindThirdAccountList.setFailed();
			}
			Logger.info("PwLog[accountOperate]queryUserBindThirdAccount - useBindThirdAccountList: " + useBindThirdAccountList);
			return useBindThirdAccountList;
		}

		/**
		 * 判断账号是否已经注册
		 */
		public static boolean isAccountExist(String account) {
			String userName = PwSdkVerify.PwVerifyUser.isPhoneAccount(account) ? PwSdkVerify.PwVerifyUser.formatPhoneAccount(account) : account;
			userName = AppTypeUtils.toPlatformUsername(userName);
			ParamRegister registerParam = new ParamRegister(userName);
			return PwNativeApi.nIsAccountExist(registerParam);
		}

		public static String getPrefixAccount() {
			return AppClient.getInstance().getUserServerName();
		}
		
		/**
		 * 获取WEB 账户描述
		 */
		public static DdbStringResp getWebUserActivity(String username){
			if (username == null){
				Logger.info("[PwLog]getWebUserActivity() fail, userName is null. userName = [" + username + "]");
				return null;
			}
			DdbStringResp ddbStringResp = PwNativeApi.nGetWebUserActivity(username);
			Logger.info("[PwLog]getWebUserActivity() retrun=[" + ddbStringResp + "], userName = [" + username + "]");
			return ddbStringResp;
		}
		
		/**
		 * 获取WEB 定义的消息模版描述
		 * @param type 模版对应的id
		 * @param lang 语言本地化标签, en
		 */
		public static DdbStringResp getWebMessageTemplate(long type, String lang){
			return PwNativeApi.nGetWebMessageTemplate(type, lang);
		}

		/**
		 * 获取用户的注册时间
		 */
		@Deprecated
		public static ResponseObject getUserRegisterTime() {
			return PwNativeApi.nGetUserRegisterTime();
		}

		/**
		 * 获取用户的注册时间,优先从缓存中读取
		 */
		public static long getUserRegisterTimeWithFirstCache() {
			long mkvTime = PwMkvSdkHelper.getUserRegisterTime();
			Logger.info("PwLog getUserRegisterTimeWithFirstCache - mkv time: " + mkvTime);
			if (mkvTime <= 0) {
				ResponseBase responseObject = PwNativeApi.nGetUserRegisterTime();
				Logger.info("PwLog getUserRegisterTimeWithFirstCache - nGetUserRegisterTime responseObject: " + responseObject);
				if (responseObject != null && responseObject.isSuc()) {
					mkvTime = (long) responseObject.getError();
					if (mkvTime > 0) {
						PwMkvSdkHelper.setUserRegisterTime(mkvTime);
					}
				}
			}
			return mkvTime;
		}

		/**
		 * 是否启用用户日志上传
		 */
		public static int enableUserLogUpload(String userName, boolean isUpload) {
			return PwNativeApi.nEnableUserLogUpload(userName, isUpload);
		}

		/**
		 * 获取用户日志上传配置
		 * @return 上传日志的开关状态
		 */
		public static boolean getUserLogConfig(String userName) {
			if (StringUtils.isEmpty(userName)) {
				return false;
			}
			return PwNativeApi.nGetUserLogConfig(userName).isLogUploadEnabled();
		}

		/**
		 * 查询订阅信息
		 * @param appId 注册的渠道
		 * @param regionCode eu 等
		 * @param appKey 替换成自己的key
		 * @param serverRegionCode sh 或其他
		 */
		public static B_2 getUserSubInfor(String userId, String appId, String appVersion, String regionCode, String appKey, String serverRegionCode) {

			String params ="name=" + AppClient.getInstance().getUserName() + "&user_id=" + userId + "&app_id=" + appId + "&app_version=" + appVersion + "&region=" + regionCode + "&key=" + appKey;
			String url;
			if ("sh".equals(serverRegionCode)) {
				url = "https://billing-cn.example:20001/Api/Api_GetSubscriptionInfo";
			} else {
				url = "https://billing-intl.example/Api/Api_GetSubscriptionInfo";
			}
			C_2 requestBody;
			requestBody = C_2.e(PwHttpClient.getFormMediaType(), params);

			return PwHttpClient.getPostRequest(url, requestBody);
		}

		/**
		 * 获取注销账号的请求链接
		 * @param serverRegionCode sh 或其他
		 */
		public static B_2 getUserSubDeleteAccount(String params, String serverRegionCode) {
			String url;
			if ("sh".equals(serverRegionCode)) {
				url = "https://billing-cn.example:20001/Api/Api_cancellation_account";
			} else {
				url = "https://billing-intl.example/Api/Api_cancellation_account";
			}
			C_2 requestBody;
			requestBody = C_2.e(PwHttpClient.getFormMediaType(), params);
			return PwHttpClient.getPostRequest(url, requestBody);
		}


		/**
		 * 获取验证码
		 */
		public static String getVerifyCode(String account, String bizType) {
			return getVerifyCode(account, bizType, -1);
		}

	}
}
