/*
 * Collects a feedback type, a contact email and a message, then uploads a zip of logs and config
 * files and mails the report. The view model's liveDataFeedback holds one ModelPageFeedback. Every
 * input listener changes that object in place and posts it again, and the observer writes the
 * fields back to the views with setTextNoWatch. The send button checks the type and the content,
 * then runs send on a worker thread: it builds the title and body, zips the attachments, uploads
 * the zip and mails it. It shows a success toast and closes the page when either the upload or the
 * mail succeeded. When the IPC log box is checked, every device in the device repository is also
 * asked to upload its log.
 */
package com.pw.app.ipcpro.presenter.common.feedback;

import app.click.ThrottleClickListener;
import app.click.TextChangedListener;
import feedbacktype.FeedbackTypeList;
import files.FileUtils;
import logging.Logger;
import mail.MailUtil;
import callback.IntResultListener;
import app.storage.FilePaths;
import trace.TraceLog;
import app.util.IoUtil;
import app.util.StringUtil;
import com.pw.app.ipcpro.utils.ViewUtils;
import resources.ResourceHelper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.biz.BizAccount;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.feedback.DialogFeedbackType;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.base.page.ModelPageFeedback;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.AppVersionProvider;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.utils.ZipUtil;
import com.pw.app.ipcpro.viewholder.VhFeedback;
import com.pw.app.ipcpro.viewmodel.common.feedback.VmFeedback;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.DeviceDataUtil;
import com.pw.sdk.android.biz.SdkFileUtil;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipOutputStream;

public class PresenterFeedback extends PresenterAndroidBase {
    private static final String TAG = "PresenterFeedback";
    /**
     * This is the name of the boolean intent extra read in onInitView. When the extra is true, the
     * IPC log row is shown and its box starts checked.
     */
    public static String key = "isShowIPCLog";

    VhFeedback viewHolder;
    VmFeedback viewModel;
    /**
     * send compares this with liveDataDevicePartner's value. When they are equal, the report goes
     * through sendMailToPartner instead of sendMail.
     */
    private int snoeirPartnerCode = 26;

    @Override
    public void initDataEvent(LifecycleOwner viewLifeCycleOwner) {
        viewModel.liveDataFeedback.observe(viewLifeCycleOwner, new Observer<ModelPageFeedback>() {
            @Override
            public void onChanged(ModelPageFeedback info) {
                if (info == null) {
                    return;
                }
                int feedbackType = info.getFeedbackType();
                // A negative type means no type is chosen yet, so the label is cleared. The send
                // button rejects the same case.
                if (feedbackType < 0) {
                    viewHolder.vFeedbackType.setText("");
                } else {
                    viewHolder.vFeedbackType.setText(FeedbackTypeList.toStringId(feedbackType));
                }
                viewHolder.vEmailAddress.setTextNoWatch(info.getFeedbackEmail());
                viewHolder.vContent.setTextNoWatch(info.getFeedbackContent());
            }
        });
    }

