/*
 * Picks one push channel for the device, obtains a push token from it and hands the token to the
 * SDK user module, falling back to Getui when no vendor channel fits or no token arrives in time.
 * init installs listeners on every channel's receiver or service so that tokens and messages from
 * any channel reach this class. setPushTokenToServer2 then chooses a channel on a background
 * thread and arms a main-looper PollHandler that re-checks every 3 seconds. Each token, whichever
 * channel sends it, passes through onReceiveToken2, which stores it per type, sets tokenRegistered
 * and stops polling. The static fields pollCount, pollHandler, forceGetui and currentPushType are
 * shared between the selection task, channel callbacks and the poll.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.RemoteMessage;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoLatestAlarm;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.RomVersion;
import com.pw.push.getui.GeTuiIntentService;
import com.pw.push.hw.HmsPushService;
import com.pw.push.mi.MiPushReceiver;
import com.pw.push.vivo.VivoPushReceiver;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.JSONUtil;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import appcontext.AppContextHolder;
import callback.VivoRegIdCallback;
import getuipush.GetuiPushCallback;
import hmspush.HmsPushListener;
import logging.Logger;
import mipush.MiPushCallback;
import oppo.OppoPushClient;
import oppocallback.OppoPushCallback;
import resources.ResourceHelper;
import vivo.VivoPushClient;
import vivo.VivoPushOptions;
import vivo.VivoTurnOnCallback;
import vivopush.VivoPushCallback;

import org.json.JSONObject;

/**
 * Abstract and made only of static members, so it cannot be instantiated itself and acts as a
 * process-wide holder of push state.
 */
public abstract class BizPushUtil {

    /**
     * Guards init so the listeners are installed at most once per process; read and written only
     * inside the class lock.
     */
    private static boolean initialized;

    // Set once a push token has been handed to the server
    private static volatile boolean tokenRegistered;

    /**
     * PUSH_TYPE_* value chosen by the latest channel selection; the poll uses it as the key to
     * look up a previously stored token.
     */
    private static int currentPushType;

    /**
     * Poll ticks handled since the last reset; values up to 2 still allow a retry, and it is reset
     * to 0 by releaseHandler2 and when switching to Getui.
     */
    private static int pollCount;
    /**
     * Created lazily on the main looper by setPushTokenToServer2 and set back to null by
     * releaseHandler2.
     */
    private static PollHandler pollHandler;

    // Falls back to Getui when the vendor channel is unavailable or delivers no token
    private static boolean forceGetui;

    /**
     * Only the flag check runs under the lock; the registrations run outside it, but only the
     * first caller reaches them because later callers see the flag already set.
     */
    public static void init() {
        synchronized (BizPushUtil.class) {
            if(initialized){
                return;
            }
            initialized = true;
        }

        // Listeners are installed for every channel, not just the one chosen later, so callbacks
        // from any channel land in onReceiveToken2 or NotificationHelper.
        registerGetuiPushCallback2();
        registerHuaweiPushCallback2();
        registerMiPushCallback2();
        registerOppoPushCallback2();
        registerVivoPushCallback2();
    }

    /**
     * Second route for the vivo token, via the receiver, beside the getRegId callback in
     * initVivoPush; both end in onReceiveToken2.
     */
    private static void registerVivoPushCallback2(){
        Logger.info("[Push]registerVivoPushCallback() called");
        VivoPushReceiver.setListener(new VivoPushCallback() {
            @Override
            public void onToken(Context context, String regId) {
                Logger.info("[Push]vivo VivoPushReceiver onReceiveRegId token=[" + regId + "].");
                onReceiveToken2(PUSH_TYPE_VIVO, regId);
            }
        });
    }

    /**
     * Cancels any pending MSG_POLL and drops the handler, and resets pollCount so the next
     * setPushTokenToServer2 starts a fresh retry cycle with a new handler.
     */
    private static void releaseHandler2(){
        Logger.info("[Push]releaseHandler().");
        if(pollHandler != null){
            pollHandler.removeMessages(PollHandler.MSG_POLL);
            pollHandler = null;
        }
        pollCount = 0;
    }

