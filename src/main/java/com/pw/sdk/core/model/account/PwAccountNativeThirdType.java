package com.pw.sdk.core.model.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is a third-party account type of the native layer.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PwAccountNativeThirdType {
}
