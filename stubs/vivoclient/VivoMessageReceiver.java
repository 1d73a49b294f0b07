/*
 * Stand-in for the vivo push SDK's message receiver base (not on Maven Central).
 */
package vivoclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the receiver the vivo push service would call with the registration id. No vivo push
 * SDK is in this build (see vivo.VivoPushClient), so no broadcast carries a token.
 */
public abstract class VivoMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onTokenReceived(Context context, String token);
}
