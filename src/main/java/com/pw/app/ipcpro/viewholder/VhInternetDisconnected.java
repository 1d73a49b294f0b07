/*
 * Binds the title bar, back button, title, content container and retry text of the layout named by
 * LAYOUT_RES, once, in the constructor.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pw.app.ipcpro.R;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhInternetDisconnected {

    public static int LAYOUT_RES = R.layout.internet_disconnected;

    /**
     * Typed as a widget from com.un.componentax, so the layout must declare that same class under
     * this id, or construction throws a ClassCastException.
     */
    public LinearLayoutFitWindow vWebTitleLayout;
    public LinearLayout vWebTitleBar;
    public LinearLayout vWebBack;
    public AppCompatTextView vWebTitle;

    public LinearLayout vWebContainer;

    public AppCompatTextView vTryAgain;

    public VhInternetDisconnected(View view){
        vWebTitleLayout = view.findViewById(R.id.vWebTitleLayout);
        vWebTitleBar = view.findViewById(R.id.vWebTitleBar);
        vWebBack = view.findViewById(R.id.vWebBack);
        vWebTitle = view.findViewById(R.id.vWebTitle);

        vWebContainer = view.findViewById(R.id.vWebContainer);

        vTryAgain = view.findViewById(R.id.vTryAgain);

    }
}
