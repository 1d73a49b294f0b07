/*
 * Looks up the views of layout_time_scale_list: the root constraint layout, a title area with a
 * back control and device name, a container holding the video RecyclerView and the vToUse text,
 * and the loading and disconnected views. The constructor fills each field from the given root
 * without setting adapters, listeners or visibility, so callers must do all of that afterwards.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.widget.InternetDisconnectedView;
import com.un.componentax.widget.LinearLayoutFitWindow;

public class VhTimeScaleList {
    public static int LAYOUT_RES = R.layout.layout_time_scale_list;

    public ConstraintLayout root;

    public LinearLayoutFitWindow vTitleParent;
    public LinearLayout vTitleBar;
    public LinearLayout vBack;
    public AppCompatTextView vDeviceName;

    public ConstraintLayout vContainer;
    public RecyclerView vVideoList;
    public AppCompatTextView vToUse;

    public LinearLayout vLoadingLayout;
    public InternetDisconnectedView vInternetDisconnected;

    public VhTimeScaleList(View itemView) {
        // root is found by id like the others, so it is null unless itemView or one of its
        // descendants carries R.id.root; findViewById also checks itemView itself, not only its
        // children.
        root = itemView.findViewById(R.id.root);

        vTitleParent = itemView.findViewById(R.id.vTitleParent);
        vTitleBar = itemView.findViewById(R.id.vTitleBar);
        vBack = itemView.findViewById(R.id.vBack);
        vDeviceName = itemView.findViewById(R.id.vDeviceName);

        vContainer = itemView.findViewById(R.id.vContainer);
        vVideoList = itemView.findViewById(R.id.vVideoList);
        vToUse = itemView.findViewById(R.id.vToUse);

        vLoadingLayout = itemView.findViewById(R.id.vLoadingLayout);
        vInternetDisconnected = itemView.findViewById(R.id.vInternetDisconnected);
    }
}
