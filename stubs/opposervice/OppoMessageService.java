/*
 * Stand-in for the Oppo push SDK's message service base (not on Maven Central).
 */
package opposervice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import oppomessage.OppoMessage;

/**
 * Base of the service the Oppo push channel calls with messages. No Oppo push SDK is in this
 * build (see oppo.OppoPushClient), so nothing calls it.
 */
public class OppoMessageService extends Service {

    public void onMessage(Context context, OppoMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
