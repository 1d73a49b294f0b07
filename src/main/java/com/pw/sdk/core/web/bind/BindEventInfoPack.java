/*
 * Snapshot of one binding attempt: the QR page flag, the QR code and its parsed info, the AP
 * device and its ack, the binding parameters and binding info, and the queue of steps taken. Every
 * field is final and set once by the constructor, then only read. getUUid derives the device id
 * from the AP device.
 */
package com.pw.sdk.core.web.bind;

import com.pw.sdk.core.jni.bind.PwIpcBindingInfo;
import com.pw.sdk.core.model.PwBindApDevice;
import com.pw.sdk.core.model.PwBindApDeviceAck;
import com.pw.sdk.core.model.PwModQrInfo;
import com.pw.sdk.core.param.bind.ParamBind;

import java.util.LinkedList;
import java.util.Queue;

public class BindEventInfoPack {
  private final boolean enterQrPage;
  // 二维码
  private final String qrCode;
  // 二维码信息
  private final PwModQrInfo qrInfo;
  private final PwBindApDevice apDevice;
  private final Boolean support96135;
  private final ParamBind paramBind;
  private final PwBindApDeviceAck bindResponse;
  private final PwIpcBindingInfo ipcBindingInfo;
  private final LinkedList<BindStepFlow> bindStepFlowQueue;

  public BindEventInfoPack(boolean enterQrPage, String qrCode, PwModQrInfo qrInfo,
      PwBindApDevice apDevice, Boolean support96135, ParamBind paramBind,
      PwBindApDeviceAck bindResponse, PwIpcBindingInfo ipcBindingInfo,
      Queue<BindStepFlow> bindStepFlowQueue) {
    this.enterQrPage = enterQrPage;
    this.qrCode = qrCode;
    this.qrInfo = qrInfo;
    this.apDevice = apDevice;
    this.support96135 = support96135;
    this.paramBind = paramBind;
    this.bindResponse = bindResponse;
    this.ipcBindingInfo = ipcBindingInfo;
    // Copies the queue into a new LinkedList so later changes to the caller's queue do not reach
    // this pack. The copy is shallow, so the BindStepFlow objects are shared, and a null queue
    // makes addAll throw NullPointerException.
    this.bindStepFlowQueue = new LinkedList<>();
    this.bindStepFlowQueue.addAll(bindStepFlowQueue);
  }

  public PwBindApDevice getApDevice() {
    return apDevice;
  }

  public PwBindApDeviceAck getBindResponse() {
    return bindResponse;
  }

  /**
   * Returns the pack's own list, not a copy, so changes made through it alter the pack.
   */
  public LinkedList<BindStepFlow> getBindStepFlowQueue() {
    return bindStepFlowQueue;
  }

  public PwIpcBindingInfo getIpcBindingInfo() {
    return ipcBindingInfo;
  }

  public ParamBind getParamBind() {
    return paramBind;
  }

  public String getQrCode() {
    return qrCode;
  }

  public PwModQrInfo getQrInfo() {
    return qrInfo;
  }

  public Boolean getSupport96135() {
    return support96135;
  }

  /**
   * Gives the AP device's MAC id, or null when no AP device was given.
   */
  public String getUUid() {
    if (apDevice != null) {
      return apDevice.getMacId();
    }
    return null;
  }

  public boolean isEnterQrPage() {
    return enterQrPage;
  }
}
