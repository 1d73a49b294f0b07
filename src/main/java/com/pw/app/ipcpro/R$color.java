/*
 * Maps color entries to int ids held in public static non-final fields. The class is final and has
 * only an empty constructor, so it serves purely as a namespace. Every value lies between
 * 0x7f060000 and 0x7f06ffff and equals its name's hexadecimal suffix.
 */
package com.pw.app.ipcpro;

public final class R$color {
	public R$color() {}
	
	/**
	 * Worked check: 0x78 is 120, and 2131099648 + 120 = 2131099768.
	 */
	public static int res_7f060078 = 2131099768;
	
	public static int res_7f06007a = 2131099770;
	public static int res_7f06007b = 2131099771;
	public static int res_7f06007e = 2131099774;
	public static int res_7f060083 = 2131099779;
	public static int res_7f060084 = 2131099780;
	public static int res_7f060085 = 2131099781;
	
	public static int res_7f060087 = 2131099783;
	public static int res_7f060088 = 2131099784;
	public static int res_7f06008b = 2131099787;
	public static int res_7f06008f = 2131099791;
	public static int res_7f060091 = 2131099793;
	
	/**
	 * 0xd7 is 215, so 2131099648 + 215 = 2131099863.
	 */
	public static int res_7f0600d7 = 2131099863;
	public static int res_7f0600dc = 2131099868;
	
	/**
	 * 0x2cc is 716, giving 2131100364, the largest value in this class.
	 */
	public static int res_7f0602cc = 2131100364;
	public static int res_7f0602d0 = 2131100368;
	
	/**
	 * Values ascend within each blank-line group but not across the file: this last group restarts
	 * below the first, at 0x31 (49).
	 */
	public static int res_7f060031 = 2131099697;
	public static int res_7f060034 = 2131099700;
	public static int res_7f060037 = 2131099703;
	public static int res_7f06003a = 2131099706;
	public static int res_7f06003d = 2131099709;
	public static int res_7f06003e = 2131099710;
	public static int res_7f060042 = 2131099714;
	public static int res_7f060047 = 2131099719;
	public static int res_7f060048 = 2131099720;
	public static int res_7f06004b = 2131099723;
	public static int res_7f06004c = 2131099724;
	public static int res_7f06004f = 2131099727;
	public static int res_7f060050 = 2131099728;
	public static int res_7f060051 = 2131099729;
	public static int res_7f060052 = 2131099730;
	public static int res_7f060053 = 2131099731;
	public static int res_7f060055 = 2131099733;
	public static int res_7f060059 = 2131099737;
	public static int res_7f060064 = 2131099748;
	public static int res_7f060065 = 2131099749;
	public static int res_7f060066 = 2131099750;
	public static int res_7f060067 = 2131099751;
	public static int res_7f060068 = 2131099752;
	public static int res_7f06006b = 2131099755;
	public static int res_7f060075 = 2131099765;
	public static int res_7f060076 = 2131099766;
}
