/*
 * Resolves four LinearLayoutCompat views by id from root. vRoot is found the same way as the
 * others; findViewById also checks root itself, so it matches if root carries that id.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.pw.app.ipcpro.R;

public class VhGroupSettings {
    public LinearLayoutCompat vRoot;
    public LinearLayoutCompat vRename;
    public LinearLayoutCompat vSelect;
    public LinearLayoutCompat vDisband;
    public static int LAYOUT_RES = R.layout.vhGroupSettings;
    public VhGroupSettings(View root) {
        vRoot = root.findViewById(R.id.vRoot);
        vRename = root.findViewById(R.id.vRename);
        vSelect = root.findViewById(R.id.vSelect);
        vDisband = root.findViewById(R.id.vDisband);
    }
}
