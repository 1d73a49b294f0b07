package com.pw.sdk.android.statistic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a String that names a statistic event.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PwStatisticEvent {
}
