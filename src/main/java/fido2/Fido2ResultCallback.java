package fido2;

import com.google.android.gms.common.api.internal.TaskUtil;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import q3.K1_2;

import com.google.android.gms.tasks.TaskCompletionSource;

final class Fido2ResultCallback extends K1_2 {

    final TaskCompletionSource callback;

    /**
     * The client argument is accepted but not stored; only the callback is kept.
     */
    Fido2ResultCallback(final @SuppressWarnings("unused") Fido2Client apiClient,
                        final TaskCompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public final void I(Status status, PendingIntent pendingIntent) {
        TaskUtil.setResultOrApiException(status, pendingIntent, callback);
    }
}
