/*
 * Describes the subscription plan in a cloud event response: state, channel, event mode, cycle,
 * capacity, expiry date and a device list. Values are kept as received, with no parsing or checks,
 * and toString renders them for logging. Three constructors set one, two or all seven fields.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import java.io.Serializable;
import java.util.Arrays;

public class SubsCloudEventPlanModel implements Serializable {

    private int subs_state;
    private String subs_channel;
    private String subs_cfg_event_mode;
    private int subs_cfg_cycle;
    private int subs_cfg_capacity;
    /**
     * The expiry date stays a raw String, and nothing here parses it into a date.
     */
    private String subs_expire_date;
    /**
     * The array is stored and handed out by reference, so editing the array that getSubs_dev_list
     * returns changes this object too.
     */
    private String[] subs_dev_list;

    public int getSubs_cfg_capacity() {
        return subs_cfg_capacity;
    }

    public int getSubs_cfg_cycle() {
        return subs_cfg_cycle;
    }

    public String getSubs_cfg_event_mode() {
        return subs_cfg_event_mode;
    }

    public String getSubs_channel() {
        return subs_channel;
    }

    public String[] getSubs_dev_list() {
        return subs_dev_list;
    }

    public String getSubs_expire_date() {
        return subs_expire_date;
    }

    public int getSubs_state() {
        return subs_state;
    }

    public void setSubs_cfg_capacity(int subs_cfg_capacity) {
        this.subs_cfg_capacity = subs_cfg_capacity;
    }

    public void setSubs_cfg_cycle(int subs_cfg_cycle) {
        this.subs_cfg_cycle = subs_cfg_cycle;
    }

    public void setSubs_cfg_event_mode(String subs_cfg_event_mode) {
        this.subs_cfg_event_mode = subs_cfg_event_mode;
    }

    public void setSubs_channel(String subs_channel) {
        this.subs_channel = subs_channel;
    }

    public void setSubs_dev_list(String[] subs_dev_list) {
        this.subs_dev_list = subs_dev_list;
    }

    public void setSubs_expire_date(String subs_expire_date) {
        this.subs_expire_date = subs_expire_date;
    }

    public void setSubs_state(int subs_state) {
        this.subs_state = subs_state;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a device array {"a","b"} as [a, b] and a null array as null.
        // String fields are quoted, so a null channel prints as subs_channel='null'.
        return "SubsCloudEventPlanModel{" +
                "subs_state=" + subs_state +
                ", subs_channel='" + subs_channel + '\'' +
                ", subs_cfg_event_mode='" + subs_cfg_event_mode + '\'' +
                ", subs_cfg_cycle=" + subs_cfg_cycle +
                ", subs_cfg_capacity=" + subs_cfg_capacity +
                ", subs_expire_date='" + subs_expire_date + '\'' +
                ", subs_dev_list=" + Arrays.toString(subs_dev_list) +
                '}';
    }

    public SubsCloudEventPlanModel() {
    }

    /**
     * Sets only subs_state, and every other field stays null or 0.
     */
    public SubsCloudEventPlanModel(int subs_state) {
        this.subs_state = subs_state;
    }

    /**
     * Sets state and channel, while mode, date and the device list stay null and cycle and
     * capacity stay 0.
     */
    public SubsCloudEventPlanModel(int subs_state, String subs_channel) {
        this.subs_state = subs_state;
        this.subs_channel = subs_channel;
    }

    /**
     * Sets all seven fields, but cycle and capacity are adjacent ints, so passing them in swapped
     * order still compiles.
     */
    public SubsCloudEventPlanModel(int subs_state, String subs_channel, String subs_cfg_event_mode, int subs_cfg_cycle, int subs_cfg_capacity, String subs_expire_date, String[] subs_dev_list) {
        this.subs_state = subs_state;
        this.subs_channel = subs_channel;
        this.subs_cfg_event_mode = subs_cfg_event_mode;
        this.subs_cfg_cycle = subs_cfg_cycle;
        this.subs_cfg_capacity = subs_cfg_capacity;
        this.subs_expire_date = subs_expire_date;
        this.subs_dev_list = subs_dev_list;
    }
}
