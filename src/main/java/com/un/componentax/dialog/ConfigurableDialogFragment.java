/*
 * Callers set it up through the setters, then show and close it with postShow and postClose, which
 * both post to one static main-looper handler and so run in the order posted, from any thread.
 * onViewCreated hands the view to the view callback; onStart, which runs again whenever the dialog
 * restarts, reapplies the cancel setting, background, dim flag and window size. The log tag is
 * also the fragment tag.
 */
package com.un.componentax.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import logging.Logger;

/**
 * Dialog base that inflates getResId() and applies a cancel setting, a window size and a view
 * setting once the dialog exists. postShow and postClose run on the main thread.
 */
public abstract class ConfigurableDialogFragment extends AppCompatDialogFragment {

     /**
      * Static, so every dialog of this kind shares one queue on the main thread.
      */
     private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

     private DialogSetting dialogSetting;

     private DialogWindowParams dialogWindowSetting;

     private ViewCreatedListener dialogViewSetting;

     /**
      * When null the simple class name is used for both logs and the fragment tag.
      */
     private String dialogTag;

     private boolean clearDim;

     /**
      * 0 means no layout of its own, which makes onCreateView fall back to the superclass.
      */
     protected int getResId() {
          return 0;
     }

     public void setDialogSetting(DialogSetting dialogSetting) {
          this.dialogSetting = dialogSetting;
     }

     public void setDialogWindowSetting(DialogWindowParams dialogWindowSetting) {
          this.dialogWindowSetting = dialogWindowSetting;
     }

     public void setDialogViewSetting(ViewCreatedListener dialogViewSetting) {
          this.dialogViewSetting = dialogViewSetting;
     }

     public void setDialogTag(String dialogTag) {
          this.dialogTag = dialogTag;
     }

     public String getLogTag() {
          return dialogTag != null ? dialogTag : getClass().getSimpleName();
     }

     /**
      * The window shows without dimming what lies behind it.
      */
     public ConfigurableDialogFragment clearDimFlag() {
          clearDim = true;
          return this;
     }

     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
          int resId = getResId();
          if (resId == 0) {
               return super.onCreateView(inflater, container, savedInstanceState);
          }
          return inflater.inflate(resId, container, false);
     }

     @Override
     public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
          super.onViewCreated(view, savedInstanceState);
          // Called on each onViewCreated, so a recreated view gets the same setup.
          if (dialogViewSetting != null) {
               dialogViewSetting.onViewCreated(view);
          }
     }

     @Override
     public void onStart() {
          super.onStart();
          Dialog dialog = getDialog();
          // getDialog is null when the fragment shows no dialog, so nothing is applied then.
          if (dialog == null) {
               return;
          }
          if (dialogSetting != null) {
               dialogSetting.apply(dialog);
          }
          Window window = dialog.getWindow();
          if (window == null) {
               return;
          }
          // Replaces the default window background with a transparent one, so only the inflated
          // layout is seen.
          window.setBackgroundDrawableResource(android.R.color.transparent);
          if (clearDim) {
               window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
          }
          if (dialogWindowSetting != null) {
               WindowManager.LayoutParams params = window.getAttributes();
               params.width = dialogWindowSetting.getWidth();
               params.height = dialogWindowSetting.getHeight();
               params.gravity = dialogWindowSetting.getGravity();
               window.setAttributes(params);
          }
     }

     /**
      * Shows the dialog on the host's fragment manager unless it is already added or the host is
      * finishing or has saved its state.
      */
     public void postShow(FragmentActivity host) {
          if (host == null) {
               return;
          }
          UI_HANDLER.post(() -> {
               // Checked when the post runs, not when it is queued, because the host may finish in
               // between; isAdded stops a second show of the same instance.
               if (host.isFinishing() || host.isDestroyed() || isAdded()) {
                    return;
               }
               FragmentManager fm = host.getSupportFragmentManager();
               // Committing after the state is saved would throw, so the show is dropped and
               // logged instead.
               if (fm.isStateSaved()) {
                    Logger.warn("[Dialog] postShow skipped, state saved, instance=" + getLogTag());
                    return;
               }
               // Added at once, so a postClose queued behind this finds it added.
               showNow(fm, getLogTag());
          });
     }

     public void postClose() {
          UI_HANDLER.post(() -> {
               // A close queued when the dialog was never shown, or was already dismissed, does
               // nothing.
               if (!isAdded()) {
                    return;
               }
               try {
                    // The state-loss variant lets a close go through even after the host saved its
                    // state; other failures are logged, not thrown.
                    dismissAllowingStateLoss();
               } catch (Exception e) {
                    Logger.error("[Dialog] postClose exception:" + e + ",instance=" + getLogTag());
               }
          });
     }
}
