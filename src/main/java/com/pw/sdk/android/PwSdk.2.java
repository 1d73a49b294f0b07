package com.pw.sdk.android;

import trace.TraceLog;

import android.content.Context;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.device.DeviceManager;
import com.pw.sdk.api.PwNativeApi;
import com.pw.sdk.core.cb.IBindLanDiscoverCallback;
import com.pw.sdk.core.cb.ICbSys;
import com.pw.sdk.core.jni.NormalJniData;
import com.pw.sdk.core.jni.PwmpFRInfo;
import com.pw.sdk.core.jni.bind.PwDeviceConnectResp;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.model.PwModViewPort;
import com.pw.sdk.core.model.PwRecognitionResult;
import com.pw.sdk.core.param.ParamNativeCall;
import com.pw.sdk.core.param.app.ParamSetStreamRotation;
import com.pw.sdk.core.param.bind.ParamBind;
import com.pw.sdk.core.param.bind.ParamSearch;
import com.pw.sdk.core.param.linkage.ParamLinkageCorrect;
import com.pw.sdk.core.param.linkage.ParamLinkageInit;
import com.pw.sdk.core.param.player.ParamSwitchZoomGrade;
import com.pw.sdk.core.param.player.ParamTouchEvent;
import com.pw.sdk.core.param.response.ResponseObject;
import com.pw.sdk.core.param.sys.ParamPlayerInitConfig;
import com.pw.sdk.core.param.sys.ParamRecord;
import com.pw.sdk.core.param.sys.ParamStreamSetup;
import java.util.ArrayList;
import java.util.List;

import collection.ListUtils;
import appcontext.AppContextHolder;
import logging.Logger;

public class PwSdk {


  /**
   * This is a single static instance shared by every module. Callbacks stored in it, such as the
   * bind callback, are global to the process.
   */
  public static PwSdkCb pwSdkCb = new PwSdkCb();

  public static Context getAppContext() {
      Context context = AppContextHolder.getContext();
      // This fails fast with a NullPointerException when no context has been registered in
      // AppContextHolder, instead of returning null to the caller.
      if (context == null) {
          throw new NullPointerException("[PwLog]PwSdk getAppContext must ApplicationUtil.setContext first.");
      }
      return context;
  }

  public static ICbSys getCbNative() {
      return cbNative;
  }

  public static class PwModuleLinkage {

        /**
         * 创建联动引擎
         * @param devId 设备id
         * @param param 联动引擎初始化参数
         */
        public static void createEngine(int devId, ParamLinkageInit param) {
          Logger.info("[PwLog]createEngine() dev=[" + devId + "], config=[" + param + "]");
          PwNativeApi.nCreateLinkageEngine(devId, param);
        }

        /**
         * 销毁联动引擎
         * @param devId 设备id
         */
        public static void destroyEngine(int devId) {
          Logger.info("[PwLog]destroyEngine() dev=[" + devId + "]");
          PwNativeApi.nDestroyLinkageEngine(devId);
        }

        /**
         * 启动自动联动
         *
         * @param devId  设备id
         * @param param  参数配置，为空时使用只带设备id的默认参数
         */
        public static void startAutoLinkage(int devId, ParamLinkageCorrect param) {
          Logger.info("[PwLog]startAutoLinkage() dev = [" + devId + "],param=[" + param + "]");
          // Only a null param is replaced. A non-null param is passed on as it is, and its own
          // device id is not checked against devId.
          if (param == null) {
            param = new ParamLinkageCorrect();
            param.setDeviceId(devId);
          }
          PwNativeApi.nStartAutoLinkage(devId, param);
        }

        /**
         * 启动手动联动
         *
         * @param devId 设备id
         * @param param 参数配置，为空时使用只带设备id的默认参数
         */
        public static void startManualLinkage(int devId, ParamLinkageCorrect param) {
          Logger.info("[PwLog]startManualLinkage() dev = [" + devId + "],param=[" + param + "]");
          // Same null rule as startAutoLinkage. A caller-supplied param keeps whatever device id
          // it already has.
          if (param == null) {
            param = new ParamLinkageCorrect();
            param.setDeviceId(devId);
          }
          PwNativeApi.nStartManualLinkage(devId, param);
        }

