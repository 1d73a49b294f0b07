/*
 * Holds a count and a list of ModelDeviceUseInfo entries; total is a separate field and is not
 * derived from the list size.
 */
package com.pw.app.ipcpro.model.server.http;

import java.io.Serializable;
import java.util.List;

public class ModelDeviceUseList implements Serializable {

    public int total;

    public List<ModelDeviceUseInfo> list;


    @Override
    public String toString() {
        return "ModelDeviceUseList{" +
                "total=" + total +
                ", list=" + list +
                '}';
    }
}
