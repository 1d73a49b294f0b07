/*
 * Holds the single text view of the vh_bind_device_wire_search_empty layout, found by id from the
 * root passed to the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;

public class VhBindDeviceWireSearchEmpty {
    public static int LAYOUT_RES = R.layout.vh_bind_device_wire_search_empty;

    public AppCompatTextView vSearchFail;

    public VhBindDeviceWireSearchEmpty(View rootView) {
        vSearchFail = rootView.findViewById(R.id.vSearchFail);
    }
}
