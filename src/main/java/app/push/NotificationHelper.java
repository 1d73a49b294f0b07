/*
 * Turns incoming push payloads into Android notifications. The two entry points take either a JSON
 * string or a key/value map, copy messageType, title, message and the nested android_msg into an
 * AppPushMessage, and pass it to dispatchMessage. dispatchMessage may send a receipt, may divert
 * to a log upload, and otherwise picks a builder by message type. Each builder ends in
 * postNotification or postSimpleNotification, which attach a click PendingIntent, show the
 * notification with an id from a shared static counter, and send a display receipt. The
 * image-bearing types download their picture on a worker thread first, so those notifications
 * appear asynchronously.
 */
package app.push;

import app.util.GsonUtils;

import org.greenrobot.eventbus.EventBus;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.base.AppProject;
import com.pw.app.ipcpro.component.common.ActivityPushHelper;
import com.pw.app.ipcpro.component.main.ActivityMain;
import com.pw.app.ipcpro.model.datarepo.DataRepoMessageList;
import com.pw.app.ipcpro.model.datarepo.alarm.DataRepoAlarm;
import com.pw.app.ipcpro.model.push.AndroidPushMsg;
import com.pw.app.ipcpro.model.push.AppPushMessage;
import com.pw.app.ipcpro.model.push.IpcNotiMsgInfo;
import com.pw.app.ipcpro.model.push.WebNotiMsgInfo;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.sdk.android.biz.BizBitmapUtil;
import com.pw.sdk.android.biz.BizCryptUtil;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.cb.ICallbackP2;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwHttpUtil;
import com.pw.sdk.android.storage.AppStorage;
import com.pw.sdk.android.storage.DeviceStorage;
import com.pw.sdk.android.storage.entity.AppLastLoginInfo;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.android.util.JSONUtil;
import com.pw.sdk.core.web.push.ParamPushReply;
import com.pw.sdk.core.web.push.ReplyMsgInfo;

import app.storage.FilePaths;

import resources.ResourceHelper;

import network.RetrofitManager;

import api.AbilityApi;

import notification.NotificationManagerUtil;

import notification.NotificationBuilderUtil;

import bus.CommonEvent;

import files.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;

import org.json.JSONObject;

/**
 * 为后台判断接收到的PUSH类型，给不同的通知。
 */
public class NotificationHelper {
    /**
     * Both counters are static, so values keep increasing across every helper instance in the
     * process, and getAndIncrement gives distinct values to concurrent worker threads. Distinct
     * request codes stop PendingIntent.getActivity with FLAG_UPDATE_CURRENT from matching an
     * earlier notification's intent and rewriting its extras.
     */
    private static final AtomicInteger notifyIdCounter = new AtomicInteger(1); // 用于生成唯一的通知id
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(1); // 用于生成唯一的请求id

    /**
     * Used for resources, Glide and PendingIntents; storage and worker-thread code switch to the
     * application context taken from it.
     */
    final Context context;

    final int iconRes = R.drawable.ic_notification_small;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the per-device picture key that showRichNotice uses to decrypt a downloaded image.
     * The storage is scoped by the last logged-in user name and is rebuilt on every call, with no
     * caching.
     */
    private String getPictureKey2(int devId) {
        Context appContext = context.getApplicationContext();
        AppLastLoginInfo loginInfo = new AppStorage(appContext).getLastLoginInfo();
        DeviceStorage storage = new DeviceStorage(appContext, loginInfo.getUserName());
        return storage.getPictureKey(devId);
    }

