/*
 * Publishes attribute ids as public static fields that are not final, so readers fetch them at
 * runtime and any code may reassign them. Each decimal value equals the hexadecimal written in the
 * field's name.
 */
package com.pw.app.ipcpro;

public final class R$attr {
	public R$attr() {}
	
	/**
	 * Worked check: 0x7f040181 is 2130706432 + 262144 + 385 = 2130968961.
	 */
	public static int res_7f040181 = 2130968961;
	public static int res_7f040182 = 2130968962;
	public static int res_7f040183 = 2130968963;
	public static int res_7f040184 = 2130968964;
	public static int res_7f040185 = 2130968965;
	public static int res_7f040188 = 2130968968;
	public static int res_7f040189 = 2130968969;
	public static int res_7f04018c = 2130968972;
	public static int res_7f04018d = 2130968973;
	public static int res_7f04018e = 2130968974;
	public static int res_7f04018f = 2130968975;
	
	/**
	 * The numbering skips entries here, jumping from 0x7f04018f to 0x7f04019a.
	 */
	public static int res_7f04019a = 2130968986;
	public static int res_7f0401e9 = 2130969065;
	public static int res_7f0401ea = 2130969066;
	public static int res_7f0401eb = 2130969067;
	public static int res_7f0401ec = 2130969068;
	public static int res_7f0401ee = 2130969070;
	public static int res_7f0401ef = 2130969071;
	public static int res_7f0401f4 = 2130969076;
	public static int res_7f0401f5 = 2130969077;
	public static int res_7f0401f6 = 2130969078;
	public static int res_7f0401fa = 2130969082;
	public static int res_7f0401fb = 2130969083;
	public static int res_7f0401fd = 2130969085;
}
