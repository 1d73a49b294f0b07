/*
 * Declares a final class with no members to read.
 */
package com.pw.app.ipcpro;

public final class R$xml {
}
