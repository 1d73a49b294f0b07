/*
 * Drives the screen that picks which devices belong to one device group, creating the group when
 * no group has the given name and editing it when one does. initData builds the candidate rows
 * (ungrouped devices plus this group's members) and a working list of selected ids. onInitView
 * binds these to the adapter, and initViewEvent wires the taps that toggle membership in memory by
 * writing each device's group id. Nothing is persisted until OK, which checks the device minimum
 * and the camera maximum, then saves the group repository and posts a change event; disband
 * removes the group instead.
 */
package com.pw.app.ipcpro.presenter.device.group;

import dimen.DensityUtil;

import app.click.ThrottleClickListener;

import observable.ObservableValue;
import observer.ChangeObserver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.device.group.ActivityRenameGroup;
import com.pw.app.ipcpro.component.device.group.AdapterGroupDevicesSelector;
import com.pw.app.ipcpro.dialog.base.DisbandGroupDialog;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoGroup;
import com.pw.app.ipcpro.model.item.ItemModDevice;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhGroupDevices;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwDeviceGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import resources.ResourceHelper;

import navigation.ActivityNavigator;

import com.pw.app.ipcpro.utils.ViewUtils;

import logging.Logger;

public class PresenterGroupDevices extends PresenterAndroidBase {
    public static final String INTENT_KEY_GROUP_NAME = "group_name";
    public static final String INTENT_KEY_SOURCE = "source";
    public static final String INTENT_KEY_SELECT_DEVICE_ID = "select_device_id";
    public static final String INTENT_OPERATION_FLAG = "operate_flag";
    private static final String TAG = "PresenterGroupDevices";

    private VhGroupDevices vh;
    /**
     * The group being edited: either the one found by name, or a new one with a freshly generated
     * id and the given name; its id is what marks a device as selected.
     */
    private PwDeviceGroup mGroup;
    private AdapterGroupDevicesSelector adapter;
    private String groupName;
    /**
     * Read from the launching intent, -1 when absent; onInitView only styles the screen for 0 or
     * 1, so other values leave the layout defaults.
     */
    private int operationFlag = -1;

    public static final int MODE_CREATE = 0;
    public static final int MODE_MODIFY = 1;
    public static final String SOURCE_PLAY = "play";

    // 创建组、修改组、
    private int mMode;
    /**
     * Launch source from the intent; when it equals SOURCE_PLAY, onInitView hides the disband
     * button.
     */
    private String mSource;

    /**
     * Rows shown in the list: each device whose repository group id is 0 or this group's id, in
     * the order DataRepoDevices returns them.
     */
    private List<ItemModDevice> mDeviceList;
    /**
     * Copied from the group's ids, so taps do not touch the group's own id list until OK assigns
     * this list to it.
     */
    private List<Integer> mGroupDeviceList;

    /**
     * On tap and on OK this cap is compared with cameras (lenses), not devices; the preselect in
     * initData compares it with the device count.
     */
    public static final int MAX_SELECT_SIZE = 4;
    /**
     * Minimum number of devices, not cameras, needed for OK to enable and for the save to go
     * through.
     */
    public static final int MIN_SELECT_SIZE = 2;

    /**
     * Holds the selected-device count; the observer in initDataEvent enables or disables OK from
     * it.
     */
    private ObservableValue deviceCount = new ObservableValue();

    /**
     * Fills the count label from the group_selected_count format string, e.g. 3 selected ids
     * format the template with 3; it counts devices, not cameras.
     */
    private void setViewCount(int num) {
        String tempDesc = ResourceHelper.getString2(mFragmentActivity, R.string.group_selected_count);
        String disDesc = String.format(tempDesc, num);
        vh.vCount.setText(disDesc);
    }

    /**
     * Looks up each selected id in DataRepoDevices and sums their camera counts; a null or empty
     * list gives 0. E.g. a one-lens device plus an ElroTro-capable device gives 1 + 3 = 4.
     */
    protected int computeActualCameraCount(List<Integer> groupDeviceList) {
        int actualCameraCount = 0;

        if (groupDeviceList != null && !groupDeviceList.isEmpty()) {
            for (Integer deviceId : groupDeviceList) {
                PwDevice pwDevice = DataRepoDevices.getInstance().getDevice(deviceId);
                actualCameraCount += computeCameraCount(pwDevice);
            }
            Logger.debug(TAG + ":computeActualCameraCount: return" + "=" + actualCameraCount);
        }
        return actualCameraCount;
    }

