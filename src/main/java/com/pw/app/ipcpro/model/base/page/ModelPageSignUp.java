/*
 * Holds what a sign-up form collects: account, two password entries, verification code, agreement
 * flag and country code. It does no validation, so any comparison of password with password2, or
 * any check of isAgree, happens in the code that reads it.
 */
package com.pw.app.ipcpro.model.base.page;

public class ModelPageSignUp {
    /**
     * All string fields stay null until their setters run.
     */
    private String account;
    private String password;
    private String password2;
    private String verifyCode;
    /**
     * Starts false until setAgree is called.
     */
    private boolean isAgree;
    private String countryCode;

    public String getAccount() {
        return account;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword2() {
        return password2;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public boolean isAgree() {
        return isAgree;
    }


    public void setAccount(String account) {
        this.account = account;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }


}