    /**
     * Runs one selection attempt and arms the poll that checks 3 seconds later whether a token
     * arrived; it is called from outside and again by the poll for retries.
     */
    public static void setPushTokenToServer2(){
        final Context context = AppContextHolder.getContext();
        Logger.info("[Push]setPushTokenToServer()");

        // With pollCount at 0, 1 and 2 a poll is scheduled; the ticks raise it to 1, 2 and 3, so
        // there are three attempts and the fallback check happens on the third tick, about 9
        // seconds after the first call.
        if(pollCount <= 2){
            if(null == pollHandler){
                pollHandler = new PollHandler(Looper.getMainLooper());
            }
            pollHandler.sendEmptyMessageDelayed(PollHandler.MSG_POLL, 3000);
            Logger.info("[Push]setPushTokenToServer send delay POLL, Handler@" + pollHandler);
        }

        // Channel setup runs as a ThreadExeUtil global task, so the synchronous token call in
        // initHuaweiPush stays off the caller's thread.
        ThreadExeUtil.execGlobal("SetPushTokenToServer", new Runnable() {
            @Override
            public void run() {
                Logger.info("[Push]register push begin");

                // Once forceGetui is set, every vendor check is skipped; nothing in this class
                // clears it again.
                if(forceGetui) {
                    Logger.info("[Push]use push type=getui, force.");
                    currentPushType = PUSH_TYPE_GETUI;
                    initGetuiPush(context);
                    return;
                }

                // Priority order: EMUI 5 or above, then MIUI 7 or above, then Oppo if supported,
                // then vivo if enabled and supported, and Getui otherwise.
                if(RomVersion.isEmui5OrAbove()) {
                    Logger.info("[Push]use push type=hw");
                    currentPushType = PUSH_TYPE_HUAWEI;
                    initHuaweiPush(context);
                } else if(RomVersion.isMiuiVersion7OrAbove()) {
                    Logger.info("[Push]use push type=mi");
                    currentPushType = PUSH_TYPE_MI;
                    initMiPush(context);
                } else {
                    // The Oppo client is initialized here before the support query, even when it
                    // then turns out unsupported.
                    OppoPushClient.init(context,true);
                    if(OppoPushClient.isSupportPush(context)){
                        Logger.info("[Push]use push type=oppo");
                        currentPushType = PUSH_TYPE_OPPO;
                        initOppoPush(context);
                    } else {
                        // vivo is gated by a boolean resource; when it is false, isSupportVivo
                        // stays false and the flow goes to Getui.
                        boolean openVivoPush = ResourceHelper.getBoolean2(context, R.bool.open_vivo_push);
                        Logger.info("[Push]init openVivoPush=[" + openVivoPush + "].");
                        boolean isSupportVivo = false;
                        if(openVivoPush) {
                            try {
                                VivoPushOptions pushOption = new VivoPushOptions.Builder().setEnabled(true).build();
                                VivoPushClient.getInstance(context).initialize(pushOption);
                                isSupportVivo = VivoPushClient.getInstance(context).isSupport();
                            } catch (VivoPushException e) {
                                Logger.error("[Push]initVivoPush error.", e);
                                isSupportVivo = false;
                            }
                            Logger.info("[Push]initVivoPush support=" + isSupportVivo);
                        }
                        if(isSupportVivo){
                            Logger.info("[Push]push type=vivo isSupport.");
                            currentPushType = PUSH_TYPE_VIVO;
                            initVivoPush(context);
                        } else {
                            // Reaching Getui on this path sets forceGetui, so the poll's retries
                            // go straight to Getui instead of repeating detection.
                            forceGetui = true;
                            Logger.info("[Push]use push type=getui");
                            currentPushType = PUSH_TYPE_GETUI;
                            initGetuiPush(context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Package-private entry used by PollHandler to end polling.
     */
    static void stopPolling(){
        releaseHandler2();
    }

    /**
     * Asks the SDK to drop the registered token; the poll calls it when even Getui produced no
     * token.
     */
    public static void clearPushTokenToServer2(){
        Logger.info("[Push][BizPushUtil]clearPushTokenToServer() called");
        PwSdk.PwModuleUser.unregisterPushToken();
    }

    /**
     * Only starts the Getui SDK; its client id arrives later through the onClientId listener.
     * Every init* method returns true except a failed Huawei fetch, and callers ignore the result.
     */
    private static boolean initGetuiPush(Context context) {
        PushManager.getInstance().initialize(context);

        return true;
    }

    /**
     * Fetches the token synchronously, using the app id read from the AGConnect config key and the
     * "HCM" scope, and passes it straight on. An empty token is ignored by onReceiveToken2, and an
     * ApiException is only logged; in both cases the poll retries, and a later token can still
     * come through onNewToken.
     */
    private static boolean initHuaweiPush(Context context) {
        try {
            String appid = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
            Logger.debug("[Push]hw appid=" + appid);
            String token = HmsInstanceId.getInstance(context).getToken(appid, "HCM");
            Logger.info("[Push]hw token=" + token);
            onReceiveToken2(PUSH_TYPE_HUAWEI, token);
            return true;
        } catch (ApiException e) {
            Logger.warn("[Push]hw ApiException:" + e);
        }
        return false;
    }

    /**
     * Registration only; the Mi token arrives asynchronously through the MiPushReceiver listener's
     * onToken.
     */
    private  static boolean initMiPush(Context context) {
        MiPushClient.registerPush(context,
                "YOUR_MI_APP_ID",
                "YOUR_MI_APP_KEY");
        return true;
    }

    /**
     * The Oppo token is delivered only in onRegister; the other callbacks just log.
     */
    private  static boolean initOppoPush(Context context) {
        OppoPushClient.register(context
                ,"YOUR_OPPO_APP_KEY"
                ,"YOUR_OPPO_APP_SECRET"
                , new OppoPushCallback() {
                    @Override
                    public void onError(int errorCode, String message, String packageName, String miniPackageName) {
                        String result = "onRegister() :errorCode:" + errorCode + " message:" + message + " packageName:" + packageName + " miniPackageName:" + miniPackageName;
                        Logger.warn("[Push]oppo onError=["+result+"].");
                    }

                    @Override
                    public void onSetPushTime(int code, String s) {
                        Logger.info("[Push]oppo onSetPushTime code=["+code+"], s=["+s+"].");
                    }

                    @Override
                    public void onRegister(int responseCode, String token, String packageName, String miniPackageName) {
                        Logger.info("[Push]oppo register responseCode = [" + responseCode + "], token = [" + token + "], packageName = [" + packageName + "], miniPackageName = [" + miniPackageName + "]");
                        onReceiveToken2(PUSH_TYPE_OPPO, token);
                    }

                    @Override
                    public void onGetNotificationStatus(int code, int s) {
                        // A zero code together with a zero status counts as a healthy state; any
                        // other pair is logged as a warning.
                        if (code == 0 && s == 0) {
                            Logger.info("[Push]oppo onGetNotificationStatus state ok.");
                        } else {
                            Logger.warn("[Push]oppo onGetNotificationStatus state err. code=[" + code + "], s=[" + s + "].");
                        }
                    }

                    @Override
                    public void onGetPushStatus(int code, int status) {
                        if (code == 0 && status == 0) {
                            Logger.info("[Push]oppo onGetPushStatus state ok.");
                        } else {
                            Logger.warn("[Push]oppo onGetPushStatus state err. code=[" + code + "], s=[" + status + "].");
                        }
                    }

                    @Override
                    public void onUnRegister(int responseCode, String packageName, String miniProgramPkg) {
                        Logger.info("[Push]oppo onUnRegister() responseCode = [" + responseCode + "], packageName = [" + packageName + "], miniProgramPkg = [" + miniProgramPkg + "]");
                    }
                });
        return true;
    }

    /**
     * Turns push on, and only when the state reported is 0 asks for the regId; other states are
     * only logged, which leaves the receiver listener or the poll fallback to supply a token.
     */
    private static boolean initVivoPush(final Context context) {
        VivoPushClient.getInstance(context).turnOnPush(new VivoTurnOnCallback() {
            @Override
            public void onStateChanged(int state) {
                Logger.info("[Push]vivo turnOnPush state=["+state+"].");
                if(state == 0) {
                    Logger.info("[Push]use push type=vivo");
                    VivoPushClient.getInstance(context).getRegId(new VivoRegIdCallback() {
                        @Override
                        public void onFail(Object error) {
                            // onFail and onSuccess unwrap the untyped callback values and delegate
                            // to the typed helpers below.
                            onRegIdError((Integer) error);
                        }

                        public void onRegIdError(Integer error) {
                            Logger.warn("[Push]vivo getRegId error=["+error+"].");
                        }

                        public void onRegIdReceived(String result) {
                            Logger.info("[Push]vivo getRegId token=["+result+"]");
                            onReceiveToken2(PUSH_TYPE_VIVO, result);
                        }

                        @Override
                        public void onSuccess(Object result) {
                            onRegIdReceived((String) result);
                        }
                    });
                }
            }
        });

        return true;
    }

    /**
     * Common sink for tokens from every channel, called from whatever thread the callback uses. A
     * null or empty token is dropped so the poll keeps retrying; otherwise the token goes to the
     * SDK and is stored per type in BizSpConfig, where the poll's fallback can reuse it.
     */
    private static void onReceiveToken2(final int pushType, final String token) {
        Logger.info("[Push]onReceiveToken() type=[" + pushType + "], token=[" + token + "].");
        if(TextUtils.isEmpty(token)){
            Logger.info("[Push]onReceiveToken() token is empty. pollCount = " + pollCount);
            return;
        }

        PwSdk.PwModuleUser.setPushToken(pushType, token);
        if(!TextUtils.isEmpty(token)) {
            BizSpConfig.setPushTypeToken(AppContextHolder.getContext(), pushType, token);
        }
        // Written from channel callbacks and read by the poll on the main looper; the volatile
        // field makes this write visible there.
        tokenRegistered = true;
        // Cancels the pending poll so no retry or fallback follows a successful token.
        releaseHandler2();
    }

    /**
     * Getui listener: clicks open an intent built from the notification content, transmitted
     * messages forward their payload, and the client id is used as the token.
     */
    private static void registerGetuiPushCallback2(){
        Logger.info("[Push]registerGetuiPushCallback() called");
        GeTuiIntentService.setListener(new GetuiPushCallback() {

            // Fixed type tag passed with every token and message from this listener.
            private final int pushType = PUSH_TYPE_GETUI;

            @Override
            public void onNotificationClicked(Context context, GTNotificationMessage gtNotificationMessage) {
                try {
                    Logger.infoFormat("[Push][getui]onReceivePassNormalMessage：title=%s,content=%s,messageId=%s,taskId=%s",gtNotificationMessage.getTitle(),gtNotificationMessage.getContent(),gtNotificationMessage.getMessageId(),gtNotificationMessage.getMessageId());
                    // createClickIntent may yield null, in which case nothing is started; any
                    // exception is caught and logged.
                    Intent intent = NotificationHelper.createClickIntent(context, 0, gtNotificationMessage.getContent());
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.error("[Push][Mi]onReceivePassNormalMessage has error", e);
                }
            }

            @Override
            public void onMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
                if(gtTransmitMessage == null) {
                    Logger.info("[Push][Getui]onReceiveMessageData: message is null.");
                    return;
                }

                // Payload bytes are decoded with the platform default charset, since no charset is
                // passed.
                String payload = new String(gtTransmitMessage.getPayload());
                Logger.info("[Push][Getui]onReceiveMessageData -> " + "appid = " + gtTransmitMessage.getAppid() + "\ntaskid = " + gtTransmitMessage.getTaskId()
                        + "\nmessageid = " + gtTransmitMessage.getMessageId() + "\npkg = " + gtTransmitMessage.getPkgName() + "\ncid = " + gtTransmitMessage.getClientId() + "\nplayload = " + payload);
                new NotificationHelper(context).onNotificationReceived(pushType, payload);
            }

            @Override
            //此方法是获取cid的回调
            public void onClientId(Context context, String cid) {
                Logger.info("[Push]set getui token:"+cid);
                onReceiveToken2(pushType, cid);
            }
        });
    }

    /**
     * Huawei listener: onNewToken is a second token route beside initHuaweiPush, and data messages
     * go to NotificationHelper as the raw data string.
     */
    private static void registerHuaweiPushCallback2(){
        Logger.info("[Push]registerHuaweiPushCallback() called");
        HmsPushService.setListener(new HmsPushListener() {

            private final int pushType = PUSH_TYPE_HUAWEI;

            @Override
            public void onNewToken(Context context, String token) {
                Logger.info("[Push]set hw token:"+token);
                onReceiveToken2(pushType, token);
            }

            @Override
            public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
                if(remoteMessage == null){
                    Logger.info("[Push][Hw]onMessageReceived: remoteMessage is null.");
                    return;
                }
                Logger.info("[Push][Hw]get Data: " + remoteMessage.getData() + "\n"
                        + " getFrom: " + remoteMessage.getFrom()+ "\n"
                        + " getTo: " + remoteMessage.getTo() + "\n"
                        + " getMessageId: " + remoteMessage.getMessageId() + "\n"
                        + " getSendTime: " + remoteMessage.getSentTime() + "\n"
                        + " getDataMap: " + remoteMessage.getDataOfMap() + "\n"
                        + " getMessageType: " + remoteMessage.getMessageType() + "\n"
                        + " getTtl: " + remoteMessage.getTtl() + "\n"
                        + " getToken: " + remoteMessage.getToken());


                new NotificationHelper(context).onNotificationReceived(pushType, remoteMessage.getData());
            }
        });
    }

    /**
     * Mi listener: the token goes to onReceiveToken2, pass-through messages are reduced to their
     * "payload" field, and clicks open an intent built from the description.
     */
    private static void registerMiPushCallback2(){
        Logger.info("[Push]registerMiPushCallback() called");
        MiPushReceiver.setListener(new MiPushCallback() {

            private final int pushType = PUSH_TYPE_MI;

            @Override
            public void onToken(Context context, String token) {
                Logger.info("[Push]set MiPush token:"+token);
                onReceiveToken2(pushType, token);
            }

            @Override
            public void onPassThroughMessage(Context context, MiPushMessage miPushMessage) {
                if(miPushMessage == null){
                    Logger.info("[Push][MiPush]onReceivePassThroughMessage: message is null.");
                    return;
                }
                NotificationHelper notificationHelper = new NotificationHelper(context);
                // All backslashes are removed first, then the text from the first '{' to the last
                // '}' inclusive is parsed; for x{\"payload\":\"a\"}y this gives {"payload":"a"}.
                // Without such a pair, jsonContent starts as null.
                String content = miPushMessage.getContent().replace("\\","");
                int braceStart = content.indexOf("{");
                int braceEnd = content.lastIndexOf("}");
                JSONObject jsonContent = braceStart >= 0 && braceStart < braceEnd
                        ? JSONUtil.newJSONObject(content.substring(braceStart, braceEnd + 1)) : null;
                String log = String.format("content = %s", content);
                Logger.info("[Push]MiPushMessage: " + new Gson().toJson(miPushMessage));
                // Second attempt only when the first gave no object and the content is not empty;
                // it re-slices between the braces when a valid pair exists, otherwise it parses
                // the whole content.
                if(jsonContent == null && !TextUtils.isEmpty(content)){
                    Logger.info("[Push][Mi]onReceivePassThroughMessage: try format content start. content = " + content);

                    int start = content.indexOf("{");
                    int end = content.lastIndexOf("}");
                    if(start < end && start >=0 && end < content.length()){
                        content = content.substring(start, end + 1).replaceAll("\\\\\"", "\"");
                    }

                    Logger.info("[Push][Mi]onReceivePassThroughMessage: try format content end. content = " + content);
                    jsonContent = JSONUtil.newJSONObject(content);
                }

                if(jsonContent == null){
                    Logger.info("[Push][Mi]onReceivePassThroughMessage: jsonContent is null. log=["+log+"].");
                    return;
                }
                // optString returns an empty string when "payload" is absent, so such messages are
                // dropped by the check below.
                content = jsonContent.optString("payload");

                Logger.info("[Push][Mi]onReceivePassThroughMessage content: " + content);

                if(TextUtils.isEmpty(content)){
                    return;
                }

                notificationHelper.onNotificationReceived(pushType, content);
            }

            // Click handling uses the message description as the content for the intent; any
            // failure is caught and logged.
            @Override
            public void onNotificationClicked(Context context, MiPushMessage miPushMessage) {
                try {
                    Logger.info("[Push][Mi]onReceivePassNormalMessage："+miPushMessage.toString());
                    Intent intent = NotificationHelper.createClickIntent(context, 0, miPushMessage.getDescription());
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.error("[Push][Mi]onReceivePassNormalMessage has error", e);
                }
            }
        });
    }

    /**
     * Body only logs; the Oppo callbacks are passed directly to register in initOppoPush.
     */
    private static void registerOppoPushCallback2(){
        Logger.info("[Push]registerOppoPushCallback() called");
    }

    /**
     * Runs on the main looper and drives the retry, reuse and fallback steps after each selection
     * attempt.
     */
    private static class PollHandler extends Handler {

        /**
         * The only what value acted on; other messages are only logged.
         */
        public static final int MSG_POLL = 11;


        public PollHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.info("[Push][BizPushUtil]handleMessage() what=["+msg.what+"].");
            switch (msg.what){
                case MSG_POLL:{
                    Logger.info("[Push][BizPushUtil]handleMessage() MSG_POLL.");
                    pollCheckToken2();
                    break;
                }
            }
        }

        /**
         * Each tick raises pollCount first. A registered token ends polling; ticks 1 and 2 start
         * another selection attempt; tick 3 moves on to the fallback below.
         */
        private void pollCheckToken2(){
            ++pollCount;
            if(tokenRegistered) {
                stopPolling();
                Logger.info("[Push][BizPushUtil]pollCheckToken() releaseHandler. pollCount=[" + pollCount + "].");
                return;
            }

            if(pollCount <= 2){
                Logger.info("[Push][BizPushUtil]pollCheckToken() retry, pollCount=[" + pollCount + "].");
                setPushTokenToServer2();
                return;
            }

            // On a vendor channel, a token stored earlier for the same type is re-sent, and
            // polling ends because nothing reschedules it. Without one, forceGetui is set and
            // pollCount reset, so a fresh three-attempt cycle runs on Getui.
            if(!forceGetui) {
                final int type = BizPushUtil.currentPushType;
                String token = BizSpConfig.getPushTypeToken(AppContextHolder.getContext(), type);
                Logger.info("[Push][BizPushUtil]pollCheckToken() getToken from sp. pollCount=[" + pollCount + "], type=[" + type + "], token=[" + token + "].");
                if (!TextUtils.isEmpty(token)) {
                    PwSdk.PwModuleUser.setPushToken(type, token);
                    return;
                }

                // No token from the vendor channel, switch to Getui
                Logger.info("[Push][BizPushUtil]pollCheckToken() change to getui, pollCount=[" + pollCount + "], curr type=["+type+"].");
                forceGetui = true;
                pollCount = 0;
                setPushTokenToServer2();
            }else{
                String token = BizSpConfig.getPushTypeToken(AppContextHolder.getContext(), BizPushUtil.currentPushType);
                Logger.info("[Push][BizPushUtil]pollCheckToken() getToken from sp after force getui. pollCount=[" + pollCount + "], type=[" + BizPushUtil.currentPushType + "], token=[" + token + "].");
                if(TextUtils.isEmpty(token)){
                    DataRepoLatestAlarm.getInstance().mLiveDataPushDisable.postValue(true);
                    BizPushUtil.clearPushTokenToServer2();
                }
            }
        }
    }

    /**
     * Type codes passed to PwSdk.PwModuleUser.setPushToken and used as the per-type keys in
     * BizSpConfig.
     */
    public static final int PUSH_TYPE_GETUI = 8;
    public static final int PUSH_TYPE_OPPO = 6;
    public static final int PUSH_TYPE_VIVO = 7;
    public static final int PUSH_TYPE_HUAWEI = 5;
    public static final int PUSH_TYPE_MI = 4;

}
