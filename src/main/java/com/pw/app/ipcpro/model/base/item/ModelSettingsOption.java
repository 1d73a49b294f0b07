/*
 * Describes one row of a settings list: an icon resource id, a text string, a click listener and
 * an extra state value. It only stores these values, and reacting to clicks is left to the
 * listener.
 */
package com.pw.app.ipcpro.model.base.item;

import android.view.View;

public class ModelSettingsOption {
    private View.OnClickListener clickListener;
    private int imgRes;
    private String textRes;

    private int extraState;

    /**
     * Stores the values as given; the listener may be null and imgRes is not checked.
     */
    public ModelSettingsOption(View.OnClickListener clickListener, int imgRes, String textRes, int extraState) {
        this.clickListener = clickListener;
        this.imgRes = imgRes;
        this.textRes = textRes;
        this.extraState = extraState;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public int getExtraState() {
        return extraState;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTextRes() {
        return textRes;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setExtraState(int extraState) {
        this.extraState = extraState;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTextRes(String textRes) {
        this.textRes = textRes;
    }

}
