/*
 * Holds style resource IDs as static ints, each equal to the hex in its field name, for example
 * 0x7f1202fd = 2131886845.
 */
package com.pw.app.ipcpro;

public final class R$style {
    public static int style_7f12000a = 2131886090;
    public static int style_7f120162 = 2131886434;
    public static int style_7f120194 = 2131886484;
    public static int style_7f120195 = 2131886485;
    public static int style_7f120196 = 2131886486;
    public static int style_7f1202fd = 2131886845;
}
