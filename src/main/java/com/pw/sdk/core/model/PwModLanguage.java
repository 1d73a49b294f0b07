/*
 * Wraps one device language code. The constants give the known codes, which are not contiguous.
 * setLanguage and the constructor accept any int without checking it against these constants.
 */
package com.pw.sdk.core.model;

public class PwModLanguage {

    public static final int XMN_LAN_ENGLISH = 0; // English
    public static final int XMN_LAN_CHINESE_S = 1; // Chinese S
    public static final int XMN_LAN_SPANISH = 4; // Spanish
    public static final int XMN_LAN_JAPANESE = 5; // Japanese
    public static final int XMN_LAN_FRENCH = 7; // French
    public static final int XMN_LAN_GERMAN = 8; // Deutsch
    public static final int XMN_LAN_PORTUGAL = 9; // Portugal
    public static final int XMN_LAN_KOREAN = 16; // Korean

    /**
     * With the no-arg constructor this stays 0, which equals XMN_LAN_ENGLISH.
     */
    private int mLanguage;

    public int getLanguage() {
        return mLanguage;
    }

    public void setLanguage(int language) {
        mLanguage = language;
    }

    @Override
    public String toString() {
        return "PwModLanguage{" +
                "mLanguage=" + mLanguage +
                '}';
    }

    public PwModLanguage(int language) {
        mLanguage = language;
    }

    public PwModLanguage() {
    }
}
