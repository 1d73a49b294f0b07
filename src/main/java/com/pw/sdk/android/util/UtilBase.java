/*
 * Abstract base type declared with no members, so it adds no behavior.
 */
package com.pw.sdk.android.util;

public abstract class UtilBase {

}