    /**
     * The checks run in order: unknown (null) device 1, unit gun 1, ElroTro support 3, otherwise
     * the lens number. A unit gun therefore counts 1 even if it also reports ElroTro support.
     */
    protected int computeCameraCount(PwDevice pwDevice) {
        if (pwDevice == null) {
            return 1;
        }
        if (pwDevice.isUnitGun()) {
            return 1;
        }
        if (pwDevice.isSupportUnitElroTro()) {
            return 3;
        }
        return pwDevice.getLensNum();
    }

    @Override
    public void initData(FragmentActivity activity) {
        Logger.verbose(TAG + ":initData: start.");
        super.initData(activity);
        final Intent intent = activity.getIntent();

        groupName = intent.getStringExtra(PresenterGroupDevices.INTENT_KEY_GROUP_NAME);
        operationFlag = intent.getIntExtra(INTENT_OPERATION_FLAG, -1);

        // Without a name the group can be neither found nor created, so the screen closes and the
        // rest of initData is skipped.
        if (TextUtils.isEmpty(groupName)) {
            Logger.info("PresenterGroupDevices groupName is Empty and finish.");
            activity.finish();
            return;
        }

        DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();

        // A hit by name means modify mode; a miss means create mode with a new group that is not
        // added to the repository until OK.
        mGroup = dataRepoGroup.hasGroupName(groupName);

        mMode = (mGroup == null) ? MODE_CREATE : MODE_MODIFY;
        if(mGroup == null){
            mGroup = new PwDeviceGroup();
            mGroup.setId(dataRepoGroup.generateGroupId());
            mGroup.setName(groupName);
        }

        final int selectDeviceId = intent.getIntExtra(INTENT_KEY_SELECT_DEVICE_ID, 0);
        mSource = intent.getStringExtra(INTENT_KEY_SOURCE);

        dataRepoGroup.getGroupList();
        Logger.info("PresenterGroupDevices:original group devices = " + mGroup.getDeviceIds());

        mDeviceList = new ArrayList<>();
        // The count is first posted from the group's stored ids and posted again if a preselected
        // device is added below.
        mGroupDeviceList = new ArrayList<>(mGroup.getDeviceIds());
        deviceCount.postValue(mGroup.getDeviceIds().size());

        List<PwDevice> deviceList = DataRepoDevices.getInstance().getDeviceList();

        int groupIdOrigin = mGroup.getId();
        for (PwDevice pwDevice : deviceList) {
            ItemModDevice itemModDevice = new ItemModDevice(pwDevice);
            int deviceId = itemModDevice.getDeviceId();
            // The repository's group id decides both listing and initial marking; a device in
            // another group is left out of the list entirely.
            int groupId = DataRepoGroup.getInstance().getGroupId(deviceId);

            // 如果 设备组ID 为 0 或者与传入组ID相等, 才加入到待选组（传入组为新增组，或修改的组）
            if(groupId == 0 || groupId == groupIdOrigin)
                mDeviceList.add(itemModDevice);

            // 给设备赋组信息
            if(groupId == groupIdOrigin){
                // Writes membership onto the device object itself, because the tap handler reads
                // getGroupId to decide whether a row is selected.
                itemModDevice.getDevice().setGroupId(mGroup.getId());
                itemModDevice.getDevice().setGroupName(mGroup.getName());
            }

            // A preselected device joins only if its group id field is still 0 and fewer than 4
            // devices are selected. A device marked as a member just above has a nonzero id, so it
            // is not added twice. With 4 ids already selected, the device is listed but left
            // unselected.
            if(selectDeviceId != 0 && selectDeviceId == deviceId){
                if(itemModDevice.getDevice().getGroupId()!=0 || mGroupDeviceList.size()>= MAX_SELECT_SIZE){
                    // 当前选中的IPC在其他组或者本组数目最大值了
                }else{
                    itemModDevice.getDevice().setGroupId(mGroup.getId());
                    itemModDevice.getDevice().setGroupName(mGroup.getName());
                    mGroupDeviceList.add(selectDeviceId);
                    deviceCount.postValue(mGroupDeviceList.size());
                }
            }
        }

        Logger.verbose(TAG + ":initData: end.");
    }

