/*
 * Two mutable int fields, each equal to the hexadecimal in its name.
 */
package com.pw.app.ipcpro;

public final class R$array {
	public R$array() {}
	
	public static int res_7f030003 = 2130903043;
	public static int res_7f030004 = 2130903044;
}
