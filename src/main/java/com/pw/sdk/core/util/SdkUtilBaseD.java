/*
 * Abstract class with no fields or methods; only subclasses can be instantiated.
 */
package com.pw.sdk.core.util;

public abstract class SdkUtilBaseD {
}
