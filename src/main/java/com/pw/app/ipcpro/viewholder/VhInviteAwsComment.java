/*
 * Holds the web view, its parent frame and the close icon found in the layout named by LAYOUT_RES.
 */
package com.pw.app.ipcpro.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.pw.app.ipcpro.R;
import com.pw.sdk.android.web.PwWebView;

public class VhInviteAwsComment {

    public static int LAYOUT_RES = R.layout.invite_aws_comment;

    public FrameLayout vWebParent;
    /**
     * Typed as the SDK's PwWebView, so this id must resolve to that class.
     */
    public PwWebView vWebView;


    public AppCompatImageView vClose;

    public VhInviteAwsComment(View view){
        vWebParent = view.findViewById(R.id.vWebParent);
        vWebView = view.findViewById(R.id.vWebView);
        vClose = view.findViewById(R.id.vClose);
    }

}
