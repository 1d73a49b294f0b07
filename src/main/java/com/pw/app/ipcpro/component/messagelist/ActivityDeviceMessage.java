/*
 * Device-message screen that clears the shared unread-message count when it is destroyed. When it
 * is re-launched with a new intent, it sends a non-empty "tid" extra to the presenter.
 */
package com.pw.app.ipcpro.component.messagelist;

import android.content.Intent;

import com.pw.app.ipcpro.commonui.base.ActivityWithPresenter;
import com.pw.app.ipcpro.model.datarepo.DataRepoMessageList;
import com.pw.app.ipcpro.presenter.messagelist.PresenterDeviceMessage;

public class ActivityDeviceMessage extends ActivityWithPresenter {

    PresenterDeviceMessage presenter;

    /**
     * Posts 0 to the repository's shared message-count live data, so observers elsewhere see the
     * count reset once this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataRepoMessageList.getInstance().liveDataMessageNums.postValue(0);
    }

    /**
     * A null presenter, or a null or empty "tid", leaves the current page as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (presenter != null) {
            String tid = intent.getStringExtra("tid");
            if (tid != null && !tid.isEmpty()) {
                presenter.gotoPageAndTracking(tid);
            }
        }
    }
}
