/*
 * Same shape as Converter but standalone with a String default, which may be null; only a null key
 * name throws NullPointerException.
 */
package com.pw.sdk.android.statistic.converter;

import java.util.Objects;

public class StringConverter {
  private String  keyName;
  private boolean required;
  private String  defValue;


  public String getDefValue() {
    return defValue;
  }

  public String getKeyName() {
    return keyName;
  }

  public boolean isRequired() {
    return required;
  }

  public StringConverter(String keyName, boolean required, String defValue) {
    Objects.requireNonNull(keyName);
    this.keyName = keyName;
    this.required = required;
    this.defValue = defValue;
  }

}
