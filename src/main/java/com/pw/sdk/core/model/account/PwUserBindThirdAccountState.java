/*
 * Holds one third-party binding's state, id and token as mutable public fields. The no-argument
 * constructor and reset both return an instance to the not-bound state with empty strings. isBind
 * checks for the bound constant.
 */
package com.pw.sdk.core.model.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PwUserBindThirdAccountState {

    /**
     * Holds one of the BindThirdState values, 0 for not bound and 1 for bound.
     */
    public int bindState;
    public String bindId;
    public String bindToken;

    public PwUserBindThirdAccountState() {
        this.bindState = BindThirdState.StateNotBind; //初始未绑定
        this.bindId = "";
        this.bindToken = "";
    }

    /**
     * Stores the arguments as given, with no null or range checks.
     */
    public PwUserBindThirdAccountState(
            int bindState, String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
    }

    public boolean isBind() {
        return bindState == BindThirdState.StateHadBind;
    }

    /**
     * Matches the no-argument constructor, so a reused instance reads as never bound.
     */
    public void reset() {
        this.bindState = BindThirdState.StateNotBind; //初始未绑定
        this.bindId = "";
        this.bindToken = "";
    }

    /**
     * Overwrites all three fields at once. PwUserBindThirdAccountList uses it to mark an entry
     * bound.
     */
    public void setData(
            int bindState, String bindId, String bindToken) {
        this.bindState = bindState;
        this.bindId = bindId;
        this.bindToken = bindToken;
    }

    @Override
    public String toString() {
        return "PwUserBindThirdAccountState{"
                + "bindState="
                + bindState
                + ", bindId='"
                + bindId
                + '\''
                + ", bindToken='"
                + bindToken
                + '\''
                + '}';
    }

    /**
     * 绑定状态， 默认未绑定
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BindThirdState {

        /**
         * BindThirdState has source retention only, so these int constants are the values actually
         * stored in bindState.
         */
        int StateNotBind = 0;
        int StateHadBind = 1;

    }
}
