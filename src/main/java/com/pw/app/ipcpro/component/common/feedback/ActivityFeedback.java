/*
 * Activity with no code beyond its PresenterFeedback field; all else comes from
 * ActivityWithPresenter.
 */
package com.pw.app.ipcpro.component.common.feedback;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.presenter.common.feedback.PresenterFeedback;

/**
 * Feedback form: type, content, e-mail and the app logs.
 */
public class ActivityFeedback extends ActivityWithPresenter {

    PresenterFeedback presenter;
}
