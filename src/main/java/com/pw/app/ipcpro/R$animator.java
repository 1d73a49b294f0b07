/*
 * Holds one mutable int whose value equals its name's hexadecimal suffix.
 */
package com.pw.app.ipcpro;

public final class R$animator {
	public R$animator() {}
	
	public static int res_7f020000 = 2130837504;
}
