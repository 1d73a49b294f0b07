/*
 * Holds process-wide build and feature settings as public static, mutable fields with no
 * initializers, so until some caller assigns them they read as 0, false or null. Any code can read
 * or overwrite them at any time, and nothing here synchronizes that access.
 */
package com.pw.sdk.android.config;

public class GlobalBuildConfig {
  public static int SDK_APP_CODE;
  public static boolean IS_DEBUG;
  public static String VERSION_NAME;
  public static String APPLICATION_ID;

  public static String FLAVOR_MARKET;

  public static int is_cloud_buy_compatible;
  public static int signup_verify_code_duration;

  public static boolean biz_pop_cloud_dialog;

  public static boolean biz_query_cloud_dialog;
  public static boolean support_youtube_url;

  public static boolean support_banner;


  public static boolean isMulGunSupportSwitchWin;

  public static boolean support_light_integrate;
  public static boolean support_mc_night_vision;

  public static boolean support_get_ipc_bind_log;
  public static boolean IS_SUPPORT_INVITE_AWS_COMMENT;


  public static boolean support_capture_enhance;

  public static boolean support_admobile_personalize;
  public static boolean suport_4g_mgr_switch;
  public static boolean support_picture_alarm;
  public static boolean device_use_enabled;
  public static boolean support_fisheye_3d;


  /**
   * Null until assigned, so readers must check it before indexing.
   */
  public static int[] support_device_model;

}
