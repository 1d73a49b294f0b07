/*
 * Two mutable dimension ids, each matching its name's hexadecimal suffix.
 */
package com.pw.app.ipcpro;

public final class R$dimen {
	public R$dimen() {}
	
	public static int res_7f070097 = 2131165335;
	public static int res_7f07009b = 2131165339;
}
