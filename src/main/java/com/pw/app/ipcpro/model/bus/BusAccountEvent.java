/*
 * A mutable message that pairs an account-event type with an account string. Its only declared
 * type value is 0, which marks setting the last login account.
 */
package com.pw.app.ipcpro.model.bus;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BusAccountEvent {
    /**
     * With SOURCE retention, IntDef only lets lint flag wrong constants at build time. At runtime,
     * eventType can hold any int.
     */
    @IntDef({
            AccountEventType.TypeSetLastLoginAccount
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AccountEventType {
        int TypeSetLastLoginAccount = 0;
    }

    @AccountEventType
    public int eventType;

    public String account;

    public BusAccountEvent() {
    }

    public BusAccountEvent(@AccountEventType int eventType, String account) {
        this.eventType = eventType;
        this.account = account;
    }

    @Override
    public String toString() {
        return "BusAccountEvent{" +
                "eventType=" + eventType +
                ", account='" + account + '\'' +
                '}';
    }
}
