/*
 * Declares an empty final class with no members in this package.
 */
package com.pw.brvah;

public final class R$string {
}
