/*
 * Defines the int codes that tell an account page which flow it belongs to. It is a
 * source-retention IntDef, so lint checks the values and nothing is kept at runtime. Fragments
 * such as FragmentAccountOneTapLoginPage store the chosen code in their arguments under
 * KeyPageOperatePath.
 */
package com.pw.app.ipcpro.component.account.master;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        AccountPageOperatePath.PathToRegister,
        AccountPageOperatePath.PathToFindPasswordFromLogin,
        AccountPageOperatePath.PathToFindPasswordFromThirdRelateLogin,
        AccountPageOperatePath.PathToOneTapLoginFromPhoneButton,
        AccountPageOperatePath.PathToOneTapLoginFromRegisterButton,
        AccountPageOperatePath.PathToModifyPasswordFromPersonalInfo,
        AccountPageOperatePath.PathToSetInitialPasswordFromPersonalInfo,
        AccountPageOperatePath.PathToPhoneBindFromPersonalInfo,
        AccountPageOperatePath.PathToPhoneUnBindFromPersonalInfo,
        AccountPageOperatePath.PathToPhoneModifyBindFromPersonalInfo,
        AccountPageOperatePath.PathToEmailBindFromPersonalInfo,
        AccountPageOperatePath.PathToEmailUnBindFromPersonalInfo,
        AccountPageOperatePath.PathToEmailModifyBindFromPersonalInfo,
        AccountPageOperatePath.PathToUnregisterUsePhone,
        AccountPageOperatePath.PathToUnregisterUseEmail,
        AccountPageOperatePath.PathToUnregisterUsePassword,
})
public @interface AccountPageOperatePath {
    // Shared Bundle key; each constant below is a value stored under it.
    String KeyPageOperatePath = "keyPageOperatePath";
    // Codes come in blocks. 0–4 are login-side flows, the 10s cover password changes from personal
    // info, the 20s cover binding and the 30s cover deregistering. A new code should go in its
    // block without reusing a value.
    int PathToRegister = 0; // 前往注册
    int PathToFindPasswordFromLogin = 1; // 前往找回密码从账号登录
    int PathToFindPasswordFromThirdRelateLogin = 2; // 前往找回密码从三方账号关联登录


    int PathToOneTapLoginFromPhoneButton = 3; // 前往手机号一键登录从手机号登录获取验证码
    int PathToOneTapLoginFromRegisterButton = 4; // 前往手机号一键登录从注册获取验证码

    int PathToModifyPasswordFromPersonalInfo = 10; // 前往修改密码从个人中心
    int PathToSetInitialPasswordFromPersonalInfo = 11; // 前往设置初始密码从个人中心

    // Phone codes take 20–22 and email codes take 23–25, so both share the 20s block.
    int PathToPhoneBindFromPersonalInfo = 20; // 个人中心绑定手机号
    int PathToPhoneUnBindFromPersonalInfo = 21; // 个人中心解绑手机号
    int PathToPhoneModifyBindFromPersonalInfo = 22; // 个人中心解绑手机号后绑定新手机号

    int PathToEmailBindFromPersonalInfo = 23; // 个人中心绑定邮箱
    int PathToEmailUnBindFromPersonalInfo = 24; // 个人中心解绑邮箱
    int PathToEmailModifyBindFromPersonalInfo = 25; // 个人中心解绑邮箱邮箱后绑定新邮箱

    int PathToUnregisterUsePhone = 30; // 个人中心用户注销用手机号
    int PathToUnregisterUseEmail = 31; // 个人中心用户注销用邮箱
    int PathToUnregisterUsePassword = 32; // 个人中心用户注销用密码账号
}
