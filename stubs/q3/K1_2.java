package q3;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for play-services-fido's internal FIDO2 app-callbacks stub (not public in the served
 * artifact): the service answers a request through I(status, pendingIntent).
 */
public abstract class K1_2 {
    public abstract void I(Status status, PendingIntent pendingIntent);
}
