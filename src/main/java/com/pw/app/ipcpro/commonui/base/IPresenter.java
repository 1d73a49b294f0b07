package com.pw.app.ipcpro.commonui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * The hosts call only init. PresenterAndroidBase then runs onBeforeInit, initData, onInitView,
 * initViewEvent, initDataEvent and onAfterInit in that order.
 */
public interface IPresenter {
    void initViewEvent();

    /**
     * 初始化viewModel之前执行的代码
     */
    void onBeforeInit();

    /*
     * init Fragment
     * */
    void init(Fragment fragment);

    /*
     * init Activity
     * */
    void init(FragmentActivity activity);

    /*
     * init viewHolder,findView by id
     * */
    void onInitView();

    /*
    init viewModel
    * */
    void initData(Fragment fragment);

    /*
    init viewModel
    * */
    void initData(FragmentActivity activity);

    /*
    * init  viewModel event
    * */
    void initDataEvent(LifecycleOwner owner);

    /*
    on init viewModel and viewHolder and event...
    * */
    void onAfterInit();
}
