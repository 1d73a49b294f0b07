package com.pw.sdk.core;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        /**
         * Same value as the api package's copy, and non-final for the same reason.
         */
        public static int app_name = 2131820693; // 0x7f110095
    }

}
