package com.pw.sdk.core.model.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that is an account type.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PwAccountType {
}
