/*
 * Base dialog fragment that splits the dialog lifecycle into ordered hooks for subclasses.
 * onCreate applies the style and then passes the arguments and saved state to initData.
 * onCreateDialog runs setupDialog on the new dialog. onViewCreated sizes the window, calls
 * initView, initViewEvent and initDataEvent in that order, and then schedules onAfterUIInited to
 * run once when the thread's message queue goes idle.
 */
package com.un.componentax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

public class CustomDialogFragment extends AppCompatDialogFragment {

     /**
      * Set only when the fragment is attached to a FragmentActivity; for any other context it
      * stays null.
      */
     protected FragmentActivity host;

     public CustomDialogFragment() {
     }

     public CustomDialogFragment(int contentLayoutId) {
          super(contentLayoutId);
     }

     @Override
     public void onAttach(Context context) {
          if (context instanceof FragmentActivity) {
               host = (FragmentActivity) context;
          }
          super.onAttach(context);
     }

     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          // The style must be set here, before onCreateDialog builds the dialog, or the dialog
          // will not pick it up.
          this.initStyle();
          this.initData(this.getArguments(), savedInstanceState);
     }

     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          return super.onCreateView(inflater, container, savedInstanceState);
     }

     /**
      * 初始化Dialog风格
      */
     protected void initStyle() {
          // A theme of 0 keeps the default dialog theme; only the title bar is removed.
          this.setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, 0);
     }

     @Override
     public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
          Dialog dialog = super.onCreateDialog(savedInstanceState);
          this.setupDialog(dialog);
          return dialog;
     }

     @Override
     public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
          // requireDialog throws if this fragment is not shown as a dialog. The window is sized
          // before any subclass hook sees the view.
          Dialog dialog = this.requireDialog();
          Window window = dialog.getWindow();
          if (window != null) {
               setupWindow(window);
          }
          super.onViewCreated(view, savedInstanceState);

          //界面加载完成后回调
          this.initView(view, savedInstanceState);
          this.initViewEvent(view);
          this.initDataEvent(this.getViewLifecycleOwner());
          // Returning false removes the handler after its first run, so onAfterUIInited fires
          // once, when the queue has no pending messages left.
          Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
               @Override
               public boolean queueIdle() {
                    onAfterUIInited();
                    return false;
               }
          });
     }


     protected void initData(Bundle args, Bundle savedInstanceState) {
          Log.d("PwLog","[CustomDialogFragment]initData() args = [" + args + "], savedInstanceState = [" + savedInstanceState + "]");
     }

     /**
      * Set up the view attributes and members
      */
     protected void initView(View view, Bundle savedInstanceState) {

     }

     protected void initViewEvent(View view) {

     }

     protected void initDataEvent(@NonNull LifecycleOwner owner) {

     }

     protected void onAfterUIInited() {

     }

     protected void setupDialog(Dialog dialog) {
          Log.d("PwLog","[CustomDialogFragment]setupDialog() dialog = [" + dialog + "]");
          // Defaults to false; subclasses override isCanceledOnTouchOutside to change this.
          dialog.setCanceledOnTouchOutside(this.isCanceledOnTouchOutside());
     }

     protected boolean isCanceledOnTouchOutside(){
          return false;
     }

     protected void setupWindow(Window window) {
          Log.d("PwLog","[CustomDialogFragment]setupWindow() window = [" + window + "]");
          // The transparent background removes the default dialog frame, so only the inflated
          // layout is visible.
          window.setBackgroundDrawableResource(android.R.color.transparent);
          WindowManager.LayoutParams params = window.getAttributes();
          //更改窗口大小
          params.width = WindowManager.LayoutParams.MATCH_PARENT;
          // With WRAP_CONTENT height the dialog grows with its content, while the width fills the
          // screen.
          params.height = WindowManager.LayoutParams.WRAP_CONTENT;
          window.setAttributes(params);

     }

}
