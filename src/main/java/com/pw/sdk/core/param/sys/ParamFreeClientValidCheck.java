/*
 * Carries the user name and password hash for an account check as a mutable pair. Nothing here
 * hashes the password, so setPass stores exactly the string it is given.
 */
package com.pw.sdk.core.param.sys;

/**
 * 账号密码校验（pass 为 MD5）
 */
public class ParamFreeClientValidCheck {

    private String userName;
    private String pass;

    public ParamFreeClientValidCheck() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    @Override
    public String toString() {
        return "ParamFreeClientValidCheck{" +
                "userName=" + userName +
                ", pass=" + pass +
                '}';
    }
}