    /**
     * Entry point for a JSON-string payload. A null result from JSONUtil.newJSONObject aborts with
     * a log. messageId and the upload and reply flags are not set here, so they keep whatever
     * AppPushMessage defaults to.
     */
    public void onNotificationReceived(int pushType, String cmd) {
        String logTag = String.format(Locale.CHINA, "[Push]%s:onNotificationReceiver: pushType = %d, cmd = %s",
                NotificationHelper.class.getSimpleName(), pushType, cmd);
        Logger.notice(logTag);

        JSONObject jsonObj = JSONUtil.newJSONObject(cmd);
        if (jsonObj == null) {
            Logger.infoFormat("NotificationHelper%s data is null.", logTag);
            return;
        }

        // Missing or non-numeric messageType stays 0, which falls to the default branch of
        // dispatchMessage. For example, "abc" fails the parse, a warning is logged, and the
        // message goes to showNoticeBoard.
        int messageType = 0;
        String messageTypeStr = jsonObj.optString("messageType");
        if (!TextUtils.isEmpty(messageTypeStr)) {
            try {
                messageType = Integer.parseInt(messageTypeStr);
            } catch (Exception e) {
                String errorMsg = String.format(Locale.CHINA, "[Push]%s: messageType parse error. pushType = %d," +
                                "messageType = %s.", logTag,
                        pushType,
                        messageTypeStr);
                Logger.warnThrowable(errorMsg, e);
            }
        }

        String messageTitle = jsonObj.optString("title");
        String messageContent = jsonObj.optString("message");

        // JSON 字符串解析成实体类
        AndroidPushMsg androidPushMsg = null;
        // android_msg is itself a JSON string. A parse failure leaves androidPushMsg null, and the
        // message is still dispatched without its data.
        String androidMsgJson = jsonObj.optString("android_msg");
        if (!TextUtils.isEmpty(androidMsgJson)) {
            try {
                androidPushMsg = GsonUtils.parseClass(androidMsgJson, AndroidPushMsg.class);
            } catch (Exception e) {
                Logger.error("[NotificationHelper]onNotificationJsonReceiver() parse fail. androidMsg=[" + androidMsgJson + "].", e);
            }
        }

        AppPushMessage message = new AppPushMessage();
        message.setPushType(pushType);
        message.setMessageType(messageType);
        message.setMessageTitle(messageTitle);
        message.setMessageContent(messageContent);
        message.setMessageData(androidPushMsg);

        dispatchMessage(message);
    }

    /**
     * Entry point for a map payload. Every value read here is cast to String, so callers must
     * supply string values. A null or empty map returns before anything is dispatched.
     */
    public void onNotificationMapReceived(int pushType, String messageId, Map data) {
        if (data == null || data.isEmpty()) {
            Logger.warn("NotificationHelper:[Push]onNotificationMapReceiver() pushType=[" + pushType + "], messageId=[" + messageId + "], data is empty.");
            return;
        }
        Logger.info("NotificationHelper:[Push]onNotificationMapReceiver() pushType=[" + pushType + "], messageId=[" + messageId + "], data=[" + data + "].");

        String messageString = (String) data.get("messageType");
        int messageType = 0;
        if (messageString != null) {
            try {
                messageType = Integer.parseInt(messageString);
            } catch (Exception e) {
                Logger.debug("NotificationHelper:[Push]onNotificationMapReceiver - field " + "messageType"
                        + ", pushType" + pushType + ", Exception: " + e);
            }
        }
        String messageTitle = (String) data.get("title");
        String messageContent = (String) data.get("message");
        String shouldUploadLog = (String) data.get("shouldUploadLog");
        //是否回执推送消息已阅读
        String shouldAutoReply = (String) data.get("shouldAutoReply");
        // JSON 字符串解析成实体类
        String androidMsgJson = (String) data.get("android_msg");
        AndroidPushMsg androidPushMsg = null;
        if (!(TextUtils.isEmpty(androidMsgJson))) {
            try {
                androidPushMsg = GsonUtils.parseClass(androidMsgJson, AndroidPushMsg.class);
            } catch (Exception e) {
                Logger.debug(
                        "NotificationHelper:[Push]onNotificationMapReceiver - field " + "android_msg" + ", pushType"
                                + pushType + "\n, androidPushMsg: " + androidPushMsg + ", Exception: " + e);
            }
        }

        AppPushMessage message = new AppPushMessage();
        message.setMessageId(messageId);
        message.setPushType(pushType);
        message.setMessageType(messageType);
        message.setMessageTitle(messageTitle);
        message.setMessageContent(messageContent);
        message.setMessageData(androidPushMsg);
        // The flags are true only for a case-insensitive "true". For example, "TRUE" gives true,
        // while "1" or a missing key gives false.
        message.setShouldUploadLog("true".equalsIgnoreCase(shouldUploadLog));
        message.setShouldAutoReply("true".equalsIgnoreCase(shouldAutoReply));

        dispatchMessage(message);
    }