    @Override
    public void initViewEvent() {
        viewHolder.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                mFragmentActivity.finish();
            }
        });

        viewHolder.vSelectType.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View view) {
                //获取到当前选中的值
                ModelPageFeedback modelInfo = viewModel.liveDataFeedback.getValue();
                // When there is no model, -1 is passed, which is the same "nothing selected" value
                // as any negative type.
                int initType = modelInfo != null ? modelInfo.getFeedbackType() : -1;
                DialogFeedbackType.newInstance()
                        .setSelectInt(initType)
                        .setOnIntResult(new IntResultListener() {
                            @Override
                            public void onResult(int type) {
                                ModelPageFeedback modelInfo = viewModel.liveDataFeedback.getValue();
                                // The model is read again when the dialog returns because it may
                                // have changed while the dialog was open. The same object is
                                // updated and posted again.
                                if (modelInfo == null) {
                                    return;
                                }
                                modelInfo.setFeedbackType(type);
                                viewModel.liveDataFeedback.postValue(modelInfo);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        viewHolder.vEmailAddress.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                ModelPageFeedback modelInfo = viewModel.liveDataFeedback.getValue();
                if (modelInfo == null) {
                    return;
                }
                // The shared model is changed in place and then posted again. The observer then
                // rewrites all three fields, using setTextNoWatch for the two text views.
                modelInfo.setFeedbackEmail(s.toString());
                viewModel.liveDataFeedback.postValue(modelInfo);
            }
        });

        viewHolder.vContent.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                ModelPageFeedback modelInfo = viewModel.liveDataFeedback.getValue();
                if (modelInfo == null) {
                    return;
                }
                modelInfo.setFeedbackContent(s.toString());
                viewModel.liveDataFeedback.postValue(modelInfo);
            }
        });

        viewHolder.vSend.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                ModelPageFeedback modelInfo = viewModel.liveDataFeedback.getValue();
                if (modelInfo == null) {
                    return;
                }

                int feedbackType = modelInfo.getFeedbackType();
                String content = modelInfo.getFeedbackContent();
                // The type is checked before the content, so at most one warning toast appears per
                // tap.
                if (feedbackType < 0) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.feedback_type_empty_tip);
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToastOnUiThread(mFragmentActivity,
                            mFragmentActivity.getString(R.string.feedback_content_empty_tip));
                    return;
                }
                //开始发送邮件
                send();
                if (viewHolder.accbIpcLog.isChecked()) {
                    sendNoticeOfUploadIpcLog();
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int radius = ResourceHelper.resolveAttr(mFragmentActivity, R.attr.corner_radius);
        ViewUtils.setRoundCorner(viewHolder.vSend, radius);
        // The extra defaults to false. Unless the caller sets it, the IPC log row keeps the
        // visibility it has in the layout and the box is not checked here.
        boolean showIpcLog = mFragmentActivity.getIntent().getBooleanExtra(key, false);
        if (showIpcLog) {
            viewHolder.llIpcLog.setVisibility(View.VISIBLE);
            //默认选中
            viewHolder.accbIpcLog.setChecked(true);
        }
    }

    private void send() {
        // The waiting dialog is shown before the background work starts. Both the null-model exit
        // and the normal end of the runnable close it with postClose.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("SendMail", new Runnable() {
            @Override
            public void run() {
                // The listeners change this same object in place. So once a model exists, the
                // latest edits are on it even if a postValue has not been delivered yet.
                ModelPageFeedback mailInfo = viewModel.liveDataFeedback.getValue();
                if (mailInfo == null) {
                    Logger.info("[PresenterFeedback][Feedback]: sendMail mailInfo is null.");
                    DialogTimedTip.getInstance().postClose();
                    return;
                }

                Logger.info("[PresenterFeedback][Feedback]sendMail start config.");

                //拼装邮件标题
                String feedbackTypeStr = String.format("[%s]",
                        ResourceHelper.getString(mFragmentActivity, FeedbackTypeList.toStringId(mailInfo.getFeedbackType()))
                );
                String feedbackEmail = mailInfo.getFeedbackEmail();
                String feedbackContent = mailInfo.getFeedbackContent();
                if (feedbackEmail == null) {
                    feedbackEmail = "";
                }
                // The title has the form "Android [X] <app name> V:<version name>(<version code>)
                // name:<last login account>". The subject part is appended below.
                String title = "Android " + feedbackTypeStr + " " +
                        ResourceHelper.getString(mFragmentActivity, R.string.app_name) +
                        " " +
                        "V:" +
                        AppVersionProvider.getVersionName(mFragmentActivity.getApplicationContext()) +
                        "(" + AppVersionProvider.getVersionCode(mFragmentActivity.getApplicationContext()) + ")" +
                        " " +
                        "name:" + BizAccount.getLatestLoginAccount();
                // Only the first 30 characters of the content go into the subject. A 45-character
                // message gives characters 0 to 29, and a 12-character message is used whole.
                String subject = feedbackContent.length() >= 30 ? feedbackContent.substring(0, 30) : feedbackContent;
                title += " " +
                        "subject:" + subject;

                //加入手机信息:机型、系统版本、wifi名称、手机ip、手机mac
                WifiManager wifiManager = (WifiManager) mFragmentActivity
                        .getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // WifiInfo.getIpAddress returns an int, so phone_ip appears in the body as one
                // integer, not as a dotted address.
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                String body = " " +
                        "phone_model:" + Build.MODEL +
                        " " +
                        "phone_api:" + Build.VERSION.SDK_INT +
                        " " +
                        "phone_wifi:" + wifiInfo.getSSID() +
                        " " +
                        "phone_ip:" + wifiInfo.getIpAddress() +
                        " " +
                        "phone_mac:" + wifiInfo.getMacAddress() +
                        " " +
                        "phone_linkspeed:" + wifiInfo.getLinkSpeed() +
                        " " +
                        "phone_rssi:" + wifiInfo.getRssi() +
                        " " +
                        "Feedback_Email:" + feedbackEmail +
                        " " +
                        "content:" + feedbackContent;
                Logger.info("[PresenterFeedback][Feedback]sendMail start title: " + title + "\n content: " + body);

                //邮件附件:日志压缩包,包含日志目录、数据库文件
                String logFilename = FilePaths.getLogZipPath(mFragmentActivity);
                FileUtils.prepareFile(logFilename);

                ZipOutputStream zipOutputStream = null;
                try {
                    // The log folder is zipped under its own name. The database file is added
                    // alongside it only when getDbPath returns a non-empty path.
                    zipOutputStream =
                            new ZipOutputStream(new FileOutputStream(logFilename));
                    //logs
                    File fileFolder = new File(FilePaths.getLogDir(mFragmentActivity));
                    String logSize = com.blankj.utilcode.util.FileUtils.getSize(fileFolder);
                    String dbFilePath = FilePaths.getDbPath(mFragmentActivity);
                    String dbSize = com.blankj.utilcode.util.FileUtils.getSize(dbFilePath);
                    Logger.info("[PresenterFeedback][Feedback]sendMail zip log size=[" + logSize + "]" + ", DB size=[" + dbSize + "].");
                    if (StringUtil.isEmpty(dbFilePath)) {
                        Logger.info("[PresenterFeedback][Feedback]sendMail zip db not exist");
                        ZipUtil.zipFolder(fileFolder, fileFolder.getName(), zipOutputStream);
                    } else {
                        File dbFile = new File(dbFilePath);
                        Logger.info("[PresenterFeedback][Feedback]sendMail zip db exist");
                        ZipUtil.zipFolderWithFile(fileFolder, dbFile, fileFolder.getName(), zipOutputStream);
                    }

                    // Each path from getGreenFilePath is added in its own zipFolderWithFile call
                    // on the same stream.
                    String[] configFilePaths = SdkFileUtil.getGreenFilePath(mFragmentActivity);
                    for (String configFilePath : configFilePaths) {
                        File configFile = new File(configFilePath);
                        ZipUtil.zipFolderWithFile(fileFolder, configFile, fileFolder.getName(), zipOutputStream);
                    }

                    zipOutputStream.close();
                } catch (Exception e) {
                    Logger.error("[PresenterFeedback][Feedback]sendMail zip file exception.", e);
                } finally {
                    IoUtil.closeQuietly(zipOutputStream);
                }

                // result stays 0 unless the upload returns true. An exception anywhere in this
                // block also leaves it at 0.
                int result = 0;
                try {
                    // Spaces are removed from the app name before it goes into the cloud file
                    // name. For example, "My App" becomes "MyApp".
                    String appName = ResourceHelper.getString(mFragmentActivity, R.string.app_name)
                            .replaceAll(" ", "");
                    String deviceParams = null;
                    String deviceType = "wifi";
                    String bindMac = BizSpConfig.getIpcBindMacLog(mFragmentActivity);
                    // The stored value is split on ':' and its second piece is parsed as the
                    // device parameters. For example, "a:b:c" yields "b". With fewer than two
                    // pieces the parameters stay null but are still passed to parseParams.
                    // deviceType becomes "lowpower" only when the parsed device reports low power.
                    // With no stored value it stays "wifi".
                    if (!StringUtil.isEmpty(bindMac)) {
                        String[] datas = bindMac.split(":");
                        if (datas.length >= 2) {
                            deviceParams = datas[1];
                        }
                        if (TextUtils.isEmpty(deviceParams)) {
                            TraceLog.log("[PresenterFeedback][Feedback]sendMail deviceParam is empty. bindMac=" + bindMac);
                        }
                        PwDevice device = new PwDevice();
                        DeviceDataUtil.parseParams(deviceParams, device);
                        if (device.isLowPower()) {
                            deviceType = "lowpower";
                        }
                    }
                    String destCloudFileName = FilePaths.formatS3LogFileName(
                            AppClient.getInstance().getUserName(),
                            appName, "Android", "feedback", deviceType);
                    Logger.info("[PresenterFeedback][Feedback]destCloudFileName=" + destCloudFileName);
                    long uploadStartTime = SystemClock.elapsedRealtime();
                    boolean uploadResult = PwSdk.PwModuleUser.uploadFeedBackLog2Cloud(logFilename, destCloudFileName);
                    result = uploadResult ? 1 : 0;
                    Logger.info("[PresenterFeedback][Feedback]uploadCloud spend time=" + (SystemClock.elapsedRealtime() - uploadStartTime) + "ms");
                    Logger.info("[PresenterFeedback][Feedback]uploadCloudResult=" + uploadResult);
                } catch (Exception e) {
                    Logger.error("[PresenterFeedback][Feedback]sendMail updateS3 exception", e);
                }

                Logger.info("[PresenterFeedback][Feedback]sendMail start send.");
                long sendEmailStartTime = SystemClock.elapsedRealtime();
                boolean sendResult;
                // The value is unboxed and compared with snoeirPartnerCode, and this decides which
                // MailUtil method sends the report.
                if (viewModel.liveDataDevicePartner.getValue() == snoeirPartnerCode) {
                    Logger.info("[PresenterFeedback][Feedback]sendMail send to kestrel email address");
                    sendResult = MailUtil.sendMailToPartner(mFragmentActivity.getApplicationContext(),
                            title, body, new String[]{logFilename});
                } else {
                    Logger.info("[PresenterFeedback][Feedback]sendMail to orbitel email address");
                    sendResult = MailUtil.sendMail(mFragmentActivity.getApplicationContext(),
                            title, body, new String[]{logFilename});
                }
                Logger.info("[PresenterFeedback][Feedback]sendMail end. spend Time=" + (SystemClock.elapsedRealtime() - sendEmailStartTime) + "ms");

                // Success needs only one of the two channels. A successful upload with a failed
                // mail still shows the success toast. Finishing is delayed 1500 ms on the main
                // looper so the toast is visible before the page closes.
                if (sendResult || result != 0) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.feedback_send_success);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFragmentActivity.finish();
                        }
                    }, 1500);
                } else {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.feedback_send_failed);
                }
                // The waiting dialog is closed after either toast, so it never stays open once
                // sending is done.
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * For each device in the device repository, in turn on a worker thread, sends a request to
     * upload its IPC log. Each result is only logged. An exception ends the loop, and the stack
     * trace is printed.
     */
    private void sendNoticeOfUploadIpcLog() {
        ThreadExeUtil.execGlobal("sendNoticeOfUploadIpcLog", new Runnable() {
            @Override
            public void run() {
                try {
                    List<PwDevice> listDevices = DataRepoDevices.getInstance().getDeviceList();
                    //没有设备
                    if (listDevices == null || listDevices.size() <= 0) {
                        return;
                    }
                    for (PwDevice pwDevice : listDevices) {
                        int deviceId = pwDevice.getDeviceId();
                        boolean result = PwSdk.PwModuleDevice.sendNoticeOfUploadIpcLog(deviceId);
                        Logger.info("sendNoticeOfUploadIpcLog result=" + result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
