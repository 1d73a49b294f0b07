/*
 * Fragment for setting the length of video clips, created by newInstance with no arguments and
 * holding only its presenter.
 */
package com.pw.app.ipcpro.component.device.setting.dev;

import com.pw.app.ipcpro.commonui.base.FragmentWithPresenter;
import com.pw.app.ipcpro.presenter.device.setting.dev.PresenterDevVideoDurationPage;

/**
 *视频片段长度设置
 */
public class FragmentDevVideoDurationPage extends FragmentWithPresenter {
    public static FragmentDevVideoDurationPage newInstance() {
        return new FragmentDevVideoDurationPage();
    }

    PresenterDevVideoDurationPage presenter;
}
