/*
 * Message service subclass that hands each message to the superclass with the application context,
 * then logs it.
 */
package com.pw.push.oppo;

import opposervice.OppoQMessageService;

import oppomessage.OppoMessage;

import android.content.Context;
import android.util.Log;

public class OppoPushMessageQService extends OppoQMessageService {

    @Override
    public void onMessage(Context context, OppoMessage message) {
        // Swaps the caller's context for the application context before delegating.
        super.onMessage(context.getApplicationContext(), message);
        Log.d("PwLog", "[Push]processMessage=" + message);
    }

}
