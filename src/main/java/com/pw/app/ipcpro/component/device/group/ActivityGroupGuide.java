/*
 * Activity that hosts a PresenterGroupGuide. newIntent builds a bare launch Intent with no extras,
 * so callers supply no input.
 */
package com.pw.app.ipcpro.component.device.group;

import android.content.Context;
import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.group.PresenterGroupGuide;

public class ActivityGroupGuide extends ActivityWithPresenter {

    PresenterGroupGuide presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityGroupGuide.class);
    }
}
