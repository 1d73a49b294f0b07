/*
 * Extends the presenter base with helpers that add, find and pop fragments in a container. Both
 * init overloads capture the host activity's support FragmentManager before the base setup runs,
 * so hooks called during init can already navigate. The instance helpers forward to the static
 * ones, and they do nothing or return null while no manager is set. Each added fragment uses its
 * simple class name as both its tag and its back-stack name, and that name is what the tag-based
 * back methods match against.
 */
package com.pw.app.ipcpro.commonui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import logging.Logger;

/**
 * 在PresenterAndroidBase基础上提供fragment的添加、查找和回退方法
 */
public abstract class PresenterFragmentBase extends PresenterAndroidBase {

    static final String TAG = "PresenterFragmentBase";

    /**
     * For fragment hosts this is the activity's manager, not the fragment's child manager.
     */
    protected FragmentManager fragmentManager;
    /**
     * Container id used by the SetContainer helpers; it is 0 until setFragmentContainer is called.
     */
    protected int fragmentContainer;

    /**
     * @param containerViewId fragment容器id
     * @param fragment        要添加的fragment
     * @param fragmentManager 由哪个fragment管理
     */
    public static void sAddFragment(FragmentManager fragmentManager, int containerViewId, FragmentWithPresenter fragment) {
        String simpleName = fragment.getClass().getSimpleName();
        Fragment currFragment = sGetCurrFragment(fragmentManager, containerViewId);
        Logger.debug(TAG + " addFragment - : " + simpleName + " currFragment: " + currFragment);
        // An existing fragment in the container is hidden rather than replaced, so it keeps its
        // view and state and reappears when this entry is popped.
        if (currFragment != null) {
            // commitAllowingStateLoss lets the add run even after the activity has saved its
            // state, at the cost that the transaction can be lost on restore.
            fragmentManager.beginTransaction().add(containerViewId, fragment, simpleName)
                    .addToBackStack(simpleName)
                    .hide(currFragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().add(containerViewId, fragment, simpleName)
                    .addToBackStack(simpleName)
                    .show(fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 获取容器中当前的fragment
     * @param fragmentManager 由哪个fragment管理
     * @param containerViewId 容器id
     */
    public static Fragment sGetCurrFragment(FragmentManager fragmentManager, int containerViewId) {
        // Returns the fragment the manager finds for this container id, or null if the container
        // is empty.
        Fragment fragmentById = fragmentManager.findFragmentById(containerViewId);
        Logger.debug(TAG + " getCurrFragment - : " + fragmentById);
        return fragmentById;
    }

    public static void sToBackFragment(FragmentManager fragmentManager) {
        // Asynchronous: the top entry is popped when the manager next runs its pending
        // transactions.
        fragmentManager.popBackStack();
    }

    /**
     * 回退到fragmentTag对应的fragment，它之上的fragment都会被销毁
     * @param fragmentManager 由哪个fragment管理
     * @param fragmentTag     回退的目标fragment的tag
     */
    public static void sToBackFragment(FragmentManager fragmentManager, String fragmentTag) {
        // Flag 0 pops every entry above the named one but keeps the named entry itself; an unknown
        // name pops nothing.
        fragmentManager.popBackStack(fragmentTag, 0);
    }

    /**
     * 回退到fragmentTag对应的fragment，它以及它之上的fragment都会被销毁
     *
     * @param fragmentManager 由哪个fragment管理
     * @param fragmentTag     回退的目标fragment的tag
     */
    public static void sToBackFragmentWithInclusive(FragmentManager fragmentManager, String fragmentTag) {
        // Runs synchronously and also pops the named entry itself.
        fragmentManager.popBackStackImmediate(fragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 使用此方法的前提是已经调用过init()方法
     *
     * @param containerViewId fragment容器id
     * @param fragment        要添加的fragment
     */
    public void addFragment(int containerViewId, FragmentWithPresenter fragment) {
        if (fragmentManager == null)
            return;
        sAddFragment(fragmentManager, containerViewId, fragment);
    }


    public void addFragmentToSetContainer(FragmentWithPresenter fragment) {
        if (fragmentManager == null)
            return;
        sAddFragment(fragmentManager, fragmentContainer, fragment);
    }

    public Fragment getCurrFragment(int containerViewId) {
        if (fragmentManager == null)
            return null;
        return sGetCurrFragment(fragmentManager, containerViewId);
    }

    public Fragment getCurrFragmentFromSetContainer() {
        if (fragmentManager == null)
            return null;
        return sGetCurrFragment(fragmentManager, fragmentContainer);
    }

    @Override
    public void init(FragmentActivity activity) {
        // Set before super.init so that onAfterInit and the other hooks can already use the
        // fragment helpers.
        fragmentManager = activity.getSupportFragmentManager();
        super.init(activity);
    }

    public void setFragmentContainer(int fragmentContainer) {
        this.fragmentContainer = fragmentContainer;
    }

    /********************************回退方法区********************************************/


    public void toBackFragment() {
        if (fragmentManager == null)
            return;
        sToBackFragment(fragmentManager);
    }

    public void toBackFragment(String fragmentTag) {
        if (fragmentManager == null)
            return;
        sToBackFragment(fragmentManager, fragmentTag);
    }

    public void toBackFragmentWithInclusive(String fragmentTag) {
        if (fragmentManager == null)
            return;
        sToBackFragmentWithInclusive(fragmentManager, fragmentTag);
    }

    @Override
    public void init(Fragment fragment) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        // A detached fragment has no activity; fragmentManager then stays null and the helpers
        // become no-ops.
        if (fragmentActivity != null) {
            fragmentManager = fragmentActivity.getSupportFragmentManager();
        }
        super.init(fragment);
    }
}
