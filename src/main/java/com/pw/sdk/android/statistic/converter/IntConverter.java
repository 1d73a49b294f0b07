/*
 * Same shape as Converter but standalone with a primitive int default; a null key name throws
 * NullPointerException before any field is set.
 */
package com.pw.sdk.android.statistic.converter;

import java.util.Objects;

public class IntConverter {
  private String  keyName;
  private boolean required;
  private int     defValue;


  public int getDefValue() {
    return defValue;
  }

  public String getKeyName() {
    return keyName;
  }

  public boolean isRequired() {
    return required;
  }

  public IntConverter(String keyName, boolean required, int defValue) {
    Objects.requireNonNull(keyName);
    this.keyName = keyName;
    this.required = required;
    this.defValue = defValue;
  }

}
