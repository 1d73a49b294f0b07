/*
 * Carries one cloud purchase prompt entry: priority, delay, a target URL and its URL_set number, a
 * display style with an image and messages, and the operation, function, server and result code.
 * It is Serializable, so it can travel in an Intent or Bundle, and toString renders it as JSON
 * through Gson.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import com.google.gson.Gson;

import java.io.Serializable;

public class CloudPurchaseModel implements Serializable {
    /**
     * Codes for the style field, though nothing here checks that style holds one of them.
     */
    public static final int Style_dialog = 1;
    public static final int Style_point = 2;
    public static final int Style_text = 3;
    public static final int Style_none = 4;
    public static final int FORCE_POP_PRIORITY = 1;
    /**
     * Letter codes kept beside the function field, while getFunction returns the raw string
     * unchecked.
     */
    public static final String CLOUD_FUNTION_BUY = "B";
    public static final String CLOUD_FUNTION_RENEWAL = "R";
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which is one week and still fits in an int below
     * 2,147,483,647.
     */
    public static final int FREE_TRAIL_DISPLAY_TIME_MS = 7 * (24 * 60 * 60 * 1000);

    /**
     * Field names double as the JSON keys for Gson, so renaming one, such as URL or URL_set,
     * changes the keys that are read and written.
     */
    private int priority;
    private int delay;
    private String URL;
    private int URL_set;
    private int style;
    private String style_1_image;
    private String style_1_msg;
    private String style_3_msg;

    private String operation;


    private String function;

    private String server;

    private int result_code;

    public int getDelay() {
        return delay;
    }

    public String getFunction() {
        return function;
    }

    public String getOperation() {
        return operation;
    }

    public int getPriority() {
        return priority;
    }

    public int getResult_code() {
        return result_code;
    }

    public String getServer() {
        return server;
    }

    public int getStyle() {
        return style;
    }

    public String getStyle_1_image() {
        return style_1_image;
    }

    public String getStyle_1_msg() {
        return style_1_msg;
    }

    public String getStyle_3_msg() {
        return style_3_msg;
    }

    public String getURL() {
        return URL;
    }

    public int getURL_set() {
        return URL_set;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setResult_code(int result_code) {
        this.result_code = result_code;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setStyle_1_image(String style_1_image) {
        this.style_1_image = style_1_image;
    }

    public void setStyle_1_msg(String style_1_msg) {
        this.style_1_msg = style_1_msg;
    }

    public void setStyle_3_msg(String style_3_msg) {
        this.style_3_msg = style_3_msg;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public void setURL_set(int URL_set) {
        this.URL_set = URL_set;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call, and null fields are left out of the resulting string.
        return new Gson().toJson(this);
    }
}
