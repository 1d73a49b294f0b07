/*
 * Int constants naming a settings page to jump to, SettingNone (-1) then 0 to 9; SOURCE retention
 * means the annotation is absent from class files and reflection.
 */
package com.pw.app.ipcpro.model.device.alarm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * j2js 跳转到某个填写的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DefJsJumpDevSettingPage {
    int SettingNone = -1;
    int SettingDetect = 0;
    int SettingMessageNotice = 1;
    int SettingAlarmArea = 2;
    int SettingSensitivity = 3;
    int SettingDetectPlan = 4;
    int SettingNoticeInterval = 5;
    int SettingNoticePlan = 6;
    int SettingWorkMode = 7;
    int SettingAlarmSleep = 8;
    int SettingPrivacy = 9;
}