    @Override
    public void initDataEvent(final LifecycleOwner owner) {
        deviceCount.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer value) {
                // OK is enabled from 2 devices upward; a count of 0 or 1 disables it.
                if(value >= MIN_SELECT_SIZE){
                    vh.vOk.setEnabled(true);
                }else {
                    vh.vOk.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragmentActivity.onBackPressed();
            }
        });

        // Each tap toggles a row: a device whose group id field is 0 becomes selected, otherwise
        // it is deselected.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ItemModDevice item = (ItemModDevice) adapter.getItem(position);
                if (item == null) {
                    return;
                }

                int deviceGroupId = item.getDevice().getGroupId();

                // 选中 实质： device status = selected
                boolean select = deviceGroupId == 0;

                if(select){
                    // Only selecting is limited: the camera sum of the current picks plus this
                    // device must stay within 4. E.g. picks worth 2 cameras plus a 3-camera device
                    // give 5, so a toast is shown and nothing changes.
                    int selectCount = computeActualCameraCount(mGroupDeviceList);
                    int itemCameraCount = computeCameraCount(item.getDevice());
                    if (selectCount + itemCameraCount > MAX_SELECT_SIZE) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.group_camera_limit_exceeded);
                        return;
                    }
                }

                // 设备选中状态，只是内存转态，在用户确认时才保存
                item.getDevice().setGroupId(select ? mGroup.getId() : 0);

                if (select) {
                    mGroupDeviceList.add(item.getDeviceId());
                } else {
                    // Removes only the first matching id, since a select adds each id once.
                    for (Iterator<Integer> iterator = mGroupDeviceList.iterator(); iterator.hasNext(); ) {
                        Integer inGroupDevice = iterator.next();
                        if (inGroupDevice == item.getDeviceId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                // The observable drives the OK button while setViewCount sets the label directly;
                // notifyItemChanged redraws just this row from its new group id.
                deviceCount.postValue(mGroupDeviceList.size());
                setViewCount(mGroupDeviceList.size());
                adapter.notifyItemChanged(position);
            }
        });

        vh.vOk.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The device minimum is checked again here, not only through the button's enabled
                // state.
                if(mGroupDeviceList.size() < MIN_SELECT_SIZE) {
                    String sModifyGroupMin2device = ResourceHelper.getString2(mFragmentActivity, R.string.group_min_devices);
                    ToastUtils.showToastOnUiThread(mFragmentActivity,sModifyGroupMin2device);
                    return;
                }
                // 按实际镜头数统计设备数
                int actualCameraCount = computeActualCameraCount(mGroupDeviceList);
                // The camera cap is checked again because ids taken from the stored group or the
                // preselect never went through the tap check.
                if (actualCameraCount > MAX_SELECT_SIZE) {
                    String sModifyGroupMax = ResourceHelper.getString2(mFragmentActivity, R.string.group_max_cameras);
                    ToastUtils.showToastOnUiThread(mFragmentActivity, sModifyGroupMax);
                    return;
                }
                // Create adds the new group to the repository before saving; modify only assigns
                // the ids and saves. The event's first argument is 0 for create, 1 for modify and
                // 2 for disband, and the second is the group id.
                if(mMode == MODE_CREATE){
                    mGroup.setDeviceIds(mGroupDeviceList);

                    DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();
                    // 添加新组
                    dataRepoGroup.addGroup(mGroup);
                    dataRepoGroup.save(mFragmentActivity);
                    dataRepoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(0, mGroup.getId()));

                    ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                }else if(mMode == MODE_MODIFY){
                    mGroup.setDeviceIds(mGroupDeviceList);
                    DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();
                    dataRepoGroup.save(mFragmentActivity);
                    dataRepoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(1, mGroup.getId()));
                    ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                }
            }
        });

        vh.vDisband.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The confirmation text is the localized template filled with the current group
                // name.
                String dialogDesc = String.format(Locale.getDefault(), ResourceHelper.getString2(mFragmentActivity, R.string.group_disband_confirm), mGroup.getName());
                DisbandGroupDialog disbandGroupDialog = DisbandGroupDialog.create();
                disbandGroupDialog.setContentText(dialogDesc)
                        .setOnConfirmListener(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                // In create mode the group was never added to the repository, so
                                // confirming only closes with RESULT_CANCELED. In modify mode the
                                // group is removed, saved and announced with event code 2.
                                if (mMode == MODE_CREATE) {
                                    Logger.infoFormat("%s:cancel delete group", TAG);
                                    ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_CANCELED, new Intent());
                                } else if (mMode == MODE_MODIFY) {
                                    Logger.infoFormat("%s:delete group name:%s id:%d", TAG, mGroup.getName(), mGroup.getId());
                                    DataRepoGroup dataRepoGroup = DataRepoGroup.getInstance();
                                    dataRepoGroup.removeGroup(mGroup.getId());
                                    dataRepoGroup.save(mFragmentActivity);
                                    dataRepoGroup.liveDataGroupChanged.postValue(new DataRepoGroup.GroupChangeEvent(2, mGroup.getId()));
                                    ActivityNavigator.finishWithResult(mFragmentActivity, Activity.RESULT_OK, new Intent());
                                }
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });
        // 群组重命名
        vh.vGroupName.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The rename screen edits the group by id in the repository; the resume hook added
                // in onAfterInit shows the new name when this screen returns.
                Intent intent = new Intent(mFragmentActivity, ActivityRenameGroup.class);
                intent.putExtra("GROUP_ID", mGroup.getId());

                mFragmentActivity.startActivity(intent);
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
        // On every resume the group is looked up by id and its name shown; when the lookup returns
        // null, the label is left as it is.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase(){
            @Override
            public void onResume() {
                super.onResume();
                PwDeviceGroup pwDeviceGroup = DataRepoGroup.getInstance().getGroup(mGroup.getId());
                if (pwDeviceGroup == null){
                    return;
                }
                groupName = pwDeviceGroup.getName();
                if (groupName != null && !"".equals(groupName)){
                    groupName =  DataRepoGroup.getInstance().getGroup(mGroup.getId()).getName();
                    vh.vName.setText(groupName);
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                if(mGroup!=null)
                    Logger.info("PresenterGroupDevices:onStop() group devices = "+ mGroup.getDeviceIds());
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Rounds both buttons with an 11 dp radius, converted to pixels for the screen density.
        ViewUtils.setCornerRadius(vh.vDisband, DensityUtil.dipToPx(mFragmentActivity, 11));
        ViewUtils.setCornerRadius(vh.vOk, DensityUtil.dipToPx(mFragmentActivity, 11));

        // Needs initData to have filled mGroupDeviceList and mDeviceList. The adapter built here
        // is the one initViewEvent attaches its click listener to.
        setViewCount(mGroupDeviceList.size());

        adapter = new AdapterGroupDevicesSelector(mDeviceList, mGroup.getId(), mMode);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, vh.vDeviceList, adapter);
        vh.vDeviceList.addItemDecoration(new DrawableDividerItemDecoration(mFragmentActivity));

        // Flag 0 shows the group name as title and hides disband and rename; flag 1 shows the
        // modify title with both controls and fills the name row.
        if (operationFlag == 0) {

            vh.vTitle.setText(groupName);
            vh.vDisband.setVisibility(View.GONE);
            vh.vGroupName.setVisibility(View.GONE);
        } else if (operationFlag == 1) {

            vh.vTitle.setText(ResourceHelper.getString2(mFragmentActivity,R.string.group_modify_title));
            vh.vDisband.setVisibility(View.VISIBLE);
            vh.vGroupName.setVisibility(View.VISIBLE);
            vh.vName.setText(groupName);
        }

        // Runs after the flag block, so it overrides the VISIBLE set for flag 1; INVISIBLE keeps
        // the button's space in the layout.
        if(TextUtils.equals(mSource,SOURCE_PLAY)){
            // 来自播放页时隐藏解散按钮
            vh.vDisband.setVisibility(View.INVISIBLE);
        }
    }


}
