/*
 * Same shape as Converter but standalone with a primitive long default; a null key name throws
 * NullPointerException before any field is set.
 */
package com.pw.sdk.android.statistic.converter;

import java.util.Objects;

public class LongConverter {
  private String  keyName;
  private boolean required;
  private long    defValue;


  public long getDefValue() {
    return defValue;
  }

  public String getKeyName() {
    return keyName;
  }

  public boolean isRequired() {
    return required;
  }

  public LongConverter(String keyName, boolean required, long defValue) {
    Objects.requireNonNull(keyName);
    this.keyName = keyName;
    this.required = required;
    this.defValue = defValue;
  }

}
