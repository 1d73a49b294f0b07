/*
 * Defines the lifecycle of one statistic event record: it is created under a numeric id, filled
 * with key/value pairs, then completed or cancelled. EventBuilder is the data holder for each
 * record. It stamps its creation with both the boot-relative clock and the wall clock, collects
 * fields in insertion order, and records completion times once. build turns the collected fields
 * into a JSON object for sending.
 */
package com.pw.sdk.android.statistic;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public interface PwStatisticReporter {
    EventBuilder cancel(long id);

    EventBuilder complete(long id);

    void complete(EventBuilder eventBuilder);

    EventBuilder create(long id);
    @PwStatisticEvent
    String getEvent();
    EventBuilder update(long id, String k, Object v);
    class EventBuilder {
        /**
         * The completion stamps stay 0 until complete() is first called, so a 0 here means the
         * record has not been completed.
         */
        private long bootCompleteTimeMs;
        private final long bootCreateTimeMs;
        private volatile boolean complete;
        private long completeTimeMs;
        private final long createTimeMs;
        private final long id;
        /**
         * A LinkedHashMap keeps fields in the order their keys were first put. Putting an existing
         * key again replaces the value but keeps its position.
         */
        private final HashMap<String, Object> mMap;

        public EventBuilder(long id) {
            this.id = id;
            // elapsedRealtime counts from boot, sleep included, and ignores wall-clock changes.
            // That makes bootComplete minus bootCreate a true duration: 12000 and 15500 give 3500
            // ms.
            this.bootCreateTimeMs = SystemClock.elapsedRealtime();
            this.createTimeMs = System.currentTimeMillis();
            this.mMap = new LinkedHashMap<>();
        }

        public JSONObject build() {
            return new JSONObject(this.mMap);
        }

        public void complete() {
            // Only the first call records the completion times. Later calls return without
            // touching them.
            if (this.complete) {
                return;
            }
            this.complete = true;
            this.bootCompleteTimeMs = SystemClock.elapsedRealtime();
            this.completeTimeMs = System.currentTimeMillis();
        }

        /**
         * Returns null both for a missing key and for a key stored with a null value. Callers such
         * as the default-filling code therefore treat both cases as unset.
         */
        public Object get(String str) {
            if (str == null) {
                return null;
            }
            return this.mMap.get(str);
        }

        public long getBootCompleteTimeMs() {
            return this.bootCompleteTimeMs;
        }

        public long getBootCreateTimeMs() {
            return this.bootCreateTimeMs;
        }

        public long getCompleteTimeMs() {
            return this.completeTimeMs;
        }

        public long getCreateTimeMs() {
            return this.createTimeMs;
        }

        public long getId() {
            return this.id;
        }

        public void put(String str, Object obj) {
            // A null key is ignored silently. A null value is stored.
            if (str == null) {
                return;
            }
            synchronized (this.mMap) {
                this.mMap.put(str, obj);
            }
        }

        @Override
        public String toString() {
            return "EventBuilder{bootCreateTimeMs="
                    + this.bootCreateTimeMs
                    + ", bootCompleteTimeMs="
                    + this.bootCompleteTimeMs
                    + ", createTimeMs="
                    + this.createTimeMs
                    + ", completeTimeMs="
                    + this.completeTimeMs
                    + ", complete="
                    + this.complete
                    + ", map="
                    + this.mMap
                    + "}";
        }
    }
}
