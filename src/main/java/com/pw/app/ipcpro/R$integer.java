/*
 * One mutable id, where 0x7f0b000d = 2130706432 + 720896 + 13 = 2131427341.
 */
package com.pw.app.ipcpro;

public final class R$integer {
	public R$integer() {}
	
	public static int res_7f0b000d = 2131427341;
}
