/*
 * Offers one guard that throws a NullPointerException carrying the caller's message when the value
 * is null, and otherwise returns.
 */
package com.pw.sdk.android.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreconditionUtil {

    public static void checkNull(@Nullable Object o, @NonNull String message) {
        if (o == null) {
            throw new NullPointerException(message);
        }
    }

}