        /**
         * 停止自动联动
         *
         * @param devId 设备id
         */
        public static void stopAutoLinkage(int devId) {
          Logger.info("[PwLog]stopAutoLinkage() dev = [" + devId + "]");
          PwNativeApi.nStopAutoLinkage(devId);
        }

        /**
         * 停止手动联动
         *
         * @param devId 设备id
         */
        public static void stopManualLinkage(int devId) {
          Logger.info("[PwLog]stopManualLinkage() dev = [" + devId + "]");
          PwNativeApi.nStopManualLinkage(devId);
        }
      }

  /**
   * 图片识别接口
   */
  public static class PwModuleWatchBird {
        /**
         * 图片识别
         *
         * @param picFile 图片文件
         * @return 识别结果列表
         */
        public static List<PwRecognitionResult> imageRecognition(String picFile, String modelName,
                                                                 String hyperparam) {
          return PwNativeApi.nImageRecognition(picFile, modelName, hyperparam);
        }
      }

  /**
   * 设备联网配置及绑定接口
   */
  public static class PwModuleBind {
        public static String get4gCameraSecretKey(String uuid){
          String ret = PwNativeApi.nGet4gCameraScretKey(uuid);
          // Only the uuid is written to the log. The returned key is not.
          Logger.info("[PwLog][bind]get4gKey() uuid=[" + uuid + "]");
          return ret;
        }

        /**
         * AP配网绑定（类型2）
         *
         * @param paramBind 绑定参数
         * @return 设备连接返回信息 {@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp bindDeviceApType2(ParamBind paramBind) {
          Logger.debug("[PwLog][bind]bindDeviceApType2 begin.");
          PwDeviceConnectResp ret = PwNativeApi.nBindDeviceApType2(paramBind);
          Logger.info("[PwLog][bind]bindDeviceApType2() return=[" + ret + "]");
          return ret;
        }

        /**
         * AP配网绑定（类型3）
         *
         * @param paramBind 绑定参数
         * @return 设备连接返回信息 {@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp bindDeviceApType3(ParamBind paramBind) {
          Logger.debug("[PwLog][bind]bindDeviceApType3 begin.");
          PwDeviceConnectResp ret = PwNativeApi.nBindDeviceApType3(paramBind);
          Logger.info("[PwLog][bind]bindDeviceApType3() return=[" + ret + "]");
          return ret;
        }

        /**
         * 绑定局域网设备
         *
         * @param paramBind 绑定参数
         * @return 绑定结果 {@link PwDeviceConnectResp}，参数为空时返回结果码为-1的实体
         */
        public static PwDeviceConnectResp bindLanDevice(ParamBind paramBind) {
          // A null parameter never reaches the native layer. The caller gets result code -1 back
          // instead.
          if (paramBind == null) {
            Logger.info("[PwLog][bind]bindLanDevice() param is null.");
            return new PwDeviceConnectResp(-1,-1L);
          }

          Logger.debug("[PwLog][bind]bindLanDevice() paramBind=" + paramBind);
          PwDeviceConnectResp ret = PwNativeApi.nBindLanDevice(paramBind);
          Logger.info("[PwLog][bind]bindLanDevice() paramBind = [" + paramBind + "], return=[" + ret + "]");
          return ret;
        }

        /**
         * 设置设备所在的区域信息
         * @param nation 国家
         * @param province 省份
         * @param city 城市
         * @param district 区
         * @return true代表设置成功，false设置失败；
         */
        public static boolean setDeviceBindArea(String nation, String province, String city, String district){
          return PwNativeApi.nSetDeviceBindArea(nation, province, city, district);
        }

