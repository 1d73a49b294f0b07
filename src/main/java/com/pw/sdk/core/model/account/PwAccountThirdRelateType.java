package com.pw.sdk.core.model.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that tells how a third-party account relates to the account.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PwAccountThirdRelateType {
}
