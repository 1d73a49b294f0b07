/*
 * Drives the QR-code step of device binding: it gets a code from the live camera scanner or from a
 * gallery image, parses it, and posts the next workflow state to the shared VmBind. Gallery images
 * are decoded on a global worker thread, with zxing tried first and ML Kit as the fallback. Camera
 * access is requested on each resume while mCameraPermissionFlag allows it. The scanner fragment
 * is then added either at once or only after the two-step guide is dismissed, depending on the
 * stored per-user guide flag, the language and isYuanLi. A 30-second countdown, the guide audio
 * and an ExoPlayer help video share the pause and resume rules that keep prompts from overlapping.
 */
package com.pw.app.ipcpro.presenter.bind;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.guide.GuideAudioBtnInBind;
import com.pw.app.ipcpro.component.guide.GuideVideoBtnInBind;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.dialog.base.NowThenDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ImageUtil;
import com.pw.app.ipcpro.utils.QrCodeScanner;
import com.pw.app.ipcpro.viewholder.VhBindQrCode;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.BizLanguage;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.ddb.DdbManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.model.Pw4GBindDevice;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.web.bind.BindStepFlow;
import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import androidx.media3.exoplayer.source.MediaSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

import app.storage.FilePaths;
import app.click.ThrottleClickListener;
import app.tracking.IntTrackedValue;
import resources.ResourceHelper;
import capture.CaptureFragment;
import scan.ScanCodeListener;
import navigation.WifiSettingsNavigator;
import device.DeviceNetUtils;

/**
 * Every handler casts mFragmentActivity to ActivityBind, and goGallery casts it to
 * ActivityResultHost, so the host activity must be both or a ClassCastException is thrown.
 */
public class PresenterBindQrCode extends PresenterAndroidBase {
    private static final String TAG = "PresenterBindQrCode";
    VhBindQrCode vh;
    VmBind vm;

    /**
     * Starts true so the first resume asks for camera access. It is cleared when a request starts
     * and set again only when the user picks the settings shortcut after a denial, so later
     * resumes do not ask twice.
     */
    boolean mCameraPermissionFlag = true;

    CaptureFragment qrCodeScanFragment;
    private CountDownTimer countDownTimer;
    /**
     * 3 * 10 * 1000 = 30000 ms. onTick overwrites it with the time still left, so a paused timer
     * resumes from the remainder rather than from 30 seconds.
     */
    private long timeLeftInMillis = 3 * 10 * 1000;
    /**
     * isRunning is true between start and cancel or finish. isFinished becomes true only in
     * onFinish. Together they make resumeTimer a no-op once the full countdown has completed.
     */
    private boolean isRunning = false;
    private boolean isFinished = false;

    /**
     * Asset path of the first guide prompt. It is also the key passed to switchPlayStatus whenever
     * audio is toggled on this page.
     */
    private static final String audioFileName = "配网语音/中文语音/1.请对准设备机身上的二维码进行扫描.mp3";
    /**
     * Asset path of the prompt played by onCountdownFinished when the countdown runs out.
     */
    private static final String audioFileNameThirtySeconds = "配网语音/中文语音/2.如果您长时间未扫描成功，建议点击页面下方二维码扫描失败或丢失入口进行手动添加.mp3";
    private String videoUrl = "https://cdn.example/videos/bind/Android_en.mp4";
    /**
     * Passed together with videoUrl to FilePaths.getOrDownloadVideo when the player is built.
     */
    private String videoFileName = "bind_downloaded_video.mp4";

    /**
     * Mirrors the torch state for the light icon. It is set to false in initData, so the toggle
     * and sensor code can expect a non-null value.
     */
    private final ObservableValue<Boolean> liveDataLightState = new ObservableValue<>();

    ExoPlayer player;
    /**
     * When true, the audio and video buttons are hidden, the guide is skipped, and the scanner is
     * set up as soon as permission is granted.
     */
    private boolean isYuanLi = false;

