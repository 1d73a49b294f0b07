/*
 * Base fragment that inflates its layout once, keeps that view across view re-creation, and wires
 * up a presenter by naming convention. onCreateView inflates the ViewLookup layout the first time
 * and afterwards returns the cached view. onViewCreated then builds a new presenter into the
 * subclass's presenter field and calls its init(Fragment). It also schedules onAfterUIInited for
 * the next idle moment of the thread's message queue. Reflection failures are printed and the
 * fragment carries on.
 */
package com.pw.app.ipcpro.commonui.base;

import lookup.ViewLookup;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logging.Logger;

/**
 * 该类定义了Presenter的使用命名规则。并且自动调用init()，让派生类页面不需要调用该方法
 * Presenter在presenter目录下命名，生成一般命名规则为Presenter+[XXX]，自动去掉Fragment关键字
 */
public class FragmentWithPresenter extends Fragment {

    private static final String TAG = "FragmentWithPresenter";

    /**
     * Cached root view. It outlives a destroyed view hierarchy, so returning from the back stack
     * reuses the same widgets instead of inflating them again.
     */
    View rootView;

    /**
     * 自动生成presenter包名
     */
    protected String genPresenterPackageName() {
        // Same rule as the activity base, with "Fragment" stripped instead:
        // com.a.component.FragmentHome becomes com.a.presenter.PresenterHome.
        String s = getClass().getSimpleName();
        String replace = s.replaceFirst("Fragment", "");
        String name = getClass().getName();
        String s1 = name.replaceFirst("component", "presenter");
        return s1.replace(s, "Presenter" + replace);
    }

    protected void onCreatePresenter() {
        String presenterName = genPresenterPackageName();
        try {
            Class<?> cls = Class.forName(presenterName);
            // Found only on the concrete subclass via getDeclaredField; the presenter class needs
            // a no-argument constructor.
            Field vmField = getClass().getDeclaredField("presenter");
            Constructor<?> cons = cls.getDeclaredConstructor();
            vmField.setAccessible(true);
            vmField.set(this, cons.newInstance());
        } catch (ClassNotFoundException | java.lang.InstantiationException | InvocationTargetException |
                 NoSuchMethodException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * call presenter's init(fragment) method
     */
    protected void onInitPresenter() {
        String vmName = genPresenterPackageName();
        try {
            Class<?> cls = Class.forName(vmName);
            Field vmField = getClass().getDeclaredField("presenter");
            vmField.setAccessible(true);
            Object presenter = vmField.get(this);
            // Requires a public init(Fragment) on the presenter class.
            Method init = cls.getMethod("init", Fragment.class);
            init.setAccessible(true);
            init.invoke(presenter, this);
        } catch (ClassNotFoundException | InvocationTargetException | NoSuchMethodException |
                 IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG + ":onCreateView - " + getClass().getSimpleName() + ", rootView: " + (rootView != null ? "not null" : "is null") + ", savedInstanceState: " + savedInstanceState);
        if (rootView != null) {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            int layoutId = ViewLookup.getLayoutId(getClass());
            // With no layout id, rootView is still null here, so the fragment gets no view.
            if (layoutId <= 0) return rootView;

            rootView = inflater.inflate(layoutId, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug( TAG + ":onViewCreated - " + getClass().getSimpleName() + ", savedInstanceState: " + savedInstanceState);
        // Runs on every view creation, so a reused root view still gets a fresh presenter
        // instance.
        onCreatePresenter();
        onInitPresenter();
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onAfterUIInited();
                // Returning false removes the handler, so the hook runs once per view creation.
                return false;
            }
        });
    }

    /**
     * 界面和presenter初始化完成后，在主线程空闲时调用
     */
    protected void onAfterUIInited() {
    }

}
