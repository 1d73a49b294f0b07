/*
 * Collects method-name strings as String constants, one per name, each documented with the action
 * it names. These actions include reading app or account info, opening app pages such as FAQ,
 * feedback, device settings or the ability mall, and reading or setting device, alarm, ability and
 * cloud storage data. Every value is a plain string literal, so the set of names is fixed at
 * compile time.
 */
package com.pw.sdk.android.def;

/**
 * An annotation type with no elements, used only as a holder of constants. Fields declared in an
 * annotation type are implicitly public, static and final, so callers read them as
 * PwJsBridgeMethodDef.jsGetAppInfo without creating anything.
 */
public @interface PwJsBridgeMethodDef {
    /**获取app信息*/
    String jsGetAppInfo = "jsGetAppInfo";
    /**获取用户信息*/
    String jsGetAccountInfo = "jsGetAccountInfo";
    /**请求接收推送*/
    String jsRequestMobilePush = "jsRequestMobilePush";
    /**跳转到绑定提示界面*/
    String jsJumpBindTip = "jsJumpBindTip";
    /**跳转到试用界面*/
    String openTrialPage = "openTrialPage";

    /**设置标题栏是否可见*/
    String setTitleBarVisible = "setTitleBarVisible";
    /**跳转到隐私协议界面*/
    String jsJumpPrivacyPolicy = "jsJumpPrivatePolicy";
    /**跳转到web界面*/
    String jsJumpWebUrlProtocol = "jsJumpWebUrlProtocol";
    /**Faq跳转*/
    String jsJumpHelpFaq = "jsJumpHelpFaq";
    /**跳转反馈界面*/
    String jsJumpFeedBackPage = "jsJumpFeedBackPage";
    /**跳转到无太阳能界面*/
    String jsJumpNoSolar = "jsJumpNoSolar";
    /**保存到相册*/
    String jsSaveToAlbum = "jsSaveToAlbum";

    /**点击使用太阳能*/
    String jsClickUseSolar = "jsClickUseSolar";

    /**获取设备列表*/
    String jsGetDeviceList = "jsGetDeviceList";
    /**获取设备信息*/
    String jsGetDeviceInfo = "jsGetDeviceInfo";
    /**跳转到时间刻度列表*/
    String jsJumpTimeScaleList = "jsJumpTimeScaleList";
    /**跳转到刻度播放页*/
    String jsJumpScalePlay = "jsJumpScalePlay";
    /**跳转到能力管理界面*/
    String jsJumpAbilityManager = "jsJumpAbilityManager";
    /**跳转到时间刻度能力使用界面*/
    String jsJumpAbilityTimeScaleUse = "jsJumpAbilityTimeScaleUse";
    /**跳转到设备设置页*/
    String jsJumpDeviceSettingPage = "jsJumpDeviceSettingPage";
    /**跳转到能力商城页*/
    String jsJumpAbilityMallPage = "jsJumpAbilityMallPage";
    /**设置能力商城列表*/
    String jsSetAbilityMallList = "jsSetAbilityMallList";
    /**获取诊断报警*/
    String jsGetDiagnosisAlarm = "jsGetDiagnosisAlarm";
    /**获取能力商城的设备列表*/
    String getDeviceListForAbilityMall = "getDeviceListForAbilityMall";
    /**跳转到设备调试*/
    String jsJumpDeviceDebug = "jsJumpDeviceDebug";
    /**跳转到PIR测试*/
    String jsJumpDevicePirTest = "jsJumpDevicePirTest";
    /**获取PIR测试模式数据*/
    String alarmPirTestData = "alarmPirTestData";
    /**报警设置完成*/
    String alarmSetFinish = "alarmSetFinish";
    /**获取云存储信息*/
    String jsGetCloudStorageInfo = "jsGetCloudStorageInfo";
    /**获取能力状态*/
    String jsGetAbilityState = "jsGetAbilityState";
    /**设置能力状态*/
    String jsSetAbilityState = "jsSetAbilityState";
    /**能力订单创建通知*/
    String jsNotifyAbilityOrderCreated = "jsNotifyAbilityOrderCreated";
    /**获取云设备列表*/
    String jsGetCloudDeviceList = "jsGetCloudDeviceList";
    /**获取设备云录像信息列表*/
    String jsGetDeviceCloudVideoInfoList = "jsGetDeviceCloudVideoInfoList";
    /**获取设备月度云录像信息*/
    String jsGetDeviceMonthCloudVideoInfo = "jsGetDeviceMonthCloudVideoInfo";
    /**获取支持支付通道列表*/
    String querySupportedPayChannels = "querySupportedPayChannels";
}
