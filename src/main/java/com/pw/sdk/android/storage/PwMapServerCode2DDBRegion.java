/*
 * Maps a login server code to an AWS region name. The fixed table is filled once at class load and
 * only read afterwards, and every miss gets one default region.
 */
package com.pw.sdk.android.storage;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Region of the DynamoDB tables that serve each login server code.
 */
public class PwMapServerCode2DDBRegion {

    private static final String DEFAULT_REGION = "us-east-1";
    private static final Map<String, String> MAP = new HashMap<>();

    static {
        MAP.put("CN", "cn-north-1");
        // Two server codes share one region.
        MAP.put("SH", "cn-north-1");
        MAP.put("US", "us-east-1");
        MAP.put("DE", "eu-central-1");
        MAP.put("SG", "ap-southeast-1");
        MAP.put("JP", "ap-northeast-1");
        MAP.put("KR", "ap-northeast-2");
        MAP.put("IN", "ap-south-1");
    }

    private PwMapServerCode2DDBRegion() {
    }

    /**
     * Case does not matter; unknown or null codes give us-east-1.
     */
    public static String getDDBRegionByServerCode(String serverCode) {
        if (serverCode == null) {
            return DEFAULT_REGION;
        }
        // Locale.ROOT keeps upper-casing independent of the device language, so "de" finds "DE"
        // and gives eu-central-1 on any phone.
        String region = MAP.get(serverCode.toUpperCase(Locale.ROOT));
        return region != null ? region : DEFAULT_REGION;
    }
}
