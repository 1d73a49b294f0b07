/*
 * Holds a key name, a required flag and a typed default for a subclass, exposed only through
 * getters; a null key name throws NullPointerException in the constructor.
 */
package com.pw.sdk.android.statistic.converter;

import java.util.Objects;

public abstract class Converter<T> {
  private String keyName;
  private boolean required;
  private T defValue;


  public T getDefValue() {
    return defValue;
  }

  public String getKeyName() {
    return keyName;
  }

  public boolean isRequired() {
    return required;
  }

  public Converter(String keyName, boolean required, T defValue) {
    Objects.requireNonNull(keyName);
    this.keyName = keyName;
    this.required = required;
    this.defValue = defValue;
  }

}
