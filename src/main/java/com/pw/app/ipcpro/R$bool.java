/*
 * Lists boolean ids as mutable static ints that share the 0x7f05 high half. No other class here
 * uses that half, so no value repeats across these classes.
 */
package com.pw.app.ipcpro;

public final class R$bool {
	public R$bool() {}
	
	/**
	 * Worked check: 0x7f050002 is 2130706432 + 327680 + 2 = 2131034114.
	 */
	public static int res_7f050002 = 2131034114;
	public static int res_7f050003 = 2131034115;
	public static int res_7f050004 = 2131034116;
	public static int res_7f050005 = 2131034117;
	public static int res_7f050007 = 2131034119;
	/**
	 * The numbering jumps here from entry 0x07 to 0x1d.
	 */
	public static int res_7f05001d = 2131034141;
	public static int res_7f05001e = 2131034142;
	public static int res_7f05001f = 2131034143;
	public static int res_7f050020 = 2131034144;
	public static int res_7f050022 = 2131034146;
	public static int res_7f050023 = 2131034147;
	public static int res_7f050024 = 2131034148;
	public static int res_7f050025 = 2131034149;
	public static int res_7f050026 = 2131034150;
	public static int res_7f050028 = 2131034152;
	public static int res_7f050029 = 2131034153;
	public static int res_7f05002a = 2131034154;
	public static int res_7f05002b = 2131034155;
	public static int res_7f05002c = 2131034156;
}
