/*
 * Declares no members, so it holds no raw resource ID constants.
 */
package com.pw.app.ipcpro;

public final class R$raw {
}
