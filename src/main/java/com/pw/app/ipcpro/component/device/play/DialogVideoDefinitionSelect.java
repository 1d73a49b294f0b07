/*
 * A themed dialog listing the video definition options held by the activity-scoped play view
 * model, so it reads and writes the same definition helper as the hosting screen. Picking an entry
 * dismisses the dialog and applies the choice only if it differs from the current definition. The
 * cancel view and any configuration change just dismiss it.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.ThemedDialogViewSetting;
import com.pw.app.ipcpro.viewholder.VhDialogVideoDefinationSelect;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.un.componentax.dialog.WideDialogFragment;

import callback.IntResultListener;
import logging.Logger;

public class DialogVideoDefinitionSelect extends WideDialogFragment {

    private static final String TAG = "DialogVideoDefinitionSelect";

    public static DialogVideoDefinitionSelect getInstance() {
        return new DialogVideoDefinitionSelect();
    }

    @Override
    protected int getResId() {
        return R.layout.dialog_video_definition_select;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismissAllowingStateLoss();
    }

    private VhDialogVideoDefinationSelect vh;

    private VmPlay vm;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDialogViewSetting(new ThemedDialogViewSetting());

        // Scoped to the hosting activity, so getActivity() must be non-null here and the helper is
        // the one shared with that activity's other users.
        vm = new ViewModelProvider(getActivity()).get(VmPlay.class);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Drops the view references on dismiss; onViewCreated builds a new holder if the view is
        // created again.
        vh = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vh = new VhDialogVideoDefinationSelect(view);
        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // The list shows the options as read at this moment, and the adapter reports the chosen
        // value through setOnIntResult.
        AdapterVideoDefinitionSelect adapter = new AdapterVideoDefinitionSelect(getActivity(), vm.getDefinitionHelper().getDefinitionOptions());
        QuickRecycleHelper.bindLinearLayoutV(getActivity(), vh.vList, adapter);
        vh.vList.addItemDecoration(new DrawableDividerItemDecoration(getActivity()));

        adapter.setOnIntResult(new IntResultListener() {
            @Override
            public void onResult(int intResult) {
                // Dismisses first, then compares. For example, picking 2 when curDef is 2 changes
                // nothing, while any other value goes to setDefinition with its second argument
                // true.
                dismissAllowingStateLoss();
                final int curDef = vm.getDefinitionHelper().getDefinition();
                Logger.print( TAG + " [Definition]setOnIntResult - curDef: " + curDef + " intResult: " + intResult);
                if (intResult != curDef) {
                    // 更新清晰度
                    vm.getDefinitionHelper().setDefinition(intResult, true);
                }
            }
        });
    }


}