    /**
     * The null check comes after the log call, so a null message is still logged before returning.
     * The order matters: the receive receipt is sent first, then a log-upload message stops before
     * any notification is built.
     */
    public void dispatchMessage(AppPushMessage message) {
        Logger.info("NotificationHelper:[Push]onNotificationReceiver AppPushMessage=[" + message + "].");
        if (message == null) {
            return;
        }
        int messageType = message.getMessageType();
        String messageTitle = message.getMessageTitle();
        String messageContent = message.getMessageContent();
        IpcNotiMsgInfo ipcNotiMsgInfo = message.getIpcNotiMsgInfo();

        if (message.isShouldAutoReply()) {
            sendPushReply(message, "message_receive");
        }

        // Returning here means a log-upload push never shows a notification; only the receive
        // receipt, if requested, has gone out.
        if (message.isShouldUploadLog()) {
            Logger.info("[NotificationHelper][Push]onNotificationReceiver() uploadLog and will return.");
            uploadDeviceLog();
            return;
        }

        // 按消息类型分发
        switch (messageType) {
            // Updates the message-count live data, then builds the notification asynchronously
            // through downloadBitmap and NotifyCallback.
            case 13:
                handleWebServerPush(message);
                break;
            // The message content is stored as the failing device id. Live data is posted only
            // when the info carries a nonzero device id, but the notification is shown in every
            // case.
            case 17:
                saveCloudUpdateFailDevice(messageContent);
                if (ipcNotiMsgInfo != null && ipcNotiMsgInfo.getDeviceId() != 0) {
                    int devId = ipcNotiMsgInfo.getDeviceId();
                    DataRepoAlarm.getInstance().liveDataCloudUpdateFail.postValue(devId);
                }
                showDefaultNotice(message);
                break;
            // The live-data signal is sent only while some activity is in the foreground; the
            // notification is shown either way.
            case 15:
                if (ipcNotiMsgInfo != null && ipcNotiMsgInfo.getDeviceId() != 0) {
                    if (AppProject.haveForegroundActivity()) {
                        Logger.info("NotificationHelper[Push]notify network instability.");
                        int devId = ipcNotiMsgInfo.getDeviceId();
                        DataRepoAlarm.getInstance().liveDataNetworkInstability.postValue(devId);
                    }
                }
                showAlertNotice(message);
                break;
            case 1:
                showOtherNotice(message);
                break;
            case 11:
                showRichNotice(message);
                break;
            // Uses postSimpleNotification, so tapping this notification does not carry the message
            // extras to ActivityPushHelper.
            case 16:
                showTestNotice(message, messageType, messageTitle, messageContent);
                break;
            // May show nothing at all; see handleSolarChargingAbnormal.
            case 21:
                handleSolarChargingAbnormal(message);
                break;
            // Also receives messageType 0, the value left when the field is missing or
            // unparseable.
            default:
                showNoticeBoard(message);
        }
    }

    /**
     * Plain text notification on the push channel. Its steps are the same as showAlertNotice and
     * showNoticeBoard; only the case that calls it differs.
     */
    private void showDefaultNotice(AppPushMessage msg) {
        String title = msg.getMessageTitle();
        String content = msg.getMessageContent();
        int msgType = msg.getMessageType();
        String channelId = ResourceHelper.getString2(context, R.string.notification_channel_push);
        Notification notification = NotificationBuilderUtil.build(context, channelId, this.iconRes,
                title, content, null, msgType);
        postNotification(msg, notification);
    }

    private void showAlertNotice(AppPushMessage msg) {
        String title = msg.getMessageTitle();
        String content = msg.getMessageContent();
        int msgType = msg.getMessageType();
        String channelId = ResourceHelper.getString2(context, R.string.notification_channel_push);
        Notification notification = NotificationBuilderUtil.build(context, channelId, this.iconRes,
                title, content, null, msgType);
        postNotification(msg, notification);
    }

