/*
 * Maps mipmap image resources to their Android integer IDs as static int fields that other code
 * reads through the class name. Each value follows the packed layout 0xPPTTEEEE: package byte
 * 0x7f, type byte 0x0e for mipmap, and a 16-bit entry index.
 */
package com.pw.app.ipcpro;

public final class R$mipmap {
    /**
     * The decimal value is the hex in the field name: 0x7f0e0088 = 0x7f0e0000 (2131623936) + 0x88
     * (136) = 2131624072.
     */
    public static int mipmap_7f0e0088 = 2131624072;
    public static int mipmap_7f0e008e = 2131624078;
    public static int mipmap_7f0e0091 = 2131624081;
    public static int mipmap_7f0e0098 = 2131624088;
    public static int mipmap_7f0e009a = 2131624090;
    public static int mipmap_7f0e009d = 2131624093;
    public static int mipmap_7f0e009f = 2131624095;
    public static int mipmap_7f0e00a0 = 2131624096;
    /**
     * Fields are not in ID order, but callers read them by name, so order has no effect; this one
     * is 2131623936 + 2.
     */
    public static int mipmap_7f0e0002 = 2131623938;
    public static int mipmap_7f0e0007 = 2131623943;
    public static int mipmap_7f0e002e = 2131623982;
    public static int mipmap_7f0e002f = 2131623983;
    public static int mipmap_7f0e0033 = 2131623987;
    public static int mipmap_7f0e0034 = 2131623988;
    public static int mipmap_7f0e0035 = 2131623989;
    public static int mipmap_7f0e0036 = 2131623990;
    public static int mipmap_7f0e0038 = 2131623992;
    public static int mipmap_7f0e003b = 2131623995;
    public static int mipmap_7f0e003c = 2131623996;
    public static int mipmap_7f0e003d = 2131623997;
    public static int mipmap_7f0e0042 = 2131624002;
    public static int mipmap_7f0e0044 = 2131624004;
    public static int mipmap_7f0e004e = 2131624014;
    public static int mipmap_7f0e004f = 2131624015;
    public static int mipmap_7f0e0050 = 2131624016;
    public static int mipmap_7f0e0051 = 2131624017;
    public static int mipmap_7f0e0052 = 2131624018;
    public static int mipmap_7f0e0053 = 2131624019;
    public static int mipmap_7f0e0054 = 2131624020;
    public static int mipmap_7f0e0055 = 2131624021;
    public static int mipmap_7f0e0059 = 2131624025;
    public static int mipmap_7f0e005a = 2131624026;
    public static int mipmap_7f0e0067 = 2131624039;
    public static int mipmap_7f0e0079 = 2131624057;
}
