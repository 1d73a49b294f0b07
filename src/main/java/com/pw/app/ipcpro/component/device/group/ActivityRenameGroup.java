/*
 * Activity shell that holds a PresenterRenameGroup. No launch helper or extras are defined here.
 */
package com.pw.app.ipcpro.component.device.group;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.device.group.PresenterRenameGroup;

public class ActivityRenameGroup extends ActivityWithPresenter {

    PresenterRenameGroup presenter;
}