    private void showNoticeBoard(AppPushMessage msg) {
        String channelId = ResourceHelper.getString2(context, R.string.notification_channel_push);
        int msgType = msg.getMessageType();
        String title = msg.getMessageTitle();
        String content = msg.getMessageContent();
        Notification notification = NotificationBuilderUtil.build(context, channelId, this.iconRes,
                title, content, null, msgType);
        postNotification(msg, notification);
    }

    /**
     * Same as the other plain builders, but posts on the "other" notification channel instead of
     * the push channel.
     */
    private void showOtherNotice(AppPushMessage msg) {
        String title = msg.getMessageTitle();
        String content = msg.getMessageContent();
        int msgType = msg.getMessageType();
        String channelId = ResourceHelper.getString2(context, R.string.notification_channel_other);
        Notification notification = NotificationBuilderUtil.build(context, channelId, this.iconRes,
                title, content, null, msgType);
        postNotification(msg, notification);
    }

    /**
     * The log shows the content with runs of literal backslashes followed by n turned into
     * newlines (for example, "a\nb" typed with a real backslash becomes two lines). The
     * notification itself uses the unmodified content. BigTextStyle lets long text expand.
     */
    private void showTestNotice(AppPushMessage msg, int messageType, String messageTitle, String messageContent) {
        Logger.infoFormat("NotificationHelper[Push]onReceiverPushTest message : %s, newMessage : %s",
                messageContent, messageContent.replaceAll("\\\\+n", "\n"));

        String channelId = ResourceHelper.getString2(context, R.string.notification_channel_push);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(iconRes)
                .setContentTitle(messageTitle)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageContent))
                .setContentText(messageContent);
        Notification notification = builder.setAutoCancel(true).build();
        postSimpleNotification(msg, messageType, messageContent, notification);
    }

    /**
     * The callback holds the notification-building step. With an image URL it runs on a worker
     * thread after the download and decrypt; without one it runs at once with a null bitmap.
     * Either way exactly one notification is posted.
     */
    private void showRichNotice(AppPushMessage msg) {
        final NotificationHelper helper = this;
        final AppPushMessage message = msg;
        final String title = msg.getMessageTitle();
        final String content = msg.getMessageContent();
        IpcNotiMsgInfo ipcNotiMsgInfo = msg.getIpcNotiMsgInfo();
        String imageUrl = null;
        if (ipcNotiMsgInfo != null) {
            imageUrl = ipcNotiMsgInfo.getImageUrl();
        }

        ICallbackP2 callback = new ICallbackP2() {

            @Override
            public void onCallback(Object msgObj, Object bitmapObj) {
                showRichImage((AppPushMessage) msgObj, (Bitmap) bitmapObj);
            }

            /* 显示富文本图片 */
            private void showRichImage(AppPushMessage message, final Bitmap bitmap) {
                Logger.info("[NotificationHelper][Push]onReceiverRich callback() bitmap = [" + bitmap + "]");
                String channelId = ResourceHelper.getString2(context, R.string.notification_channel_push);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
                builder.setSmallIcon(iconRes)
                        .setContentTitle(title)
                        .setContentText(content);
                // Without a bitmap, the result is a plain collapsed text notification. With one,
                // bigLargeIcon(null) hides the large icon when expanded, so the picture is not
                // shown twice.
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon((Bitmap) null));
                }
                Notification notification = builder.setAutoCancel(true).build();
                helper.postNotification(message, notification);
            }
        };

        if (!TextUtils.isEmpty(imageUrl)) {
            final String url = imageUrl;
            final IpcNotiMsgInfo finalIpcNotiMsgInfo = ipcNotiMsgInfo;
            ThreadExeUtil.execGlobal("DownRichPic", new Runnable() {
                @Override
                public void run() {
                    // 下载PUSH中的加密图片
                    Bitmap bitmap = null;
                    // Fixed 500 KiB receive buffer. downloadFileBytes returns the byte count read,
                    // and a count of zero or less skips decryption, leaving the bitmap null. For
                    // example, 120000 bytes read are copied into a 120000-byte array before
                    // decrypting.
                    byte[] buffer = new byte[1024 * 500];
                    int readSize = PwHttpUtil.downloadFileBytes(url, buffer);
                    if (readSize > 0) {
                        byte[] encBytes = new byte[readSize];
                        System.arraycopy(buffer, 0, encBytes, 0, readSize);

                        // 读取设备对应的密钥
                        String keystr = getPictureKey2(finalIpcNotiMsgInfo.getDeviceId());

                        // 解密后显示
                        byte[] bytes = BizCryptUtil.decryptPicture(encBytes, keystr);
                        // A failed decrypt skips both the cache write and the decode, so the
                        // notification is posted without a picture.
                        if(bytes != null){
                            // 存缓存
                            String path = FilePaths.getPushImagePath(context, finalIpcNotiMsgInfo);
                            // The decrypted image is cached at a path derived from the message
                            // info, and its modification time is set to now.
                            FileUtils.prepareFile(path);
                            File file = new File(path);
                            FileUtils.writeBytes(file, bytes);
                            file.setLastModified(System.currentTimeMillis());

                            bitmap = BizBitmapUtil.decodeByteArray(bytes);
                        }

                        Logger.infoFormat("[Push]%s:onReceiverRich DownRichPic() len=%d key empty=[%b] decrypt=[%b],bitmap=[%b]",
                                NotificationHelper.class.getSimpleName(),
                                readSize, TextUtils.isEmpty(keystr), bytes!=null, bitmap!=null);
                    }
                    // Called whether or not the download succeeded, so a rich push always yields a
                    // notification, posted from this worker thread.
                    callback.onCallback(message, bitmap);
                }
            });
        } else {
            callback.onCallback(message, null);
            return;
        }
    }

    /**
     * Posts the message type to the message-count live data (13 when reached from
     * dispatchMessage). It then fetches the WebNotiMsgInfo image through Glide without decryption.
     * A missing URL still reaches NotifyCallback, with null bytes, giving a text-only
     * notification.
     */
    private void handleWebServerPush(AppPushMessage msg) {
        Logger.infoFormat("[Push]onReceiverWebServer message : %s, newMessage : %s",
                msg.getMessageContent(), msg.getMessageContent().replaceAll("\\\\+n", "\n"));
        String messageTitle = msg.getMessageTitle();
        String messageContent = msg.getMessageContent();
        int messageType = msg.getMessageType();

        DataRepoMessageList repoMsgList = DataRepoMessageList.getInstance();
        repoMsgList.liveDataMessageNums.postValue(messageType);

        WebNotiMsgInfo webNotiMsgInfo = msg.getWebNotiMsgInfo();
        String imgUrl = null;
        if (webNotiMsgInfo != null) {
            imgUrl = webNotiMsgInfo.getImageUrl();
        }
        NotifyCallback callback = new NotifyCallback(this, messageTitle, messageContent, msg);
        downloadBitmap(imgUrl, callback);
    }

    /**
     * The flag is checked again because postNotification and postSimpleNotification call this for
     * every message. The state is "message_receive" from dispatch and "message_display" after
     * posting. It is sent with the message id, serialized as a JSON string, plus the last login's
     * user id and converted account name.
     */
    private void sendPushReply(AppPushMessage msg, String state) {
        if (!msg.isShouldAutoReply()) {
            return;
        }

        //消息回执
        final ParamPushReply params = new ParamPushReply();
        params.setAppCode(GlobalBuildConfig.SDK_APP_CODE);
        ReplyMsgInfo msgInfo = new ReplyMsgInfo();
        msgInfo.setMessageId(msg.getMessageId());
        msgInfo.setState(state);
        params.setMessageInfo(GsonUtils.toJsonType(msgInfo, ReplyMsgInfo.class));
        params.setToken("NotSet");
        Context appContext = context.getApplicationContext();
        AppLastLoginInfo loginInfo = new AppStorage(appContext).getLastLoginInfo();
        params.setUserAccount(AppTypeUtils.toPlatformUsername(loginInfo.getUserName()));
        params.setUserId(loginInfo.getUserId());

        AbilityApi api = RetrofitManager.getInstance().create(AbilityApi.class, "http://api.example:8990");
        // Enqueued asynchronously; both success and failure are only logged, with no retry and no
        // effect on the notification.
        api.pushReply(params).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Logger.warnThrowable("[NotificationHelper]pushReply onFailure() param=["
                        + params + "], throwable=[" + t + "]", t);
            }

            @Override
            public void onResponse(Call call, Response rsp) {
                Logger.info("[NotificationHelper]pushReply onResponse() response code=["
                        + rsp.code()
                        + "], data=[" + rsp.body() + "], param=[" + params + "].");
            }
        });
    }

    // 通过 Glide 下载图片文件，并回调文件字节
    private void downloadBitmap(String url, final ICallback callback) {
        // An empty URL reports error code -1 at once on the caller's thread, without starting
        // Glide.
        if (TextUtils.isEmpty(url)) {
            Logger.infoFormat("NotificationHelper[Push]%s:onReceiverRich: url is empty.",
                    NotificationHelper.class.getSimpleName());
            callback.onCallback(null, -1, null, null);
            return;
        }
        // Reads the file Glide downloaded into bytes. Success reports code 0, where bytes may
        // still be null if reading failed; failure reports -1. Returning true tells Glide the
        // listener has handled the result, so the target is not notified.
        RequestListener<File> listener = new RequestListener<File>() {
            private void closeQuietly(InputStream stream) {
                if (stream == null) {
                    return;
                }
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            private byte[] readFileBytes(File file) {
                if (file == null) {
                    Logger.info("NotificationHelper[Push]requestBitmap() file is null.");
                    return null;
                }
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    // available() is used as the full size of the local cache file, so the array
                    // is sized to the whole file.
                    byte[] bytes = new byte[stream.available()];
                    stream.read(bytes);
                    return bytes;
                } catch (FileNotFoundException e) {
                    Logger.warnThrowable("[Push]NotificationHelper:requestBitmap() FileNotFound.", e);
                } catch (IOException e) {
                    Logger.warnThrowable("[Push]NotificationHelper:requestBitmap() IOException.", e);
                } finally {
                    closeQuietly(stream);
                }
                return null;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource,
                                           boolean isFirstResource) {
                Logger.info("[Push]requestBitmap() onResourceReady called");
                byte[] bytes = readFileBytes(resource);
                callback.onCallback(bytes, 0, null, null);
                return true;
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<File> target,
                                        boolean isFirstResource) {
                Logger.info("[Push]requestBitmap() onLoadFailed called with: e = [" + (glideException == null ?
                        "null" : glideException + ",detail=" + glideException.getRootCauses() + ","
                        + Arrays.toString(glideException.getStackTrace())) + "], model = [" + model + "]");
                callback.onCallback(null, -1, null, null);
                return true;
            }
        };
        // asFile makes Glide download into its cache and hand back a File. submit starts the
        // request without a view target.
        Glide.with(context).asFile().load(url).addListener(listener).submit();
    }

    /**
     * The PendingIntent wraps an empty Intent, so unlike postNotification this click carries no
     * message extras. The display receipt is sent only after the notification is shown.
     */
    public void postSimpleNotification(AppPushMessage msg, int messageType, String messageContent,
                                       Notification notification) {
        if (notification == null) {
            Logger.warn("[Push]NotificationHelper:notify(). type = " + messageType + " , message = "
                    + messageContent + " , notification is null. ");
            return;
        }
        Context appContext = this.context;
        notification.contentIntent = PendingIntent.getActivity(appContext,
                requestCodeCounter.getAndIncrement(), new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManagerUtil.show(appContext, notifyIdCounter.getAndIncrement(), notification);
        sendPushReply(msg, "message_display");
    }

    /**
     * A null notification returns before a request code or notification id is used, and before any
     * receipt is sent. Otherwise the message data is serialized back to JSON for the android_msg
     * extra so ActivityPushHelper gets the payload the push carried.
     */
    public void postNotification(AppPushMessage msg, Notification notification) {
        if (notification == null) {
            Logger.warn("[Push][NotificationHelper]notify(). msg = [" + msg + "], notification is null. ");
            return;
        }
        int messageType = msg.getMessageType();
        String messageTitle = msg.getMessageTitle();
        String messageContent = msg.getMessageContent();
        String messageExps = GsonUtils.toJsonType(msg.getMessageData(), AndroidPushMsg.class);

        Context appContext = this.context;
        Intent intent = new Intent(appContext, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("title", messageTitle);
        intent.putExtra("message", messageContent);
        // Stored as an int here, while createClickIntent stores it as a String; the reader must
        // expect the type used by the path that built the intent.
        intent.putExtra("messageType", messageType); //int
        intent.putExtra("android_msg", messageExps);

        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 or later; the
        // fresh request code keeps each notification's extras separate.
        notification.contentIntent  = PendingIntent.getActivity(appContext,
                requestCodeCounter.getAndIncrement(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManagerUtil.show(appContext, notifyIdCounter.getAndIncrement(), notification);
        sendPushReply(msg, "message_display");
    }

    /**
     * Returns null for a null context. The intent carries only the message and messageType, as a
     * String, with no title or android_msg.
     */
    public static Intent createClickIntent(Context context, int messageType, String messageContent) {
        if (context == null) {
            Logger.info("NotificationHelper:sendClickIntent: context is null.");
            return  null;
        }
        Intent intent = new Intent(context, ActivityPushHelper.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("message", messageContent);
        intent.putExtra("messageType", String.valueOf(messageType));
        return intent;
    }

    /**
     * Passes both the new id and the currently stored value to BizSpConfig, which decides how they
     * are combined.
     */
    private void saveCloudUpdateFailDevice(String deviceId) {
        Logger.info("[Push] notify setCloudUpdateFailDeviceIdListSp deviceId : " + deviceId);
        String cloudUpdateFailDeviceId = BizSpConfig.getCloudUpdateFailDeviceId(context);
        BizSpConfig.setCloudUpdateFailDeviceId(context, deviceId, cloudUpdateFailDeviceId);
    }

    /**
     * Runs on a global worker thread; any exception is caught and logged, so a failed upload only
     * produces a log entry.
     */
    private void uploadDeviceLog() { // 在后台线程中发送设备日志
        final Context appContext = this.context.getApplicationContext();
        ThreadExeUtil.execGlobal("sendDeviceLogMail", new Runnable() {
            @Override
            public void run() {
                try {
                    LogMailUtil.sendDeviceLogMail(appContext);
                    Logger.info("[NotificationHelper][Push]uploadLogAsync sendDeviceLogMail end.");
                } catch (Exception e) {
                    Logger.error("[NotificationHelper][Push]uploadLogAsync sendDeviceLogMail error.", e);
                }
            }
        });
    }

    /**
     * Requires a positive device id. If the app is running and ActivityMain is current, an
     * EventBus event carrying the id is posted. If the app is not running, the notice board is
     * shown. If the app is running with another activity current, nothing is shown.
     */
    void handleSolarChargingAbnormal(AppPushMessage msg) {
        IpcNotiMsgInfo ipcNotiMsgInfo = msg.getIpcNotiMsgInfo();
        Logger.info(
                "NotificationHelper [solarPanel]handleDevSolarChargingAbnormalMsg"
                        + " - isAppRunning: " + AppProject.isAppRunning()
                        + ", haveForegroundActivity: " + AppProject.haveForegroundActivity()
                        + "\n, ipcNotiMsgInfo: " + ipcNotiMsgInfo
                        + "\n, currentThread: " + Thread.currentThread()
        );

        if (ipcNotiMsgInfo == null || ipcNotiMsgInfo.getDeviceId() <= 0) {
            return;
        }

        if (AppProject.isAppRunning() && AppProject.getCurrActivity() instanceof ActivityMain) {
            EventBus.getDefault().post(new CommonEvent(
                    100, ipcNotiMsgInfo.getDeviceId()
                )
            );
        } else {
            if (!AppProject.isAppRunning()) {
                Logger.info(
                        "NotificationHelper [solarPanel]handleDevSolarChargingAbnormalMsg - show Notice board");
                showNoticeBoard(msg);
            }
        }
    }
}
