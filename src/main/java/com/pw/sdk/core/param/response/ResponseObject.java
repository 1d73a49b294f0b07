/*
 * Extends the common response result with one payload of generic type T. getSuccessData returns
 * that payload only when the response succeeded and the payload has the requested type.
 */
package com.pw.sdk.core.param.response;

import com.pw.sdk.core.param.response.base.ResponseBase;

import java.util.Objects;

import logging.Logger;

/**
 * 结果信息后续扩展字段为 Object 类型时的返回结果
 */
public class ResponseObject<T> extends ResponseBase {

    T responseObject0;

    /**
     * 当接口业务成功且保存的对象是 clz 类型时，才返回保存的对象（否则为null）
     */
    public static <T> T getSuccessData(ResponseObject responseObject, Class<T> clz) {
        // clz is checked before the response, so a null class throws NullPointerException even
        // when the response itself is null.
        Objects.requireNonNull(clz);
        if (responseObject == null) {
            return null;
        }
        if (!responseObject.isSuc()) {
            return null;
        }
        T t = null;
        try {
            Object obj = responseObject.getResponseObject0();
            // isInstance is false for a null payload and for a payload of another type, so both
            // cases return null; for example, a successful response holding a String, asked for
            // Integer.class, returns null.
            if (clz.isInstance(obj)) {
                t = clz.cast(obj);
            }
        } catch (Exception e) {
            Logger.e("[ResponseObject]getSuccessData - clz=[" + clz + "] Exception: " + e, e);
        }
        return t;
    }

    public T getResponseObject0() {
        return responseObject0;
    }

    public void setResponseObject0(T responseObject0) {
        this.responseObject0 = responseObject0;
    }



    @Override
    public String toString() {
        return "ResponseObject{" +
                "ResponseBase=" + super.toString() +
                "\n responseObject0=" + responseObject0 +
                '}';
    }
}