        /**
         * 设备处于ap热点下，获取设备信息
         */
        public static PwDeviceConnectResp getDeviceInfoInAp() {
          Logger.debug("[PwLog][bind]getDeviceInfoInAp begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceInfoInAp(5);
          Logger.info("[PwLog][bind]getDeviceInfoInAp() return=[" + ret + "]");
          return ret;
        }

        /**
         * 获取设备类型
         * @return 设备连接返回信息 {@link PwDeviceConnectResp}
         */
        public static PwDeviceConnectResp getDeviceType(){
          Logger.debug("[PwLog][bind]getDeviceType begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceType(2);
          Logger.info("[PwLog][bind]getDeviceType() return=[" + ret + "]");
          return ret;
        }

        /**
         * 设备处于ap热点下，搜索设备可连接的热点wifi
         */
        public static PwDeviceConnectResp getDeviceSearchWifiList() {
          Logger.debug("[PwLog][bind]getDeviceSearchWifiList begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceSearchWifiList(5);
          Logger.info("[PwLog][bind]getDeviceSearchWifiList() return=[" + ret + "]");
          return ret;
        }

        /**
         * 获取设备绑定返回信息
         */
        public static PwDeviceConnectResp getDeviceBindingInfo() {
          Logger.debug("[PwLog][bind]getDeviceBindingInfo begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceBindingInfo(3);
          Logger.info("[PwLog][bind]getDeviceBindingInfo() return=[" + ret + "]");
          return ret;
        }
        /**
         * 获取设备绑定log。
         */
        public static PwDeviceConnectResp getDeviceBindLog() {
          Logger.debug("[PwLog][bind]getDeviceBindLog begin.");
          PwDeviceConnectResp ret = PwNativeApi.nGetDeviceBindLog(20);
          // The bind log text is only written out when the call succeeded with code 0 and carries
          // a NormalJniData payload. A null or failed result is still returned unchanged.
          if(ret != null && ret.getResultCode() == 0 && ret.getResponse() instanceof NormalJniData) {
                NormalJniData jniData = (NormalJniData) ret.getResponse();
                Logger.info("[PwLog]getDeviceBindLog print begin.");
                Logger.info("[IPC_BIND_LOG]" + jniData.getStringValue());
                Logger.info("[PwLog]getDeviceBindLog print end.");
            }
          Logger.info("[PwLog][bind]getDeviceBindLog() return=[" + ret + "]");
          return ret;
        }

        /**
         * 设置设备时间与手机时间保持一致
         * @return 同步结果
         */
        public static int syncDeviceTime() {
          Logger.debug("[PwLog][bind]syncDeviceTime begin.");
          int ret = PwNativeApi.nSyncDeviceTime(5);
          Logger.info("[PwLog][bind]syncDeviceTime() return=[" + ret + "]");
          return ret;
        }


      public static String analysis4GUuid(String uuid){
          return PwNativeApi.nAnalysis4GUuid(uuid);
      }

        /**
         * 创建局域网发现对象
         */
        public static int createLanDiscover() {
          int ret = PwNativeApi.nCreateLanDiscover();
          Logger.info("[PwLog][bind]createLanDiscover() result=[" + ret + "].");
          return ret;
        }

        /**
         * 销毁局域网发现对象
         */
        public static int destroyLanDiscover() {
          int ret = PwNativeApi.nDestroyLanDiscover();
          Logger.info("[PwLog][bind]destroyLanDiscover() result=[" + ret + "].");
          return ret;
        }

        /**
         * 设置局域网发现回调
         *
         * @param callback 用来接收设备发现的结果
         */
        public static int setLanDiscoverCallback(IBindLanDiscoverCallback callback) {
          // The callback is handed straight to the native layer. The returned code is passed back
          // unchanged, and only logged here.
          int ret = PwNativeApi.nSetLanDiscoverCallback(callback);
          Logger.info("[PwLog][bind]setLanDiscoverCallback() callback=[" + callback + "] result=[" + ret + "].");
          return ret;
        }

        /**
         * 启动局域网发现，需先通过 {@linkplain PwModuleBind#createLanDiscover()} 创建发现对象
         *
         * @param filter 发现过滤参数
         */
        public static int startLanDiscover(ParamSearch filter) {
          int ret = PwNativeApi.nStartLanDiscover(filter);
          Logger.info("[PwLog][bind]startLanDiscover() param=[" + filter + "] result=[" + ret + "].");
          return ret;
        }

        /**
         * 停止局域网发现
         */
        public static int stopLanDiscover() {
          int ret = PwNativeApi.nStopLanDiscover();
          Logger.info("[PwLog][bind]stopLanDiscover() result=[" + ret + "].");
          return ret;
        }

        /**
         * 创建设备连接对象
         */
        public static int createDeviceConnect() {
          int ret = PwNativeApi.nCreateDeviceConnect();
          Logger.info("[PwLog][bind]createDeviceConnect() result=[" + ret + "].");
          return ret;
        }

        /**
         * 销毁设备连接对象
         */
        public static int destroyDeviceConnect() {
          int ret = PwNativeApi.nDestroyDeviceConnect();
          Logger.info("[PwLog][bind]destroyDeviceConnect() result=[" + ret + "].");
          return ret;
        }

        /**
         * 设置绑定回调
         *
         * @param pwBindCb 用来接收绑定相关信息的回调
         */
        public static void setBindCallback(PwSdkCb.PwBindCb pwBindCb) {
          Logger.info("[PwLog][bind]setBindCallback() cb = [" + pwBindCb + "]");
          // This replaces any earlier bind callback. Only one bind callback is held at a time.
          PwSdk.pwSdkCb.cbPwBind = pwBindCb;
        }

        /**
         * 连接未联网设备
         * @param sn 设备序列号
         * @return 连接结果
         */
        public static int connectDevice(String sn) {

          int ret = PwNativeApi.nConnectDevice(sn);
          Logger.info("[PwLog][bind]connectDevice(" + sn + ") result=[" + ret + "].");
          return ret;
        }

        /**
         * 设备处于ap热点下时，可断开与设备的连接
         */
        public static int disconnectDevice() {
          int ret = PwNativeApi.nDisconnectDevice();
          Logger.info("[PwLog][bind]disconnectDevice() result=[" + ret + "].");
          return ret;
        }

        /**
         * 生成可显示成二维码的绑定信息
         * @param paramBind 绑定参数字符串
         * @return 二维码信息 {@link PwModQrInfo}
         */
        public static PwModQrInfo getBindQrInfo(String paramBind) {
          return PwNativeApi.nGetBindQrInfo(paramBind);
        }

        /**
         * 获取用户权限信息
         * @return {@link ResponseObject}
         */
        public static ResponseObject netGetUserRightAbs() {
            return PwNativeApi.nNetGetUserRightAbs();
        }
    }

  public static class PwModuleMedia {

    /**
     * This is process-wide state shared by all devices and starts as false. While it stays false,
     * setupStreamHandler turns magic show off on every channel.
     */
    private static boolean sMontageEnabled;

    /**
         * 抓拍
         *
         * @param deviceId  设备id
         * @param thumbPath 字符串，缩略图存储路径
         */
        public static boolean captureLensUnit(int deviceId, String thumbPath, boolean isEnhance) {
          Logger.info("PwLog [capture]captureLensUnit- deviceId: " + deviceId + " enhancePixels: " + isEnhance + " path: " + thumbPath);
          return PwNativeApi.nCaptureLensUnit(thumbPath, deviceId, isEnhance);
        }

        /**
         * 播放监控时，更改解码方式
         *
         * @param deviceId     设备id
         * @param decodeMethod 解码方式，0下发100，其余下发200
         * @return 切换结果，false为切换失败
         */
        public static boolean changeDecodeType(int deviceId, int decodeMethod) {
          // Only 0 maps to 100. Every other value, including negatives, maps to 200.
          boolean ret = PwNativeApi.nChangeDecodeType(deviceId, decodeMethod == 0 ? 100 : 200);
          Logger.info("[PwLog]changeDecodeType() called with: deviceId = [" + deviceId + "], decodeType = [" + decodeMethod + "] return = [" + ret + "]");
          return ret;
        }

        /**
         * 释放设备码流
         *
         * @param deviceId 设备id
         */
        public static void releaseStreamHandler(int deviceId) {
          Logger.info("[PwLog]releaseStreamHandler() deviceId = [" + deviceId + "]");
          PwNativeApi.nReleaseStreamHandler(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * 初始化设备码流处理，按设备镜头数为每个通道配置参数
         *
         * @param setup 主通道码流参数
         */
        public static void setupStreamHandler(ParamStreamSetup setup) {
          // The caller's setup becomes channel 0 itself. Channels 1 to 4 are clones of it, so the
          // list holds at most five entries. With no device record it holds one entry. A device
          // with four lenses gets the setup plus three clones. A mono gun-ball device counts as
          // two channels whatever its lens number, and a lens number of 0 or 1 still leaves the
          // single caller entry.
          List<ParamStreamSetup> streamParamList = new ArrayList<>();
          streamParamList.add(setup);

          int deviceId = setup.getDeviceId();
          PwDevice recordInfo = DeviceManager.getDataSource().getDevice(deviceId);
          // The caller's flag is read before it is cleared below. This saved value is what channel
          // 0 gets back when the global switch is on.
          boolean mainMagicShow = setup.isMagicShowEnable();
          int maxChannel = 1;
          boolean gunMagicShow = false;
          if (recordInfo != null) {
            if (recordInfo.isSupportFishEye()) {
              mainMagicShow = true;
            }
            // The gun flag is read from the device record here but only applied further down. That
            // happens when the global switch is on, a first clone exists, and the device is a
            // common, scale or full-time zoom gun-ball.
            gunMagicShow = recordInfo.isFishEyeGun();
            if (recordInfo.isSupportMonoElroTro()) {
              maxChannel = 2;
            } else {
              maxChannel = recordInfo.getLensNum();
            }
          } else {
            TraceLog.warn("[Stream]setupStreamHandler:dev=[" + deviceId + "] info is null.");
          }

          // 先关闭 magic show，克隆出的其它通道沿用关闭状态，主通道之后按总开关重新设置
          setup.setMagicShowEnable(false);
          ParamStreamSetup gun1Setup = null;
          if (maxChannel >= 2) {
            gun1Setup = setup.clone();
            streamParamList.add(gun1Setup);
          }
          // A unit gun-ball device gets a third entry even when maxChannel is only 2. For example,
          // a mono gun-ball that is also a unit gun-ball yields three entries.
          if (maxChannel >= 3 || (recordInfo != null && recordInfo.isSupportUnitElroTro())) {
            streamParamList.add(setup.clone());
          }
          if (maxChannel >= 4) {
            streamParamList.add(setup.clone());
          }
          if (maxChannel >= 5) {
            streamParamList.add(setup.clone());
          }
          // magic show 总开关
          if (sMontageEnabled) {
            setup.setMagicShowEnable(mainMagicShow);
            TraceLog.log("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable mainMagicShow=[" + mainMagicShow + "].");
            // recordInfo cannot be null here, because gun1Setup is only created when maxChannel is
            // at least 2, and that needs a device record. Only this first clone can get magic
            // show; later clones always stay off.
            if (gunMagicShow && gun1Setup != null && (recordInfo.isCommonOrScaleElroTro() || recordInfo.isAppFullTimeZoomElroTro())) {
              gun1Setup.setMagicShowEnable(gunMagicShow);
              TraceLog.log("[Stream]setupStreamHandler:dev=[" + deviceId + "] setMagicShowEnable gunMagicShow=[" + gunMagicShow + "].");
            }
          }
          int deviceLensType = 0;

          // A non-negative lens type on the setup overrides the device's own type. A negative
          // value falls back to the device record. With neither, the lens type stays 0.
          if (setup.getLensType() >= 0) {
            deviceLensType = setup.getLensType();
            TraceLog.logf("[Stream]setupStreamHandler:deviceLensType = %d custom.", deviceLensType);
          } else if (recordInfo != null) {
            deviceLensType = recordInfo.getDeviceLensType();
            TraceLog.logf("[Stream]setupStreamHandler:deviceLensType = %d devType", deviceLensType);
          }

          ParamPlayerInitConfig playerConfig = new ParamPlayerInitConfig(deviceId);
          playerConfig.setLensType(deviceLensType);
          if (recordInfo != null) {
            playerConfig.setDeviceParam(recordInfo.getDeviceParam());
            playerConfig.setUnitCapturePixels(recordInfo.getUnitCapturePixels());
            // The channel and gun counts go to the player only for multi gun-ball devices. This
            // channel count is maxChannel itself, not the size of the stream list.
            if (recordInfo.isSupportMulElroTro()) {
              playerConfig.setChannelNum(maxChannel);
              playerConfig.setGunNum(recordInfo.getMulGunLensNum());
            }
          }
          TraceLog.log("[Stream]setupStreamHandler:playerConfig=[" + playerConfig + "], ChnConfig={size=" + ListUtils.size(streamParamList) + "}[" + streamParamList + "].");
          PwNativeApi.nInitStreamHandler(deviceId, playerConfig, streamParamList);
        }

        /**
         * 注销本地录制
         *
         * @param deviceId 设备id
         * @param channel  整型通道
         * @param playRec  录制播放标志
         */
        public static int stopRecordFile(int deviceId, int channel, boolean playRec) {
          return PwNativeApi.nStopRecord(new ParamRecord(deviceId, channel, 1, playRec));
        }

        public static int stopRecordFile(int deviceId, boolean playRec) {
          // Same as the channel overload, with the channel fixed at 0.
          return PwNativeApi.nStopRecord(new ParamRecord(deviceId, 0, 1, playRec));
        }

        /**
         * 本地录制
         *
         * @param deviceId 设备id
         * @param pathFile 字符串文件路径，用于存储录制的原始数据流存本地
         */
        public static void startRecordFile(int deviceId, int channel, String pathFile, int recType) {
          PwNativeApi.nStartRecord(new ParamRecord(deviceId, channel, pathFile, recType, 1));
        }

        public static void startRecordFile(int deviceId, String[] pathFiles, int recType) {
          PwNativeApi.nStartRecord(new ParamRecord(deviceId, pathFiles, recType, 1));
        }

        /**
         * 本地录制（通道0）,可设置录制帧率
         *
         * @param deviceId 设备id
         * @param pathFile 字符串文件路径，用于存储录制的原始数据流存本地
         */
        public static void startRecordFile(int deviceId, String pathFile, int recType, int recordFps) {
          // The channel is fixed at 0. The frame rate is set on the record before it is started.
          ParamRecord paramRecord = new ParamRecord(deviceId, 0, pathFile, recType, 1);
          paramRecord.setRecordFps(recordFps);
          PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 注销本地录制定义(解码录制通道)，按镜头数逐通道停止，返回通道0的结果
         *
         * @param deviceId 设备id
         */
        public static int stopRecord(int deviceId) {
          // Every channel from 0 to lens number minus 1 is stopped, but only channel 0's result is
          // returned, so failures on other channels are not reported. With no device record one
          // channel is stopped. A lens number of 0 stops nothing and returns 0.
          PwDevice recordInfo = DeviceManager.getDataSource().getDevice(deviceId);
          int maxChannelNum = recordInfo != null ? recordInfo.getLensNum() : 1;
          int ret = 0;
          for (int ch = 0; ch < maxChannelNum; ch++) {
            int res = PwNativeApi.nStopRecord(new ParamRecord(deviceId, ch));
            if (ch == 0) {
              // Later channels are still stopped when channel 0 fails. Their results are simply
              // dropped.
              ret = res;
            }
          }
          return ret;
        }

        /**
         * 本地录制定义(解码录制通道)
         *
         * @param paramRecord 录制参数
         */
        public static void startRecord(ParamRecord paramRecord) {
          PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 本地录制定义,可设置录制帧率(解码录制通道)
         *
         * @param deviceId   设备id
         * @param channel    通道号
         * @param pathFile   字符串文件路径，用于存储录制的原始数据流存本地
         * @param recordFPS  录制帧率
         */
        public static void startRecord(int deviceId, int channel, String pathFile, int recordFPS) {
          ParamRecord paramRecord = new ParamRecord(deviceId, channel, pathFile);
          paramRecord.setRecordFps(recordFPS);
          PwNativeApi.nStartRecord(paramRecord);
        }

        /**
         * 抓拍
         *
         * @param deviceId  设备id
         * @param thumbPath 字符串，缩略图存储路径
         */
        public static boolean capture(int deviceId, int channel, String thumbPath, boolean isThumb) {
          // Enhancement is only requested when the build flag is on and the capture is not a
          // thumbnail. A thumbnail capture is never enhanced.
          boolean isCaptureEnhance = GlobalBuildConfig.support_capture_enhance ? !isThumb : false;

          return PwNativeApi.nCapture(new ParamRecord(deviceId, channel, thumbPath, isCaptureEnhance));
        }

        /**
         * 抓拍，支持超级夜视的设备不做抓拍增强
         *
         * @param deviceId  设备id
         * @param thumbPath 字符串，缩略图存储路径
         */
        public static boolean capture(int deviceId, int channel, String thumbPath, boolean isThumb, boolean isSupportSuperNightVision) {
          Logger.info("PwLog [capture]capture- deviceId: " + deviceId + " channelId: " + channel + " isThumb: " + isThumb
                  + " supportSuperNightVision: " + isSupportSuperNightVision);

          // Super night vision devices never get enhancement, whatever the build flag or thumbnail
          // setting. Otherwise this follows the same rule as the shorter overload.
          boolean isCaptureEnhance = false;
          if (!isSupportSuperNightVision) {
            isCaptureEnhance = GlobalBuildConfig.support_capture_enhance ? !isThumb : isCaptureEnhance;
          }

          ParamRecord paramRecord = new ParamRecord(deviceId, channel, thumbPath, isCaptureEnhance);
          Logger.info("PwLog [capture]capture- paramRecord: " + paramRecord);
          return PwNativeApi.nCapture(paramRecord);
        }

        public static int setRecordParam(int deviceId, int userId, int storage, int clarity) {
          Logger.info("PwLog PwSDK setRecordParam [deviceId]: " + deviceId + " [userId]: " + userId + " [storage]: " + storage + " [clarity]: " + clarity);
          return PwNativeApi.nSetRecordParam(deviceId, userId, storage, clarity);
        }

        /**
         * 设置通道放大倍数
         * @param param ParamSwitchZoomGrade
         */
        public static void switchPlayZoomGrade(ParamSwitchZoomGrade param) {
          Logger.info("[PwLog]switchPlayZoomGrade() zoomParam = [" + param + "]");
          // A null zoom parameter is logged and then ignored, with no native call.
          if (param == null) {
            return;
          }
          PwNativeApi.nSwitchPlayZoomGrade(param);
        }

        /**
         * 切换视频处理模式
         * @param deviceId int 设备id
         * @param viewMode int 视频模式
         */
        public static void switchVideoModel(int deviceId, int viewMode) {
          PwNativeApi.nSwitchVideoModel(deviceId, viewMode);
        }

        /**
         * 触控屏处理
         * @return true 处理成功，false失败
         */
        public static boolean touchEventPattern(int deviceId, int channel, int actionType, int[] x, int[] y, int[] pressure, int[] size, int pointerCount) {
          return PwNativeApi.nTouchEventPattern(new ParamTouchEvent(deviceId, channel, actionType, x, y, pressure, size, pointerCount));
        }

        /**
         * 获取当前播放器的渲染矩形信息
         * @param deviceId 设备id
         * @return 视频渲染矩形。{@link PwModViewPort}
         */
        public static PwModViewPort getViewPort(int deviceId, int channel){
          return PwNativeApi.nGetViewPort(deviceId, channel);
        }

        /**
         * 设置开始填充码流前，surface的背景色
         * @param deviceId int 设备id
         * @param r int 红色色值(0~255)
         * @param g int 绿色色值(0~255)
         * @param b int 蓝色色值(0~255)
         */
        public static void setSurfaceBgColor(int deviceId,int r,int g,int b){
          PwNativeApi.nSetSurfaceBgColor(deviceId,r,g,b);
        }

        /**
         * 获取播放通道
         * @param deviceId 设备id
         * @param channel 通道
         * @return 播放通道
         */
        public static int getPlaySensorId(int deviceId, int channel){
          int ret = PwNativeApi.nGetPlaySensorId(deviceId, channel);
          Logger.info("[PwLog]getPlaySensorId() deviceId = [" + deviceId + "], channelId = [" + channel + "] return = [" + ret + "].");
          return ret;
        }

        /**
         * 设置镜头类型
         * @param deviceId 设备id
         * @param lensType 镜头类型
         */
        public static void setLensType(int deviceId, int lensType){
          PwNativeApi.nSetLensType(deviceId, lensType);
        }

        /**
         * 获取时间轴目标视频信息
         * @param deviceId 设备id
         */
        public static PwmpFRInfo getTimescaleTargetVideoInfo(int deviceId){
          Logger.info("[PwLog]getTimescaleTargetVideoInfo: "  + deviceId);
          PwmpFRInfo frInfo = PwNativeApi.nGetTimescaleTargetVideoInfo(deviceId);
          return frInfo;
        }

        /**
         * 清除设备码流缓存
         * @param deviceId 设备id
         * @return true 代表清除成功
         */
        public static boolean clearMediaCache(int deviceId){
          // This uses the same release form of the stream setup that releaseStreamHandler sends.
          return PwNativeApi.nClearMediaCache(ParamStreamSetup.createForRelease(deviceId));
        }

        /**
         * 设置快进
         * @param deviceId 设备id
         */
        public static void setFastForward(int deviceId, int fastForward){
          Logger.info("[PwLog]setFastForward() dev = [" + deviceId + "], type = [" + fastForward + "]");

          PwNativeApi.nFastForward(deviceId, fastForward);
        }

        /**
         * 设置开启/关闭音频
         * @param deviceId 设备id
         * @param enable true开启音频，false关闭音频
         */
        public static void setAudioEnable(int deviceId, boolean enable) {
          TraceLog.log("PwLog:setAudioEnable() deviceId = [" + deviceId + "], isAudioEnable = [" + enable + "]");

          // This setup carries only the device id and the audio flag, not a full stream
          // configuration.
          ParamStreamSetup streamParam = new ParamStreamSetup(deviceId);
          streamParam.setAudioEnable(enable);
          PwNativeApi.nSetAudioEnable(streamParam);
        }


        @Deprecated
        public static boolean setDefinition(int deviceId, int value) {
        boolean ret;
        PwDevice recordInfo = DeviceManager.getDataSource().getDevice(deviceId);
          int owner = 0;
          // The owner id is only looked up for shared devices. For own devices, or when no device
          // record exists, 0 is sent.
          boolean shareKit = recordInfo != null && recordInfo.isShared();
          if(shareKit){
            owner = PwModuleDevice.getOwnerUserId(deviceId);
          }
          ret = PwNativeApi.nSetStreamType(deviceId, value, owner);
          Logger.info("PwLog [Definition]setDefinition - nSetStreamType deviceId: " + deviceId + " definition: " + value + " owner: " + owner + " result: " + ret);
          return ret;
        }
        /**
         * 设置PIR测试模式
         *
         * @param deviceId 设备id
         * @param pirTestMode true下发1，false下发0
         */
        public static void setPlayPirTestMode(int deviceId, boolean pirTestMode) {
          Logger.info("[PwLog]setPlayPirTestMode() deviceId = [" + deviceId + "], mode = [" + pirTestMode + "]");
          PwNativeApi.nSetPlayPirTestMode(deviceId, pirTestMode ? 1 : 0);
        }


        /**
         * 获取音频是否静音
         *
         * @param deviceId 设备id
         */
        public static boolean isAudioMute(int deviceId) {
          boolean ret = PwNativeApi.nIsAudioMute(deviceId);
          Logger.info("[PwLog]isAudioMute() returned: " + ret);
          return ret;
        }

        public static boolean setForceSensor(int deviceId ,int forceSensor){
          return PwNativeApi.nSetForceSensor(deviceId, forceSensor);
        }

        public static boolean removeForceSensor(int deviceId){
          return PwNativeApi.nRemoveForceSensor(deviceId);
        }

        public static void setMontageEnabled(boolean b) {
          TraceLog.log("PwModuleMedia: global magic show " + (b ? "enabled." : "disabled."));
          // This only stores the flag. Streams that are already set up keep their magic show state
          // until setupStreamHandler runs again.
          sMontageEnabled = b;
        }

        public static boolean isMontageEnabled() {
          return sMontageEnabled;
        }

      public static boolean setThumbPathList(int deviceId, List<String> thumbPathList) {
        return PwNativeApi.nSetThumbPathList(deviceId, thumbPathList);
    }

    public static void setUnitScaleType(int deviceId, int scaleType) {
      // The channel is always 2 here. Callers cannot pick another channel for the unit scale type.
      int channel = 2;
      PwNativeApi.nSetUnitScaleType(deviceId,channel, scaleType);
    }
      public static void setUnitType(int deviceId, int unitType) {
        PwNativeApi.nSetUnitType(deviceId, unitType);
      }

        public static void setStreamRotation(int deviceId, int rotation){
          ParamSetStreamRotation param = new ParamSetStreamRotation(deviceId, rotation);
          // 11000: 设置码流旋转的原生调用命令
          PwNativeApi.nCallNativeVoid(new ParamNativeCall(11000, param));
        }

        /**
         * 设置 缩放 窗口
         * @param deviceId 设备id
         * @param offsetX x偏移
         * @param offsetY y偏移
         */
        public static void setViewPort(int deviceId, float offsetX, float offsetY){
            PwNativeApi.nSetViewPort(deviceId, offsetX, offsetY);
       }


    }


}
