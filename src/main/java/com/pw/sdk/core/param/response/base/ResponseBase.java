/*
 * Base result of an SDK call, holding a success flag, an unsupported flag, a callee result code
 * that starts at -999, and an internal error code. The static helpers accept a response that may
 * be null. The instance methods combine the flags with fixed codes.
 */
package com.pw.sdk.core.param.response.base;

/**
 * 结果信息字段的基类，后续结果不扩展字段时使用
 */
public class ResponseBase {

    boolean isSuc;          // #1 接口执行功能结果是否成功(isSuc:true)还是不成功(isSuc:false)
    boolean unsupported;    // #2 接口执行功能结果，当前设备或当前版本是否不支持
    /**
     * resCode stays -999 until setResCode runs, so an unset code can be told apart from a real 0.
     */
    int     resCode = -999; // #3 被调用方返回的结果编码（默认值 -999）
    long    error;          // #4 sdk内部处理过程中产生的错误码

    public ResponseBase() {
    }

    /**
     * 是否接口等请求执行失败且结果编码为 -4（文件没找到）
     */
    public static boolean isResponseFileNotFound(ResponseBase response) {
        return response != null && !response.isSuc() && response.getResCode() == -4;
    }

    /**
     * 是否接口等请求执行成功
     */
    public static boolean isResponseSuccess(ResponseBase response) {
        return (response != null && response.isSuc());
    }

    /**
     * 接口等请求执行失败且被判定为不支持
     */
    public static boolean isResponseUnSupport(ResponseBase response) {
        // Unlike isUnsupported, this also requires failure. A response with isSuc and unsupported
        // both true gives false here but true from isUnsupported.
        return (response != null && !response.isSuc() && response.isUnsupported());
    }

    public long getError() {
        return error;
    }

    /**
     * 被调用方返回的结果编码（默认值为 -999）
     */
    public int getResCode() {
        return resCode;
    }

    public boolean isSuc() {
        return isSuc;
    }

    /**
     * 接口等请求是否超时执行失败：执行失败且错误码为 15000
     */
    public boolean isTimeOutError() {
        // Both conditions must hold, so error 15000 on a response marked successful does not count
        // as a timeout.
        return !isSuc() && 15000 == error;
    }

    /**
     * 设备不支持 或 设备版本不支持，或 APP版本不支持
     */
    public boolean isUnsupported() {
        return unsupported;
    }

    public void setError(long error) {
        this.error = error;
    }

    public void setResCode(int resCode) {
        this.resCode = resCode;
    }

    public void setSuc(boolean suc) {
        isSuc = suc;
    }

    public void setUnsupported(boolean unsupported) {
        this.unsupported = unsupported;
    }

    @Override
    public String toString() {
        return "ResponseBase{" +
                "isSuc=" + isSuc +
                ", unsupported=" + unsupported +
                ", resCode=" + resCode +
                ", error=" + error +
                '}';
    }
}
