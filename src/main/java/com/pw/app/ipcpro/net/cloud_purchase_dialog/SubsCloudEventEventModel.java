/*
 * Holds the event part of a subscription cloud response. It carries dialog text, an event type,
 * one image or a list of images, a click action, a step mode and four counters (limit, frequency,
 * interval, reset_interval). Four constructors fill growing subsets of the fields, and anything a
 * constructor skips stays null or 0.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import java.io.Serializable;
import java.util.List;

public class SubsCloudEventEventModel implements Serializable {
    private String dialog;
    private String event_type;
    private String dialog_img;
    /**
     * The list is stored and returned by reference, so changes made through the caller's list show
     * up here.
     */
    private List<String> dialog_img_list;
    /**
     * These ints read 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int limit;
    private String onclick;
    private String step_mode;
    private int frequency;
    private int interval;
    private int reset_interval;

    public String getDialog() {
        return dialog;
    }

    public String getDialog_img() {
        return dialog_img;
    }

    public List<String> getDialog_img_list() {
        return dialog_img_list;
    }

    public String getEvent_type() {
        return event_type;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getInterval() {
        return interval;
    }

    public int getLimit() {
        return limit;
    }

    public String getOnclick() {
        return onclick;
    }

    public int getReset_interval() {
        return reset_interval;
    }

    public String getStep_mode() {
        return step_mode;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public void setDialog_img(String dialog_img) {
        this.dialog_img = dialog_img;
    }

    public void setDialog_img_list(List<String> dialog_img_list) {
        this.dialog_img_list = dialog_img_list;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setOnclick(String onclick) {
        this.onclick = onclick;
    }

    public void setReset_interval(int reset_interval) {
        this.reset_interval = reset_interval;
    }

    public void setStep_mode(String step_mode) {
        this.step_mode = step_mode;
    }

    /**
     * Leaves every field null or 0, for setters or a deserializer to fill.
     */
    public SubsCloudEventEventModel() {
    }

    /**
     * Sets only dialog and leaves every other field null or 0.
     */
    public SubsCloudEventEventModel(String dialog) {
        this.dialog = dialog;
    }

    /**
     * Takes a single dialog_img, while dialog_img_list, step_mode and reset_interval stay null or
     * 0, and frequency comes before interval.
     */
    public SubsCloudEventEventModel(String dialog, String event_type, String dialog_img, int limit, String onclick, int frequency, int interval) {
        this.dialog = dialog;
        this.event_type = event_type;
        this.dialog_img = dialog_img;
        this.limit = limit;
        this.onclick = onclick;
        this.frequency = frequency;
        this.interval = interval;
    }

    /**
     * Takes dialog_img_list in place of dialog_img, which stays null. Frequency, interval and
     * reset_interval are three adjacent ints, so passing them in swapped order still compiles.
     */
    public SubsCloudEventEventModel(String dialog, String event_type, List<String> dialog_img_list, int limit, String onclick, String step_mode, int frequency, int interval, int reset_interval) {
        this.dialog = dialog;
        this.event_type = event_type;
        this.dialog_img_list = dialog_img_list;
        this.limit = limit;
        this.onclick = onclick;
        this.step_mode = step_mode;
        this.frequency = frequency;
        this.interval = interval;
        this.reset_interval = reset_interval;
    }

    /**
     * Sets all ten fields, but when both dialog_img and dialog_img_list are given, nothing here
     * decides which one callers use.
     */
    public SubsCloudEventEventModel(String dialog, String event_type, String dialog_img, List<String> dialog_img_list, int limit, String onclick, String step_mode, int frequency, int interval, int reset_interval) {
        this.dialog = dialog;
        this.event_type = event_type;
        this.dialog_img = dialog_img;
        this.dialog_img_list = dialog_img_list;
        this.limit = limit;
        this.onclick = onclick;
        this.step_mode = step_mode;
        this.frequency = frequency;
        this.interval = interval;
        this.reset_interval = reset_interval;
    }
}
