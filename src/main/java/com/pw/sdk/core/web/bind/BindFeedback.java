/*
 * Serializable record of one binding event: a timestamp, an int bind type, and text forms of the
 * QR code, QR info, device info, binding parameters, response data, binding info and step flow.
 * Most fields mirror values that BindEventInfoPack holds as objects, but here they are strings,
 * and this class does no conversion between the two.
 */
package com.pw.sdk.core.web.bind;

import java.io.Serializable;

public class BindFeedback implements Serializable {
  private long eventTimeMs;
  // 绑定类型
  private int bindType;
  // 二维码
  private String qrCode;
  // 二维码信息
  private String qrInfo;
  /**
   * A Boolean rather than a boolean, so null can mean the flag was never set, apart from true and
   * false.
   */
  private Boolean support96135;
  // 设备信息
  private String deviceInfo;
  // 配网参数
  private String bindParam;
  // 配网数据返回结果
  private String bindResponseData;
  // 绑定码
  private String bindingInfo;
  // 流程
  private String stepFlow;

  /**
   * Leaves eventTimeMs at 0; the other constructor sets it, and the setter can change it later.
   */
  public BindFeedback() {
  }

  public BindFeedback(long eventTimeMs) {
    this.eventTimeMs = eventTimeMs;
  }

  public String getBindParam() {
    return bindParam;
  }

  public String getBindResponseData() {
    return bindResponseData;
  }

  public int getBindType() {
    return bindType;
  }

  public String getBindingInfo() {
    return bindingInfo;
  }

  public String getDeviceInfo() {
    return deviceInfo;
  }

  public long getEventTimeMs() {
    return eventTimeMs;
  }

  public String getQrCode() {
    return qrCode;
  }

  public String getQrInfo() {
    return qrInfo;
  }

  public String getStepFlow() {
    return stepFlow;
  }

  public Boolean getSupport96135() {
    return support96135;
  }

  public void setBindParam(String bindParam) {
    this.bindParam = bindParam;
  }

  public void setBindResponseData(String bindResponseData) {
    this.bindResponseData = bindResponseData;
  }

  public void setBindType(int bindType) {
    this.bindType = bindType;
  }

  public void setBindingInfo(String bindingInfo) {
    this.bindingInfo = bindingInfo;
  }

  public void setDeviceInfo(String deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public void setEventTimeMs(long eventTimeMs) {
    this.eventTimeMs = eventTimeMs;
  }

  public void setQrCode(String qrCode) {
    this.qrCode = qrCode;
  }

  public void setQrInfo(String qrInfo) {
    this.qrInfo = qrInfo;
  }

  public void setStepFlow(String stepFlow) {
    this.stepFlow = stepFlow;
  }

  public void setSupport96135(Boolean support96135) {
    this.support96135 = support96135;
  }

  /**
   * Prints every field; eventTimeMs is the raw number, and a null field prints as null.
   */
  @Override public String toString() {
    return "BindFeedBack{" + "eventTimeMs=" + eventTimeMs + ", bindType=" + bindType + ", qrCode='"
        + qrCode + '\'' + ", qrInfo='" + qrInfo + '\'' + ", support96135=" + support96135
        + ", deviceInfo='" + deviceInfo + '\'' + ", bindParam='" + bindParam + '\''
        + ", bindResponseData='" + bindResponseData + '\'' + ", bindingInfo='" + bindingInfo + '\''
        + ", stepFlow='" + stepFlow + '\'' + '}';
  }
}
