/*
 * Holds a log tag and four enable flags, isDEnable, isIEnable, isWEnable and isEEnable, each read
 * and written through its own accessor. By default only isDEnable is off. The two-argument
 * constructor sets the tag and isDEnable and keeps the other three flags on. The no-argument
 * constructor leaves the tag null.
 */
package com.pw.sdk.core.param.setup;

public class ParamLogSetup {

    private String tag;

    private boolean isDEnable = false;
    private boolean isIEnable = true;
    private boolean isWEnable = true;
    private boolean isEEnable = true;

    public ParamLogSetup() {
    }

    public ParamLogSetup(String tag, boolean isDEnable) {
        this.tag = tag;
        this.isDEnable = isDEnable;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDEnable() {
        return isDEnable;
    }

    public boolean isEEnable() {
        return isEEnable;
    }

    public boolean isIEnable() {
        return isIEnable;
    }

    public boolean isWEnable() {
        return isWEnable;
    }

    public void setDEnable(boolean DEnable) {
        isDEnable = DEnable;
    }

    public void setEEnable(boolean EEnable) {
        isEEnable = EEnable;
    }

    public void setIEnable(boolean IEnable) {
        isIEnable = IEnable;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setWEnable(boolean WEnable) {
        isWEnable = WEnable;
    }

}
