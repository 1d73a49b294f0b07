/*
 * Empty activity screen for AWS comments: it only runs the base activity's creation and adds no
 * behaviour of its own.
 */
package com.pw.app.ipcpro.component.account;

import android.os.Bundle;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;

/**
 * Aws评论页
 */
public class ActivityAwsComment extends ActivityWithPresenter {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
