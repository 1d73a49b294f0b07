/*
 * Plain bean for a 4G binding: the MAC string is stored as given, with no format check, and the
 * flag records whether it was typed in; a new instance holds null and false.
 */
package com.pw.sdk.core.model;

/**
 * 4G设备绑定信息，inputMac 表示 MAC 由用户输入
 */
public class Pw4GBindDevice {

    private String mac;
    private boolean inputMac;

    public Pw4GBindDevice() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isInputMac() {
        return inputMac;
    }

    public void setInputMac(boolean inputMac) {
        this.inputMac = inputMac;
    }

    @Override
    public String toString() {
        return "Pw4GBindDevice{" +
                "mac=" + mac +
                ", inputMac=" + inputMac +
                '}';
    }
}
