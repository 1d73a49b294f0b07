package com.pw.sdk.api;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        /**
         * Not final, so callers read it at run time rather than inlining it.
         */
        public static int app_name = 2131820693; // 0x7f110095
    }

}
