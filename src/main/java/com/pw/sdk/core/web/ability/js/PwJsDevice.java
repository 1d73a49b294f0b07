/*
 * Flat serializable copy of a device record, built by the static convert from a PwDevice plus a
 * separately supplied firmware string. Besides copying, convert strips a fixed prefix from the
 * device parameter.
 */
package com.pw.sdk.core.web.ability.js;

import com.pw.sdk.core.model.PwDevice;

import java.io.Serializable;

public class PwJsDevice implements Serializable {
  private int deviceId;

  private String deviceName;

  private String deviceParam;

  private String deviceUuid;

  private String firmware;

  private boolean online;

  private String serverCode;

  /**
   * Returns null for a null device. Otherwise it returns a new object whose deviceUuid comes from
   * the device's getMac value and whose firmware is the argument rather than anything read from
   * the device.
   */
  public static PwJsDevice convert(PwDevice device, String firmware) {
    if (device == null) {
      return null;
    }

    PwJsDevice jsDevice = new PwJsDevice();
    jsDevice.setDeviceId(device.getDeviceId());
    jsDevice.setDeviceUuid(device.getMac());
    jsDevice.setDeviceName(device.getDeviceName());
    jsDevice.setFirmware(firmware);
    String deviceParam = device.getDeviceParam();
    // Only the two five-character prefixes 00000 and 01111 are cut: "00000abc" becomes "abc" and
    // "01111" becomes "", while "02222abc" or null pass through unchanged.
    if (deviceParam != null && (deviceParam.startsWith("00000") || deviceParam.startsWith("01111"))) {
      deviceParam = deviceParam.substring(5);
    }
    jsDevice.setDeviceParam(deviceParam);
    jsDevice.setServerCode(device.getServerCode());
    jsDevice.setOnline(device.isOnline());
    return jsDevice;
  }

  public int getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public String getDeviceParam() {
    return deviceParam;
  }

  public String getDeviceUuid() {
    return deviceUuid;
  }

  public String getFirmware() {
    return firmware;
  }

  public String getServerCode() {
    return serverCode;
  }

  public boolean isOnline() {
    return online;
  }

  public void setDeviceId(int deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setDeviceParam(String deviceParam) {
    this.deviceParam = deviceParam;
  }

  public void setDeviceUuid(String deviceUuid) {
    this.deviceUuid = deviceUuid;
  }

  public void setFirmware(String firmware) {
    this.firmware = firmware;
  }

  public void setOnline(boolean online) {
    this.online = online;
  }

  public void setServerCode(String serverCode) {
    this.serverCode = serverCode;
  }

  /**
   * Prints only the id, uuid and name; parameter, firmware, online state and server code are left
   * out.
   */
  @Override public String toString() {
    return "PwJsDevice{" + "deviceId=" + deviceId + ", deviceUuid='" + deviceUuid + '\''
        + ", deviceName='" + deviceName + '\'' + '}';
  }
}
