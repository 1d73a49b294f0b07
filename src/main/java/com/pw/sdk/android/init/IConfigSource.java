/*
 * Declares an empty, deprecated interface that has no members.
 */
package com.pw.sdk.android.init;

@Deprecated
public interface IConfigSource {
}
