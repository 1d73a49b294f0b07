/*
 * Renames one device group, picked by the GROUP_ID extra that PresenterGroupDevices puts in its
 * rename intent. onInitView fills the field with the current name. OK writes the new name onto the
 * repository's group, saves asynchronously, hides the keyboard, shows a toast and closes.
 * PresenterGroupDevices then reads the new name in its resume hook.
 */
package com.pw.app.ipcpro.presenter.device.group;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import keyboard.KeyboardUtil;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhRenameGroup;
import com.pw.sdk.core.model.PwDeviceGroup;

public class PresenterRenameGroup extends PresenterAndroidBase {
    VhRenameGroup vh;

    private int groupId;

    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);
        // Same key that PresenterGroupDevices uses when it starts this screen.
        groupId = mFragmentActivity.getIntent().getExtras().getInt("GROUP_ID");
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Only clears the field; nothing is saved until OK.
        vh.vClearName.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                vh.vName.setText("");
            }
        });

        vh.vOK.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                PwDeviceGroup pwDeviceGroup = DataRepoGroup.getInstance().getGroup(groupId);
                String newName = vh.vName.getText().toString();
                // Only an exactly empty field is rejected with a toast; a name made of spaces is
                // accepted as typed.
                if ("".equals(newName) || newName == null) {
                    // 组名为空
                    ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.group_name_empty));
                    return;
                }
                // A group id with no match is ignored silently, with no toast and without closing.
                if (pwDeviceGroup == null) {
                    return;
                }
                pwDeviceGroup.setName(newName);

                // The in-memory group already carries the new name when the save is started, and
                // that is what the group screen's resume lookup reads.
                DataRepoGroup.getInstance().saveAsync(mFragmentActivity);

                KeyboardUtil.hideSoftInput(mFragmentActivity, mFragmentActivity.getWindow().getDecorView());
                ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.group_rename_success));

                mFragmentActivity.finish();
            }
        });
    }



    @Override
    public void onInitView() {
        super.onInitView();
        // Prefills the field with the group's current name so the user edits it rather than
        // retyping it.
        vh.vName.setText(DataRepoGroup.getInstance().getGroup(groupId).getName());
    }
}
