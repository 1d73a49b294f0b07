/*
 * Records one page of a binding flow as a step name plus a growing text log of key:value pairs.
 * The nested annotation types Page, Event and Extra hold the string constants meant for step
 * names, event values and log keys. As plain annotations they do not stop other strings at
 * runtime. appendEvent writes under the event key through appendExtraData.
 */
package com.pw.sdk.core.web.bind;

import android.text.TextUtils;

public class BindStepFlow {
  private String stepName;
  /**
   * Starts empty rather than null, so the first append concatenates cleanly.
   */
  private String extraData = "";

  public BindStepFlow() {
  }

  public BindStepFlow(String stepName) {
    this.stepName = stepName;
  }

  public static BindStepFlow create(@BindStepFlow.Page String stepName) {
    return new BindStepFlow(stepName);
  }

  public void appendEvent(@Event String event) {
    // An empty or null event adds nothing to the log.
    if (TextUtils.isEmpty(event)) {
      return;
    }
    appendExtraData(Extra.EVENT, event);
  }

  /**
   * Skips null or empty keys; a null value is still written, as the text null. For example,
   * appendEvent("next") then appendExtraData("device_id", "42") gives "event:next;device_id:42;".
   */
  public void appendExtraData(@Extra String key, String value) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    extraData = extraData + key + ":" + value + ";";
  }

  public String getExtraData() {
    return extraData;
  }

  public String getStepName() {
    return stepName;
  }

  /**
   * Replaces the name; the log collected so far is kept.
   */
  public void setStepName(@Page String stepName) {
    this.stepName = stepName;
  }

  @Override public String toString() {
    return "BindStepFlow{" + "stepName=" + stepName + ", extraData=" + extraData + '}';
  }

  public @interface Page {
    String BRAND_TYPE_SELECT = "brand_type_select";
    String REGION_SELECT = "region_select";
    String NETWORK_MODE = "network_mode";
    String OPEN_BLUETOOTH = "open_bluetooth";
    String GET_WIFI = "get_wifi";
    String AP_AUTO_GUIDE = "ap_auto_guide";
    String AP_MANUAL_GUIDE = "ap_manual_guide";
    String AP_CHECK = "ap_check";
    String QR_CODE = "qr_code";
    String AP_BIND = "ap_bind";
    String AP_BIND_FAIL = "ap_bind_fail";
    String DEVICE_STATE_CHECK = "device_state_check";
    String AP_CONNECT_FAIL = "ap_connect_fail";
  }

  public @interface Event {
    String NEXT = "next";
    String CONTACT_US = "contact_us";
    String RETRY = "retry";
    String BACK = "back";
    String MODE_WIFI = "mode_wifi";
    String MODE_4G = "mode_4g";
    String MODE_WIRE = "mode_wire";
    String MODE_BLE = "mode_ble";
    String INPUT_WIFI = "input_wifi";
    String AP_CONNECT = "ap_connect";
    String BIND_DATA_SEND = "bind_data_send";
    String GET_DEVICE_ID = "get_device_id";
    String TIMEOUT = "timeout";
    String NOT_FIND_LIGHT_BLINK = "not_find_light_blink";
    String EXIT = "exit";
    /**
     * Holds the same string as Page.AP_BIND_FAIL.
     */
    String AP_BIND_FAIL = "ap_bind_fail";
    String GET_AP_DEVICE_INFO = "get_ap_device_info";
    String AP_BIND_MANUAL = "ap_bind_manual";
    String BLE_BIND_FAIL = "ble_bind_fail";
    String NO_QR_CODE = "no_qr_code";
  }

  public @interface Extra {

    String CONNECT_AP_NAME = "connect_ap_name";

    String DEVICE_ID = "device_id";

    String QR_RESULT = "qr_result";

    String EVENT = "event";

    String BIND_DATA_SEND_RESULT = "bind_data_send_result";

    String GET_AP_INFO_RESPONSE = "get_ap_info_response";

    String BIND_FAIL_COUNT = "bind_fail_count";

    String REGION_NAME = "region_name";

    String REGION_CODE = "region_code";

    String BRAND_CODE = "brand_code";

    String BRAND_SERIES = "brand_series";
  }
}
