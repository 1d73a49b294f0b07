package fido2;

import X2.n_2;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

import q3.K1_2;

import x3.j_2;

final class Fido2ResultCallback extends K1_2 {

    final j_2 callback;

    /**
     * The client argument is accepted but not stored; only the callback is kept.
     */
    Fido2ResultCallback(final @SuppressWarnings("unused") Fido2Client apiClient,
                        final j_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void I(Status status, PendingIntent pendingIntent) {
        n_2.a(status, pendingIntent, callback);
    }
}
