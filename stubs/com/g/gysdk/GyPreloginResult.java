/*
 * Stand-in for GyPreloginResult of the GY carrier one-tap sign-in SDK (com.g.gysdk, not on Maven
 * Central): the carrier pre-login answer (validity, carrier, its privacy terms).
 */
package com.g.gysdk;

public class GyPreloginResult {

    private final boolean valid;
    private final String privacyName;
    private final String privacyUrl;
    private final String operator;

    public GyPreloginResult(boolean valid, String privacyName, String privacyUrl, String operator) {
        this.valid = valid;
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
        this.operator = operator;
    }

    public boolean isValid() {
        return valid;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getOperator() {
        return operator;
    }
}
