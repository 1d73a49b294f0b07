/*
 * Base activity that pairs each concrete activity with a presenter found by naming convention and
 * built through reflection. onCreate runs a pre-hook, builds the presenter into the subclass's own
 * presenter field, sets the layout that ViewLookup gives for the class, then calls the presenter's
 * init(FragmentActivity). The layout is set before init so the presenter can already look up views
 * in the window. Reflection failures are printed and skipped, and the activity keeps running
 * without a presenter.
 */
package com.pw.app.ipcpro.commonui.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import lookup.ViewLookup;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 该类定义了Presenter的使用命名规则。并且自动调用init()，让派生类页面不需要调用该方法
 * Presenter在presenter目录下命名，生成一般命名规则为Presenter+[XXX]，自动去掉Activity关键字
 */
public abstract class ActivityWithPresenter extends ActivityTheme {

    /**
     * Looked up with getDeclaredField on the runtime class, so the field must be declared in the
     * concrete subclass and cannot be inherited.
     */
    private static final String PRESENTER_NAME = "presenter";

    private static final String PRESENTER_METHOD_INIT = "init";

    /**
     * 通过反射创建presenter，并赋值给presenter字段
     */
    private void onCreatePresenter() {
        String presenterName = genPresenterPackageName();
        try {
            Class<?> cls = Class.forName(presenterName);
            Field vmField = getClass().getDeclaredField(PRESENTER_NAME);
            Constructor<?> cons = cls.getDeclaredConstructor();
            vmField.setAccessible(true);
            // The presenter class needs a no-argument constructor; on any reflection failure the
            // field keeps its previous value.
            vmField.set(this, cons.newInstance());
        } catch (ClassNotFoundException | InstantiationException |
                 InvocationTargetException | NoSuchMethodException |
                 IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the activity to its presenter class name. For example, com.a.component.ActivityLogin
     * has simple name ActivityLogin and suffix Login; the first "component" becomes "presenter",
     * then ActivityLogin is swapped for PresenterLogin, giving com.a.presenter.PresenterLogin.
     */
    protected String genPresenterPackageName() {
        String s = getClass().getSimpleName();
        String replace = s.replaceFirst("Activity", "");
        String name = getClass().getName();
        String s1 = name.replaceFirst("component", "presenter");
        return s1.replace(s, "Presenter" + replace);
    }

    protected Object getPresenterField() {
        Object presenter = null;
        try {
            Field vmField = getClass().getDeclaredField(PRESENTER_NAME);
            vmField.setAccessible(true);
            presenter = vmField.get(this);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return presenter;
    }


    /**
     * 在创建presenter之前执行的代码
     */
    protected void onBeforeInitPresenter(){

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBeforeInitPresenter();
        onCreatePresenter();
        onSetContentView();
        onInitPresenter();
    }

    /**
     * call presenter's init(activity) method
     */
    protected void onInitPresenter() {
        Object presenter = getPresenterField();
        // Nothing to initialise when creation failed or the subclass declares no presenter field.
        if (presenter == null) return;
        String vmName = genPresenterPackageName();
        try {
            Class<?> cls = Class.forName(vmName);
            // The presenter must expose a public init whose single parameter type is exactly
            // FragmentActivity, as IPresenter declares.
            Method init = cls.getMethod(PRESENTER_METHOD_INIT, FragmentActivity.class);
            init.setAccessible(true);
            init.invoke(presenter, this);
        } catch (ClassNotFoundException | InvocationTargetException |
                 NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected void onSetContentView() {
        int layoutId = ViewLookup.getLayoutId(getClass());
        // A non-positive id means no layout was found, so no content view is set.
        if (layoutId <= 0) return;
        setContentView(layoutId);
    }

}
