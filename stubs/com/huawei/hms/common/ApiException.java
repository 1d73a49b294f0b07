/*
 * Stand-in for ApiException of Huawei Mobile Services (not on Maven Central): a failed HMS call,
 * with its status code.
 */
package com.huawei.hms.common;

public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ApiException{statusCode=" + statusCode + ", message=" + getMessage() + "}";
    }
}
