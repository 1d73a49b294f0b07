/*
 * Empty presenter; all of its behaviour comes from PresenterAndroidBase.
 */
package com.pw.app.ipcpro.presenter.account;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;

public class PresenterAwsComment extends PresenterAndroidBase {
}
