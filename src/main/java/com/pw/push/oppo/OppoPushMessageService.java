/*
 * Message service subclass that hands each message to the superclass with the application context,
 * then logs it.
 */
package com.pw.push.oppo;

import oppomessage.OppoMessage;

import opposervice.OppoMessageService;

import android.content.Context;
import android.util.Log;

public class OppoPushMessageService extends OppoMessageService {
    @Override
    public void onMessage(Context context, OppoMessage message) {
        // Delegates with the application context rather than the context it was given.
        super.onMessage(context.getApplicationContext(), message);
        Log.d("PwLog", "[Push]processMessage=" + message);
    }

}
