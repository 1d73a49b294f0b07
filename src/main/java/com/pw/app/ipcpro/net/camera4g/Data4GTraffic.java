/*
 * Record mapped by Gson: the SerializedName keys UUID and balance fill uuid and balance. With no
 * setters, callers read it through the getters only, and toString prints both fields.
 */
package com.pw.app.ipcpro.net.camera4g;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The traffic left on the SIM card of one 4G camera, as the traffic server reports it.
 */
public class Data4GTraffic implements Serializable {
    /** The camera's UUID (its MAC). */
    @SerializedName("UUID")
    private String uuid;
    /** Traffic left, in MB. */
    @SerializedName("balance")
    private int balance;

    public String getUuid() {
        return uuid;
    }

    public int getBalance() {
        return balance;
    }

    @Override
    public String toString() {
        return "Data4GTraffic{uuid='" + uuid + "', balance=" + balance + '}';
    }
}