    @Override
    public void initData(Fragment fragment) {
        // The provider is scoped to the activity, so this VmBind is the one shared with the other
        // bind steps that read workFlowBind and the bind info.
        vm = new androidx.lifecycle.ViewModelProvider(mFragmentActivity).get(VmBind.class);
        // Computed once. It is later read by the guide, audio, countdown and scanner-setup
        // conditions.
        isYuanLi = Constant.isProductYuanLi("yuanli");
        //默认关灯
        liveDataLightState.setValue(false);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        // Switches vLight between the two mipmap images according to the new torch state.
        liveDataLightState.observe(owner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean value) {
                if (value) {
                    vh.vLight.setImageResource(R.mipmap.x);
                } else {
                    vh.vLight.setImageResource(R.mipmap.w);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        // Opening the video forces sensor-driven rotation, silences the guide audio and freezes
        // the countdown, so the prompts do not play over the video.
        vh.vBindVideo.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                //跟随传感器切换方向
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                // switchPlayStatus is only called when the user has not stopped audio by hand;
                // calling it otherwise would flip the audio back on.
                if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    //停掉语音
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }
                //停掉计时器
                pauseTimer();
                //播放视频
                initializePlayer();
            }
        });
        vh.vVideoBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Stops playback and hides the frame but keeps the player, which is released only
                // on destroy or rebuilt on the next play.
                stopVideo();
                //移除视频视图，切回竖版后再重新添加
                vh.vVideoFrameLayout.removeView(vh.vVideoView);
                vh.vVideoFrameLayout.removeView(vh.vVideoBack);
                //计时器重新计时
                resumeTimer();
                // Mirror of the video-open click: audio is toggled back only if it is now in the
                // manual-stopped state.
                if (((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    //开始语音
                    ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                }

                // Portrait is requested before the views are added back, so the re-added views lay
                // out in portrait.
                mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // Adding vVideoView before vVideoBack keeps the back button drawn on top, since
                // later FrameLayout children draw over earlier ones.
                vh.vVideoFrameLayout.addView(vh.vVideoView);
                vh.vVideoFrameLayout.addView(vh.vVideoBack);
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[PresenterBindQrCode]onThrottleClick() vBack.");
                // Posting workflow state 0 leaves this page. The step flow logs a back event for
                // the bind event helper.
                vm.workFlowBind.postValue(new IntTrackedValue(0));

                BindStepFlow bindStepFlow = new BindStepFlow("qr_code");
                bindStepFlow.appendEvent("back");
                vm.bindEventHelper().addStep(bindStepFlow);
            }
        });

        vh.vSelectBySelf.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                BindStepFlow bindStepFlow = new BindStepFlow("qr_code");
                bindStepFlow.appendEvent("no_qr_code");
                vm.bindEventHelper().addStep(bindStepFlow);

                // Same result as the scan-fail dialog's confirm: bind type 1 and workflow state
                // 48, for users who have no readable code.
                vm.setBindType(1);
                vm.workFlowBind.postValue(new IntTrackedValue(48));
            }
        });

        // This listener is not throttled. The torch is toggled before the icon state is flipped,
        // and nothing happens while the scanner fragment does not exist yet.
        vh.vLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qrCodeScanFragment == null) {
                    return;
                }
                //调用qrCodeScanFragment的方法开启或关闭闪光灯
                qrCodeScanFragment.toggleTorch();
                //获取当前灯的状态并更新
                Boolean current = liveDataLightState.getValue();
                // A null state would mean initData never ran. The icon is left alone in that case
                // rather than guessed.
                if (current != null) {
                    liveDataLightState.setValue(!current);
                }
            }
        });

        vh.vGallery.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // While on Wi-Fi the gallery opens without checking the storage permission.
                // Otherwise the permission is checked first and requested with a popup if it is
                // missing.
                if (DeviceNetUtils.isWifiConnected()) {
                    goGallery();
                } else {
                    boolean forText = PermissionUtils.isGranted("STORAGE");
                    if (!forText) {
                        // The popup is anchored to vBack. On denial the callback does nothing, so
                        // the tap simply has no effect.
                        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                goGallery();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                            }
                        }, "STORAGE");
                    } else {
                        goGallery();
                    }
                }
            }
        });

        vh.vBindAudio.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The boolean returned by switchPlayStatus picks one of the two mipmap images for
                // the audio button.
                boolean playResult = ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                if (!playResult) {
                    vh.imgBindAudio.setImageResource(R.mipmap.n);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.m);
                }
            }
        });
    }

    /**
     * 启动全局扫描相册二维码任务，并在结束后回调处理结果
     */
    private void goGallery() {
        // The picker result comes back through the host's ActivityResultListener. A cancelled pick
        // gives null data, and some providers give a null URI; both just return.
        WifiSettingsNavigator.openGallery((ActivityResultHost) mFragmentActivity, new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (data == null) {
                    Logger.info("[PresenterBindQrCode]onActivityResult() data is null.");
                    return;
                }
                Uri imageFileUri = data.getData();
                if (imageFileUri == null) {
                    Logger.info("[PresenterBindQrCode]onActivityResult() imageFileUri is null.");
                    return;
                }
                // 在全局工作线程中进行耗时的二维码识别
                ThreadExeUtil.execGlobal("AnalyzeQrImage", new Runnable() {
                    @Override
                    public void run() {
                        // 1. 优先用zxing进行二维码识别
                        long timeBegin = SystemClock.elapsedRealtime();
                        // Runs off the main thread because decoding a full image can be slow. The
                        // elapsed time is logged for comparison with the ML Kit pass.
                        String result = QrCodeScanner.scanQrCodeUseZxing2(mFragmentActivity, imageFileUri);
                        Logger.info("[PresenterBindQrCode][Zxing]parseImageCode result=[" + result + "], speed " + (SystemClock.elapsedRealtime() - timeBegin) + "ms.");

                        // The raw zxing result is recorded even when empty, so the event helper
                        // always has the first decode attempt.
                        vm.bindEventHelper().setQrCode(result);
                        if (!TextUtils.isEmpty(result)) {
                            // 扫描成功，开始配网
                            onCameraScanResult(result);
                        } else {
                            // 2. zxing识别失败，尝试用MLKit进行二维码识别
                            long timeBeginMl = SystemClock.elapsedRealtime();
                            // ML Kit reports asynchronously, so by the time the callback runs the
                            // page may already be gone; the three checks below cancel the work in
                            // that case.
                            QrCodeScanner.scanQrCodeUseMlKit(mFragmentActivity, imageFileUri, new ICallbackP1<String>() {
                                @Override
                                public void onCallback(String mlKitResult) {
                                    Logger.info("[PresenterBindQrCode][MLKit]parseImageCode result=[" + mlKitResult + "], speed " + (SystemClock.elapsedRealtime() - timeBeginMl) + "ms.");
                                    // Each guard returns before any dialog or workflow change,
                                    // because showing UI on a finishing or destroyed activity, or
                                    // a detached fragment, would fail.
                                    if (mFragmentActivity.isFinishing()) {
                                        Logger.info("[PresenterBindQrCode]onCallback() cancel, activity is finishing.");
                                        return;
                                    }
                                    if (mFragmentActivity.isDestroyed()) {
                                        Logger.info("[PresenterBindQrCode]onCallback() cancel, activity is destroyed.");
                                        return;
                                    }
                                    if (mFragment.isDetached()) {
                                        Logger.info("[PresenterBindQrCode]onCallback() cancel, fragment is detached.");
                                        return;
                                    }
                                    vm.bindEventHelper().setQrCode(result);
                                    // An empty ML Kit result means both decoders failed, and the
                                    // retry-or-manual dialog is shown; otherwise the text goes
                                    // down the same path as a camera scan.
                                    if (TextUtils.isEmpty(mlKitResult)) {
                                        //两种方式都扫码失败，弹窗提示客户
                                        scanFailDialogToast();
                                    } else {
                                        // 扫描成功，开始配网
                                        onCameraScanResult(mlKitResult);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * 相机扫描二维码后的结果处理
     * @param qrText 扫描获得的文本内容
     */
    private void onCameraScanResult(String qrText) {
        // Shared by camera scans and both gallery decoders. It normalises the text, logs it,
        // parses it with PwSdk, records brand data on the VM, and finally picks the bind protocol
        // and next workflow state from the parsed flags.
        Logger.info("[PresenterBindQrCode]onCameraScanResult text=["+qrText+"].");
        final String prefix = "http://d.brand.example/v?q=";
        // When the text contains the prefix, the first prefix.length() characters are removed. For
        // example, the prefix followed by "ABC" becomes "ABC".
        if(qrText != null && qrText.contains(prefix)){
            qrText = qrText.substring(prefix.length());
            Logger.info("PresenterBindQrCode substring prefix "+" qrText : "+qrText);
        }
        BindStepFlow bindStepFlow = new BindStepFlow("qr_code");
        bindStepFlow.appendExtraData("qr_result", qrText);
        vm.bindEventHelper().addStep(bindStepFlow);

        // The code and the retry counter are reset before parsing, so a failed parse still leaves
        // the latest scanned code in the event helper.
        vm.bindEventHelper().setQrCode(qrText);
        // 初始化重试连接设备次数
        vm.initTryConnectionTimes();
        // 解析二维码数据
        PwModQrInfo qrInfo = PwSdk.PwModuleBind.getBindQrInfo(qrText);
        //记录原始的二维码信息
        vm.bindEventHelper().setQrInfo(qrInfo);

        // A null result from getBindQrInfo means the text is not a bind code. The fail dialog lets
        // the user rescan or switch to manual selection.
        if(null == qrInfo){
            //扫码失败
            Logger.info("[PresenterBindQrCode]onCameraScanResult() text = [" + qrText + "] qrInfo is null.");
            scanFailDialogToast();
            return;
        }

        // The brand code is taken from the normalised text and stored alongside the full text as
        // the rec code. The series is then looked up through DdbManager.
        String brandCode = getBrandCode(qrText);

        qrInfo.setRecCode(qrText);
        qrInfo.setBrandCode(brandCode);
        String brandSeries = DdbManager.getIns().getBusinessSeries(brandCode);

        Logger.info("[PresenterBindQrCode]onCameraScanResult qrInfo=[" + qrInfo + "], brandCode=[" + brandCode + "], brandSeries=[" + brandSeries + "].");
        vm.setBrandSeries(brandSeries);
        // 设置二维码信息
        vm.setQrInfo(qrInfo);
        vm.setBindType(0);

        // The flags are checked in order: wired first, then any 4G flag, then AP-smart. Wired goes
        // to state 51 with protocol 1. 4G goes to state 42 with protocol 4. AP-smart and all other
        // codes go to state 10 with protocol 1.
        if(qrInfo.getUlBeWireInNet() == 1){
            vm.setBindProtocol(1);
            // 有线配网
            vm.workFlowBind.postValue(new IntTrackedValue(51));
        } else if (qrInfo.getUlBe4GInNet() == 1 || qrInfo.getUlBe4G() == 1 || qrInfo.getUlBe4G() == 2) {
            // 4G binding carries only the MAC from the QR info into the new Pw4GBindDevice.
            Pw4GBindDevice pw4GBindDevice = new Pw4GBindDevice();
            pw4GBindDevice.setMac(qrInfo.getSzMac());
            vm.setBindInfo4gDevice(pw4GBindDevice);
            vm.setBindProtocol(4);
            vm.workFlowBind.postValue(new IntTrackedValue(42));
        } else if(qrInfo.getUlBeApSmart() == 1 || qrInfo.getUlBeApSmart() == 2){
            vm.setBindProtocol(1);
            vm.workFlowBind.postValue(new IntTrackedValue(10));
        } else {
            vm.setBindProtocol(1);
            vm.workFlowBind.postValue(new IntTrackedValue(10));
        }
    }

    /**
     * 从二维码文本中提取 brand_code
     */
    private String getBrandCode(String qrText) {
        // Takes the two characters after the first "B" in the text. For example, "xxB12yy" gives
        // "12", and "ABCD" gives "CD".
        Pattern pattern = Pattern.compile("B(.{2})");
        Matcher matcher = pattern.matcher(qrText);
        String brandCode;
        if (matcher.find()) {
            brandCode = matcher.group(1);
        } else {
            // With no "B" followed by two characters, the whole text is used as the brand code,
            // for example "1234" stays "1234".
            brandCode = qrText;
        }
        Logger.info("[PresenterBindQrCode][BrandCode]getBrandCode - src: " + qrText + " resultCode: " + brandCode);
        return brandCode;
    }

    private void scanFailDialogToast() {
        // The cancel button restarts the live scan if the scanner exists. The confirm button
        // switches to manual selection, the same as vSelectBySelf.
        NowThenDialog.newInstance()
                .setPromptText(ResourceHelper.getString2(mFragmentActivity, R.string.l6))
                .setContentText(ResourceHelper.getString2(mFragmentActivity, R.string.m6))
                .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.h7))
                .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.fb))
                .setCentered(true)
                .setAccentContent(true)
                .setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check is needed because a gallery scan can fail before the
                        // camera fragment was ever created, for example while permission is still
                        // pending.
                        if (qrCodeScanFragment != null) {
                            qrCodeScanFragment.restartScan();
                        }
                        Logger.info("[PresenterBindQrCode]scanFailDialogToast restartScan.");
                    }
                })
                .setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.info("[PresenterBindQrCode]scanFailDialogToast STATE_BRAND_TYPE_SELECT.");
                        // Bind type 1 and workflow state 48 are the same pair posted by the
                        // vSelectBySelf click.
                        vm.setBindType(1);
                        vm.workFlowBind.postValue(new IntTrackedValue(48));
                    }
                }).postShow(mFragmentActivity);
    }


    public static Bitmap compressImage(Bitmap image) {
        // The image is first encoded as JPEG at quality 100 to measure its size in KB, using
        // integer division by 1024.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Loops while the output is over 100 KB. The first pass inside the loop re-encodes at 100,
        // then at 90, 80 and so on, reset each time so only the last encoding remains.
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        // The compressed bytes are decoded back into a new Bitmap, so the caller gets the
        // JPEG-degraded pixels.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static Bitmap getBitmapFormUri(Activity act, Uri uri) throws IOException {
        // Two-pass decode: the first pass with inJustDecodeBounds reads only the dimensions, so no
        // full-size bitmap is allocated before the sample size is chosen.
        InputStream input = act.getContentResolver().openInputStream(uri);
        BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
        onlyBoundsOptions.inJustDecodeBounds = true;
        onlyBoundsOptions.inDither = true;//optional
        onlyBoundsOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
        input.close();
        int originalWidth = onlyBoundsOptions.outWidth;
        int originalHeight = onlyBoundsOptions.outHeight;
        // An outWidth or outHeight of -1 means the stream could not be decoded as an image, and
        // null is returned.
        if ((originalWidth == -1) || (originalHeight == -1))
            return null;
        //图片分辨率以480x800为标准
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        // Only the longer side is compared with its limit. For example, 3000x2000 gives
        // (int)(3000/480) = 6, and 1080x1920 gives (int)(1920/800) = 2. Square images match
        // neither branch and keep be = 1.
        if (originalWidth > originalHeight && originalWidth > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (originalWidth / ww);
        } else if (originalWidth < originalHeight && originalHeight > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (originalHeight / hh);
        }
        // The cast truncates, so ratios under 1 would give 0. This clamp keeps inSampleSize at
        // least 1.
        if (be <= 0) be = 1;
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = be;//设置缩放比例
        bitmapOptions.inDither = true;//optional
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
        // The stream is opened again because the bounds pass consumed and closed the first one.
        input = act.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();
        // After downsampling, the result also goes through compressImage, which limits its encoded
        // size to about 100 KB.
        return compressImage(bitmap);
    }

    @Override
    public void onAfterInit() {
        // The entry step is logged before any observer is attached, so the flow records the visit
        // even if permission is later denied.
        super.onAfterInit();
        //标记已进入扫码页
        vm.bindEventHelper().setEnterQrPage(true);
        BindStepFlow bindStepFlow = new BindStepFlow("qr_code");
        vm.bindEventHelper().addStep(bindStepFlow);

        // The observer ties the timer, the player and the permission check to the hosting
        // fragment's lifecycle.
        mFragment.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // The timer is cancelled on destroy so onFinish cannot start audio on a dead page.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // 销毁时释放播放器的资源
                releasePlayer();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Leaving the page during playback stops the video and resumes the countdown.
                // Guide audio is switched back on only in the cases where this page plays it at
                // all.
                if (player != null) {
                    // 停止播放器
                    player.stop();
                    vh.vVideoFrameLayout.setVisibility(View.GONE);
                    resumeTimer();
                    // The isManualStoppedPlay check mirrors the video-back click, where the audio
                    // is toggled back only if it is currently stopped.
                    if (((ActivityBind) mFragmentActivity).isManualStoppedPlay() && !isYuanLi && BizLanguage.isChineseAndEnglish) {
                        //开始语音
                        ((ActivityBind) mFragmentActivity).switchPlayStatus(audioFileName);
                    }
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                checkCameraPermissionIdle();
            }

        });

        // When the guide has already been shown, the first prompt starts here, or the audio icon
        // shows its stopped image if the user muted it. Otherwise the guide's step 2 starts the
        // audio.
        int userId = AppClient.getInstance().getUserId();
        boolean isShowGuideView = BizSpConfig.isBindQrShowGuide(mFragmentActivity, userId);
        Logger.info("PresenterBindQrCode isShowGuideView : " + isShowGuideView);
        if (isShowGuideView && BizLanguage.isChineseAndEnglish && !isYuanLi) {
            //开始语音
            if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
            } else {
                vh.imgBindAudio.setImageResource(R.mipmap.m);
            }
        }
        // Step 1 returns at once when the guide has already been shown, so calling it on every
        // init is harmless.
        if (!isYuanLi && BizLanguage.isChineseAndEnglish) {
            showGuideViewStep1();
        }
    }

    /**
     * Set by setFragment to force setupCaptureFragment to build a new scanner instead of reusing
     * the old one. It is cleared as soon as that happens.
     */
    boolean changePortrait = false;

    private void checkCameraPermissionIdle() {
        Logger.info("[PresenterBindQrCode]checkCameraPermissionIdle() cameraPermissionFlag=[" + mCameraPermissionFlag + "].");
        // Returns while a request is already in progress or done, so repeated onResume calls
        // neither re-prompt nor register the idle handler twice.
        if (!mCameraPermissionFlag) {
            return;
        }
        mCameraPermissionFlag = false;
        //检测获取摄像头权限
        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                // The callback can arrive after the fragment is removed, and a child transaction
                // then would fail.
                if(!mFragment.isAdded()) {
                    Logger.warn("[PresenterBindQrCode]setupCaptureFragment() cancel. Fragment not add to Activity.");
                    return;
                }
                int userId = AppClient.getInstance().getUserId();
                boolean isShowGuideView = BizSpConfig.isBindQrShowGuide(mFragmentActivity, userId);
                Logger.info("[PresenterBindQrCode]checkCameraPermissionIdle() onGranted. isShowGuideView : " + isShowGuideView);
                // The scanner is added here only when no guide will run. Otherwise
                // showGuideViewStep2 adds it after the guide is dismissed, so the camera does not
                // start under the overlay.
                if (isShowGuideView || isYuanLi || !BizLanguage.isChineseAndEnglish) {
                    // 获取权限成功，再初始化相机预览Fragment
                    setupCaptureFragment();
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Logger.info("[PresenterBindQrCode]checkCameraPermissionIdle() onDenied.");
                // Denial shows a blocking dialog: confirm opens this app's system settings page,
                // and cancel finishes the activity.
                String content = mFragmentActivity.getString(R.string.p9);
                ConfirmCancelDialog.getInstance().setContentText(content).isShowPrompt(false)
                        .isContextCenter(true)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.info("[PresenterBindQrCode]checkCameraPermissionIdle() onDenied=>Dialog confirm.");
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", mFragmentActivity.getPackageName(), null));
                                mFragmentActivity.startActivity(intent);
                                // Re-arming the flag makes the next onResume, after the user
                                // returns from settings, ask for the permission again.
                                mCameraPermissionFlag = true;
                            }
                        }).setOnCancelEvent((View v) -> {
                            Logger.info("[PresenterBindQrCode]checkCameraPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                            // Without the camera this page cannot scan, so cancelling leaves the
                            // whole bind activity.
                            mFragmentActivity.finish();
                        }).postShow(mFragmentActivity);
                // Tints the light icon with a theme attribute when camera access is denied.
                ImageViewCompat.setImageTintList(vh.vLight, ColorStateList.valueOf(ResourceHelper.getThemeAttributeValue(mFragmentActivity, R.attr.c)));
            }
        }, "CAMERA");
        // The light sensor is set up once, when the main queue goes idle, so it does not delay the
        // first frames.
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                //在主线程空闲时初始化光线传感器
                initLightSensor();
                // Returning false removes the handler after one run.
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    private void setupCaptureFragment() {
        Logger.info("PresenterBindQrCode setupCaptureFragment qrCodeScanFragment : " + qrCodeScanFragment);
        // An existing scanner is reused unless changePortrait asks for a new one. The listener
        // routes every live scan result into onCameraScanResult.
        if (qrCodeScanFragment == null || changePortrait) {
            changePortrait = false;
            qrCodeScanFragment = new CaptureFragment(1).setMaskColor(ResourceHelper.getColor2(mFragmentActivity, R.color.s)).setScanCodeListener(new ScanCodeListener() {
                /**
                 * 扫描二维码结果
                 * @param text
                 */
                @Override
                public void onScanCodeListener(String text) {
                    onCameraScanResult(text);
                }
            });
        }
        // The scanner is created before this check, so a later call after re-attachment can reuse
        // it.
        if(!mFragment.isAdded()) {
            Logger.info("[PresenterBindQrCode]setupCaptureFragment() fail, fragment not added.");
            return;
        }
        FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
        // The tag is the class simple name, which onHiddenChanged uses to find the scanner.
        // commitAllowingStateLoss lets the commit go through even after the state has been saved.
        transaction.replace(R.id.j9, qrCodeScanFragment, qrCodeScanFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        Logger.info("[PresenterBindQrCode]setupCaptureFragment end in presenterBindQrCode");
    }

    /**
     * 将隐藏状态转发给扫码Fragment
     */
    public void onHiddenChanged(boolean hidden) {
        // The lookup uses the same tag setupCaptureFragment gives the scanner, so it finds nothing
        // before the scanner is first added.
        Fragment captureFragment = mFragment.getChildFragmentManager().findFragmentByTag(CaptureFragment.class.getSimpleName());
        if (captureFragment != null) {
            captureFragment.onHiddenChanged(hidden);
        } else {
            Logger.warn("[PresenterBindQrCode]onHiddenChanged, CaptureFragment is null");
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The page starts in portrait. Only the video click switches to sensor orientation.
        mFragmentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //非中英文时隐藏语音和视频按钮；已显示过引导时开始倒计时
        if (!BizLanguage.isChineseAndEnglish) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        } else {
            int userId = AppClient.getInstance().getUserId();
            boolean isShowGuideView = BizSpConfig.isBindQrShowGuide(mFragmentActivity, userId);
            if (isShowGuideView) {
                //开启
                startCountdown();
            }
        }

        // A second pass that also hides the buttons when isYuanLi is set. The countdown may still
        // have started above, and onCountdownFinished then just sets the audio image.
        if (isYuanLi || !BizLanguage.isChineseAndEnglish) {
            vh.vBindAudio.setVisibility(View.INVISIBLE);
            vh.vBindVideo.setVisibility(View.INVISIBLE);
        }
    }

    public void initLightSensor() {
        SensorManager sensorManager = (SensorManager) mFragmentActivity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Devices without a light sensor return here, and the torch is never switched on
        // automatically.
        if (sensor == null) {
            Logger.warn("sensorManager.getDefaultSensor() return null");
            return;
        }
        SensorEventListener listener = new SensorEventListener() {
            // The list lives in the listener, so the samples build up across events until the
            // listener unregisters itself.
            List<Float> list = new ArrayList<>();

            @Override
            public void onSensorChanged(SensorEvent event) {
                float lightVal = event.values[0];
                // The first five readings are stored. The sixth event averages them, without its
                // own value, and decides. For example, 20, 30, 40, 10 and 50 give 150 / 5 = 30,
                // which is below 50, so the torch turns on if it was off.
                if (list.size() >= 5) {
                    float total = 0;
                    for (Float val : list) {
                        total += val;
                    }
                    Boolean lightState = liveDataLightState.getValue();
                    // 前5次采样的平均亮度过低时自动开灯
                    if ((total / 5) < 50) {
                        if (lightState != null && !lightState) {
                            liveDataLightState.setValue(true);
                            //触发灯的方法
                            if (qrCodeScanFragment != null) {
                                qrCodeScanFragment.setTorchEnabled(true);
                            }
                        }
                    } else {
                        // A bright average only resets the icon state to off. The torch itself is
                        // not switched.
                        liveDataLightState.setValue(false);
                    }
                    // Unregistering after one decision makes this a one-time check, so later
                    // lighting changes do not fight the manual toggle.
                    sensorManager.unregisterListener(this);
                } else {
                    list.add(lightVal);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void startCountdown() {
        // A new timer is built each time with the saved remainder and one-second ticks, which is
        // how resumeTimer continues a paused countdown.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Saving the remainder on each tick means a later resume loses at most about one
                // second of progress.
                timeLeftInMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // isFinished becomes true before the callback, so resumeTimer never restarts a
                // countdown that has already run out.
                isRunning = false;
                isFinished = true;
                onCountdownFinished();
            }
        };
        countDownTimer.start();
        isRunning = true;
        isFinished = false;
    }

    private void onCountdownFinished() {
        // In any of these cases no follow-up prompt is played, and only the audio icon is set.
        if (((ActivityBind) mFragmentActivity).isManualStoppedPlay() || isYuanLi || !BizLanguage.isChineseAndEnglish) {
            //设置图片为开始播放
            vh.imgBindAudio.setImageResource(R.mipmap.m);
            return;
        }
        //三十秒之后执行的语音
        ((ActivityBind) mFragmentActivity).startPlay(audioFileNameThirtySeconds);
    }


    private void pauseTimer() {
        // Only a running timer is cancelled. isFinished is left unchanged, so the timer can resume
        // later.
        if (isRunning && countDownTimer != null) {
            countDownTimer.cancel();
            isRunning = false;
        }
    }

    private void resumeTimer() {
        // Restarts with the stored timeLeftInMillis. It does nothing after the countdown has
        // finished.
        if (!isRunning && !isFinished) {
            startCountdown();
        }
    }

    private void stopVideo() {
        // This guard tests the video view, and the call after it uses player.
        if (vh.vVideoView != null) {
            player.stop();
            vh.vVideoFrameLayout.setVisibility(View.GONE);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initializePlayer() {
        // Any earlier player is released first, so repeated video taps do not keep several
        // ExoPlayer instances alive.
        releasePlayer();
        // 创建播放器
        player = new ExoPlayer.Builder(mFragmentActivity).build();
        vh.vVideoView.setPlayer(player);

        // The frame is shown before prepare and play, so the first frames have a visible surface.
        MediaSource mediaSource = FilePaths.getOrDownloadVideo(mFragmentActivity, videoFileName, videoUrl);
        vh.vVideoFrameLayout.setVisibility(View.VISIBLE);
        player.setMediaSource(mediaSource);
        //设置播放器的准备就绪
        player.prepare();
        player.play();
    }

    public void setFragment() {
        // Meant to be called from outside, for example on a configuration change. It rebuilds the
        // scanner only in portrait with camera permission, and under the same guide condition used
        // in the permission callback.
        boolean portrait = mFragmentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int userId = AppClient.getInstance().getUserId();
        boolean isShowGuideView = BizSpConfig.isBindQrShowGuide(mFragmentActivity, userId);
        Logger.info("[PresenterBindQrCode]setFragment() onGranted. portrait : " + portrait);
        if (portrait && androidx.core.content.ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && (isShowGuideView || isYuanLi || !BizLanguage.isChineseAndEnglish)) {
            // Forces a new CaptureFragment rather than re-adding the existing instance.
            changePortrait = true;
            setupCaptureFragment();
        }
    }

    /**
     * 引导第一步：高亮语音按钮，关闭后进入第二步
     */
    public void showGuideViewStep1() {
        // The guide shows once per user. Once the stored flag is set, this returns and setup
        // follows the already-shown paths.
        int userId = AppClient.getInstance().getUserId();
        if (BizSpConfig.isBindQrShowGuide(mFragmentActivity, userId)) {
            return;
        }
        // The 200 ms delay, posted on vLight, gives the audio button time to be laid out before it
        // is measured for highlighting.
        vh.vLight.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideBuilder builder = new GuideBuilder();
                // Alpha 150 dims the rest of the screen, and the highlight gets rounded corners
                // and a small padding around vBindAudio.
                builder.setTargetView(vh.vBindAudio).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(2).setOverlayTarget(false);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onDismiss() {
                        // Dismissing step 1 is the only way step 2 starts, so the guide always
                        // runs in order.
                        showGuideViewStep2();
                    }

                    @Override
                    public void onShown() {
                    }
                });
                GuideAudioBtnInBind component = new GuideAudioBtnInBind();
                builder.addComponent(component);
                Guide guide = builder.createGuide();
                component.setGuide(guide);
                guide.show(mFragmentActivity);
            }
        }, 200);
    }

    /**
     * 引导第二步：高亮视频按钮，结束后记录引导已显示并开始扫码
     */
    public void showGuideViewStep2() {
        // Same highlight settings as step 1, this time on the video button.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(vh.vBindVideo).setAlpha(150).setHighTargetCorner(20).setHighTargetPadding(2).setOverlayTarget(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                // Runs when the guide ends. It stores the shown flag for this user, starts the
                // countdown and the first prompt (or shows the muted icon), and adds the scanner
                // if camera access is already granted.
                int userId = AppClient.getInstance().getUserId();
                BizSpConfig.setBindQrShowGuide(mFragmentActivity, userId, true);
                boolean isChineseAndEnglish = BizLanguage.isChineseAndEnglish;
                if (!isChineseAndEnglish) {
                    vh.vBindAudio.setVisibility(View.INVISIBLE);
                    vh.vBindVideo.setVisibility(View.INVISIBLE);
                } else {
                    startCountdown();
                }
                if (isChineseAndEnglish) {
                    if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                        ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
                    } else {
                        vh.imgBindAudio.setImageResource(R.mipmap.m);
                    }
                }
                Logger.info("PresenterBindQrCode permission camera : "
                        + (androidx.core.content.ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED));
                // If the permission is still pending, the scanner is added later by the permission
                // callback, which now passes its guide-shown check.
                if (androidx.core.content.ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    setupCaptureFragment();
                }
            }

            @Override
            public void onShown() {
            }
        });
        // When the video guide would target a hidden button, the same finish sequence as onDismiss
        // runs straight away instead of showing a guide.
        if (!isYuanLi && BizLanguage.isChineseAndEnglish) {
            GuideVideoBtnInBind component = new GuideVideoBtnInBind();
            builder.addComponent(component);
            Guide guide = builder.createGuide();
            component.setGuide(guide);
            guide.show(mFragmentActivity);
        } else {
            // Duplicate of the onDismiss block, so the flag, countdown, audio and scanner setup
            // happen in both branches.
            int userId = AppClient.getInstance().getUserId();
            BizSpConfig.setBindQrShowGuide(mFragmentActivity, userId, true);
            boolean isChineseAndEnglish = BizLanguage.isChineseAndEnglish;
            if (!isChineseAndEnglish) {
                vh.vBindAudio.setVisibility(View.INVISIBLE);
                vh.vBindVideo.setVisibility(View.INVISIBLE);
            } else {
                startCountdown();
            }
            if (isChineseAndEnglish) {
                if (!((ActivityBind) mFragmentActivity).isManualStoppedPlay()) {
                    ((ActivityBind) mFragmentActivity).startPlay(audioFileName);
                } else {
                    vh.imgBindAudio.setImageResource(R.mipmap.m);
                }
            }
            Logger.info("PresenterBindQrCode permission camera : "
                    + (androidx.core.content.ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED));
            if (androidx.core.content.ContextCompat.checkSelfPermission(mFragmentActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                setupCaptureFragment();
            }
        }
    }
}
