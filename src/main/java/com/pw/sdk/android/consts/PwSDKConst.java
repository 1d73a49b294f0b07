/*
 * Integer codes that choose how a verification code is sent; AUTO is -1, which keeps it apart from
 * the positive codes 1 to 4.
 */
package com.pw.sdk.android.consts;

public class PwSDKConst {

  public final static int GET_VERIFY_CODE_NOTICE_WAY_AUTO = -1;
  public final static int GET_VERIFY_CODE_NOTICE_WAY_SMS = 1;
  public final static int GET_VERIFY_CODE_NOTICE_WAY_EMAIL_REGISTER = 2;
  public final static int GET_VERIFY_CODE_NOTICE_WAY_EMAIL_FORGOT_PASSWORD = 3;
  public final static int GET_VERIFY_CODE_NOTICE_WAY_SIGN_UP_SUCCESS = 4;
}
