/*
 * Binds the parts of a six-cell code entry, six TextViews and one EditText, from the inflated
 * root.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pw.app.ipcpro.R;

public class VhVerifyCode {
    public static   int LAYOUT_RES= R.layout.vh_verify_code;
    public TextView item_code_iv1;
    public TextView item_code_iv2;
    public TextView item_code_iv3;
    public TextView item_code_iv4;
    public TextView item_code_iv5;
    public TextView item_code_iv6;
    public EditText et;

    public VhVerifyCode(View rootView) {
        // The cells are bound in order from item_code_iv1 to item_code_iv6, each to its own id, so
        // filling them by number follows the same order.
        item_code_iv1 = rootView.findViewById(R.id.viewId2131362219);
        item_code_iv2 = rootView.findViewById(R.id.viewId2131362220);
        item_code_iv3 = rootView.findViewById(R.id.viewId2131362221);
        item_code_iv4 = rootView.findViewById(R.id.viewId2131362222);
        item_code_iv5 = rootView.findViewById(R.id.viewId2131362223);
        item_code_iv6 = rootView.findViewById(R.id.viewId2131362224);
        // et is bound last and is the only editable view in this holder.
        et = rootView.findViewById(R.id.viewId2131362061);
    }
}
