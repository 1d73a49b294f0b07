/*
 * Resolves the back view, a WithDelEditTextView name field and an OK text view from a change name
 * layout.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.WithDelEditTextView;

public class VhChangeName {
    public static int LAYOUT_RES = R.layout.layout_change_name;

    public LinearLayout vBack;
    public WithDelEditTextView vName;
    public AppCompatTextView vOK;

    /**
     * An id absent from the given view leaves its field null, and the constructor does no check
     * for that.
     */
    public VhChangeName(View view){
        vBack = view.findViewById(R.id.back);
        vName = view.findViewById(R.id.name);
        vOK = view.findViewById(R.id.ok);
    }
}
