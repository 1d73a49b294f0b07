package com.pw.app.ipcpro.dialog.base;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import logging.Logger;

/**
 * 自定义DialogFragment基类
 */
public class CustomDialogFragment extends AppCompatDialogFragment {

    private static final String TAG = "CustomDialogFragment";

    public CustomDialogFragment() {
    }

    /**
     * The layout id goes to the fragment constructor, so the default onCreateView inflates it.
     */
    public CustomDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * init dialog Style. By default, the Dialog style is configured as style no title.
     */
    protected void initStyle() {
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    /**
     * init Data.
     *
     * @param args               args
     * @param savedInstanceState savedInstanceState
     */
    protected void initData(@Nullable Bundle args, @Nullable Bundle savedInstanceState) {
        Logger.debug("[CustomDialogFragment]initData() args = [" + args + "], savedInstanceState = [" + savedInstanceState + "]");
    }

    /**
     * init the view after it has been created.
     *
     * @param view               view
     * @param savedInstanceState savedInstance
     */
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * can init the view event
     *
     * @param view view
     */
    protected void initViewEvent(View view) {
    }

    /**
     * init Data event, register the observables with the view lifecycle owner,
     * so they are unregistered when the view has been destroyed.
     *
     * @param dialogLifeCycleOwner DialogLifeCycle
     */
    protected void initDataEvent(LifecycleOwner dialogLifeCycleOwner) {
    }

    /**
     * when the view has been inited and the main looper is idle.
     */
    protected void onAfterUIInited() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before onCreateDialog builds the dialog, or the style is not
        // applied.
        initStyle();
        initData(getArguments(), savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        setupDialog(dialog);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The window is sized before initView runs, so subclasses see the final window.
        // requireDialog throws if the fragment shows no dialog.
        Window window = requireDialog().getWindow();
        if (window != null) {
            setupWindow(window);
        }
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initViewEvent(view);
        initDataEvent(getViewLifecycleOwner());
        // Returning false removes the handler after one run. onAfterUIInited therefore runs once
        // per onViewCreated, when this thread's queue first goes idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                onAfterUIInited();
                return false;
            }
        });
    }

    /**
     * setup the Dialog, some other settings you may add while it's launching.
     * you can override this method, and switch the settings in it .
     *
     * @param dialog dialog to setup.
     */
    protected void setupDialog(@NonNull Dialog dialog) {
        Logger.debug("[CustomDialogFragment]setupDialog() dialog = [" + dialog + "]");
        // Outside taps do not cancel by default. Override setupDialog to change this.
        dialog.setCanceledOnTouchOutside(false);
    }


    protected void setupWindow(@NonNull Window window) {
        Logger.debug("[CustomDialogFragment]setupWindow() window = [" + window + "]");
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams windowLp = window.getAttributes();
        // Full width and content height by default. Subclasses override setupWindow to change the
        // size.
        windowLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowLp);
    }

}
