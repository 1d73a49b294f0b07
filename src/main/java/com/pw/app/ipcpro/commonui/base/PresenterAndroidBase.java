/*
 * Base presenter that finds its view model and view holder by convention and runs a fixed setup
 * sequence. init stores the host, then calls onBeforeInit, initData, onInitView, initViewEvent,
 * initDataEvent and onAfterInit in that order, so subclasses can rely on vm and vh being set
 * before events are wired. initData resolves a Vm class name and fetches it from a
 * ViewModelProvider scoped to the host. onInitView builds the ViewLookup holder class from the
 * host's view. Reflection failures are logged per step; any other exception aborts the rest of the
 * sequence and is handed to CrashHandler.
 */
package com.pw.app.ipcpro.commonui.base;

import lookup.ViewLookup;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.utils.CrashHandler;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

import logging.Logger;

/**
 * 该类定义了viewModel的使用命名规则，并且在init()中自动调用各初始化方法
 * viewModel在viewmodel目录下命名，跟Presenter一一对应。生成viewModel命名规则为：Vm+[XXX]，自动去掉Presenter关键字
 */
public abstract class PresenterAndroidBase implements IPresenter {

    /**
     * Set by both init overloads. mFragment stays null for activity-hosted presenters, and that
     * decides where views are looked up.
     */
    protected FragmentActivity mFragmentActivity;
    protected Fragment mFragment;

    public <T extends View> T findViewById(int resId) {
        // Uses the fragment view when a fragment is set, otherwise the activity decor view. The
        // fragment view is null before onCreateView or after its view is destroyed, which gives a
        // null result.
        View view = mFragment == null ? mFragmentActivity.getWindow().getDecorView() : mFragment.getView();
        if (view == null) return null;
        return view.findViewById(resId);
    }

    /**
     * 自动生成viewModel包名
     */
    protected String genVmPackageName() {
        // For example, com.a.presenter.PresenterHome becomes com.a.viewmodel.VmHome: the suffix is
        // Home, the first "presenter" is replaced by "viewmodel", then PresenterHome is swapped
        // for VmHome.
        String s = getClass().getSimpleName();
        String replace = s.replaceFirst("Presenter", "");
        String name = getClass().getName();
        String s1 = name.replaceFirst("presenter", "viewmodel");
        return s1.replace(s, "Vm" + replace);
    }

    @Override
    public void init(FragmentActivity activity) {
        mFragmentActivity = activity;
        try {
            onBeforeInit();
            initData(activity);
            onInitView();
            initViewEvent();
            initDataEvent(activity);
            onAfterInit();
        } catch (Exception e) {
            Logger.error(" init(FragmentActivity activity) vm field has error==============" + e);
            new CrashHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * init all viewModel method
     */
    @Override
    public void initData(FragmentActivity activity) {
        String vmName = genVmPackageName();
        try {
            Class cls = Class.forName(vmName);
            Field vmField = declaredField("vm", "viewModel");
            vmField.setAccessible(true);
            // ViewModelProvider returns the instance already stored for this class in the
            // activity's store, or creates one, so presenters on the same activity share it and it
            // survives configuration changes.
            vmField.set(this, new ViewModelProvider(activity).get(cls));
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            Logger.error("initData(FragmentActivity) fail vmName=" + vmName, e);
        }
    }

    @Override
    public void onInitView() {
        View view = null;
        if (mFragment != null) {
            view = mFragment.getView();
        } else {
            view = mFragmentActivity.getWindow().getDecorView();
        }
        // The holder class needs a constructor taking a View, which receives the fragment view or
        // the decor view.
        String holderClassName = ViewLookup.getHolderClassName(getClass());
        try {
            Class<?> cls = Class.forName(holderClassName);
            Field vhField = declaredField("vh", "viewHolder");
            Constructor<?> cons = cls.getDeclaredConstructor(View.class);
            vhField.setAccessible(true);
            vhField.set(this, cons.newInstance(view));
        } catch (ClassNotFoundException | NoSuchFieldException |
                 NoSuchMethodException | IllegalAccessException | InstantiationException |
                 InvocationTargetException e) {
            e.printStackTrace();
            Logger.error("onInitView() has error==============" + e);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }

    /** Some presenters name their holder and model viewHolder and viewModel. */
    private Field declaredField(String name, String otherName) throws NoSuchFieldException {
        // Both names are looked up only on the concrete class; if neither exists, the second
        // NoSuchFieldException reaches the caller.
        try {
            return getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            return getClass().getDeclaredField(otherName);
        }
    }

    @Override
    public void onAfterInit() {

    }

    /**
     * init all viewModel method
     */
    @Override
    public void initData(Fragment fragment) {
        String vmName = genVmPackageName();
        try {
            Class cls = Class.forName(vmName);
            Field vmField = declaredField("vm", "viewModel");
            vmField.setAccessible(true);
            // Scoped to the fragment, so the model lives as long as that fragment rather than as
            // long as its activity.
            vmField.set(this, new ViewModelProvider(fragment).get(cls));
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            Logger.error("initData(Fragment) fail vmName=" + vmName, e);
        }
    }

    /**
     * init presenter with fragment
     */
    @Override
    public void init(Fragment fragment) {
        // getActivity can be null for a detached fragment; findViewById still works in that case
        // because it goes through mFragment.
        mFragmentActivity = fragment.getActivity();
        mFragment = fragment;
        try {
            onBeforeInit();
            initData(fragment);
            onInitView();
            initViewEvent();
            initDataEvent(fragment);
            onAfterInit();
        } catch (Exception e) {
            Logger.error(" init(Fragment fragment) has error==============" + e);
            new CrashHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    @Override
    public void initViewEvent() {

    }

    @Override
    public void onBeforeInit() {

    }
}
