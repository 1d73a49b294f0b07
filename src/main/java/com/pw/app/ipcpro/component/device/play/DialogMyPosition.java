/*
 * Shows a device's saved pan/tilt viewpoints in a two-column bottom sheet and lets the user move
 * the camera to one or schedule it as a timed guard point. Viewpoints live in a per-device
 * preference string of semicolon-separated "name,image,pan,tilt" entries. positionAdd first merges
 * in device guard points missing from that string, then adapterDataUpdate parses it into
 * myPositionItemList, which every refresh hands to the adapter. The activity-scoped VmPlay
 * supplies the device id, current pan/tilt and guard list, and its guard LiveData is observed to
 * tag matching rows. Adding a guard runs a time picker, then a confirm dialog, then a background
 * SDK call with an optimistic LiveData update.
 */
package com.pw.app.ipcpro.component.device.play;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.model.base.item.ModelMyPositionItem;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogMyPosition;
import com.pw.app.ipcpro.viewmodel.device.play.VmPlay;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.core.model.PwModGuardCFG;
import com.pw.sdk.core.model.PwModPtzGuard;
import com.pw.sdk.core.model.common.PwModelCommonVectorInt2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import logging.Logger;

import observer.ChangeObserver;

/**
 * 我的视点
 */
public class DialogMyPosition extends BottomSheetDialogFragment {
    private static final String TAG = "DialogMyPosition";

    /**
     * Set in onStart from the dialog's sheet container and null until then, so item clicks check
     * it before collapsing the sheet.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    private AdapterMyPosition adapter;
    /**
     * Rows currently shown, at most eight. adapterDataUpdate rebuilds it in place, and the edit
     * toggle and adapter callbacks read it.
     */
    private final List<ModelMyPositionItem> myPositionItemList = new ArrayList<>();
    /**
     * height is the peek height set through setDialogHeight and is also passed to the time picker;
     * it stays 0 if never set. mDeviceId is copied from the view model in onCreateDialog and keys
     * the preference string.
     */
    private int height, mDeviceId;
    private VhDialogMyPosition vh;
    /**
     * Root view inflated in onCreateDialog and set as the dialog content.
     */
    View mView;
    private VmPlay vm;

    //处理视点的数据
    private void adapterDataUpdate() {
        Logger.info("DialogMyPosition adapterDataUpdate - begin");
        int deviceId = mDeviceId;
        final String allPositionStr;
        // The whole stored string is parsed on every call. An entry with fewer than four comma
        // fields is skipped, and pan and tilt must be integers for parseInt.
        allPositionStr = BizSpConfig.getDevicePtzPosition(getActivity(), deviceId);
        final List<ModelMyPositionItem> mItemList = new ArrayList<>();
        Logger.info("DialogMyPosition adapterDataUpdate  - cache point info: " + allPositionStr);
        // Example: "Door,a.jpg,10,20;;Gate,,30,40" splits into three pieces. The empty one is
        // skipped, and "Gate,,30,40" still splits into four fields, so an entry with no image is
        // kept with an empty image.
        String[] split = allPositionStr.split(";");
        for (String allPosition : split) {
            Logger.info("DialogMyPosition adapterDataUpdate  - for point: " + allPosition);
            if (TextUtils.isEmpty(allPosition)) continue;
            String[] split1 = allPosition.split(",");
            if (split1.length < 4) continue;
            ModelMyPositionItem myPositionItem = new ModelMyPositionItem();
            myPositionItem.setName(split1[0]);
            myPositionItem.setImage(split1[1]);
            myPositionItem.setPan(Integer.parseInt(split1[2]));
            myPositionItem.setTilt(Integer.parseInt(split1[3]));
            mItemList.add(myPositionItem);
        }
        // positionAdd appends new entries to the end of the string, so reversing lists the most
        // recently stored entries first.
        Collections.reverse(mItemList); //倒序排列视点
        // Clearing before refilling means a string with no valid entries leaves the list empty,
        // which the result callback uses to show the empty view.
        myPositionItemList.clear();
        // With ten parsed entries, the reversed list starts with the tenth stored entry, and
        // subList(0, 8) keeps the tenth down to the third. The first two stored entries stay in
        // the preference string but are not shown.
        if (mItemList.size() > 8) { //只保留前8个视点
            List<ModelMyPositionItem> myPositionItems = mItemList.subList(0, 8);
            myPositionItemList.addAll(myPositionItems);
        } else {
            myPositionItemList.addAll(mItemList);
        }
        Logger.info("DialogMyPosition adapterDataUpdate  - data size: " + mItemList.size() + " myPositionItemList size: " + myPositionItemList.size());
    }

    /** 添加巡航 */
    private void addPtzGuardTime(ModelMyPositionItem item) {
        // Checks run in order. A null row or missing guard data shows an "unavailable" toast,
        // three or more guards shows the limit toast, and a guard whose name equals the row name
        // returns with no message. Only after all of these is the time picker opened.
        Logger.info("DialogMyPosition addPtzGuardTime: item: " + item);
        if (item == null) {
            Logger.info("DialogMyPosition addPtzGuardTime: adapter item null");
            ToastUtils.showToastByResId(requireActivity(), R.string.str_guard_info_unavailable);
            return;
        }
        PwModPtzGuard pwModPtzGuard = vm.liveDataPtzGuard.getValue();
        Logger.info("DialogMyPosition addPtzGuardTime: pwModPtzGuard: " + pwModPtzGuard);
        if (pwModPtzGuard == null) {
            ToastUtils.showToastByResId(requireActivity(), R.string.str_guard_info_unavailable);
            return;
        }
        if (pwModPtzGuard.getmNum() >= 3) {
            ToastUtils.showToastByResId(requireActivity(), R.string.str_guard_max_count);
            return;
        }
        for (PwModGuardCFG pwModGuardCFG : pwModPtzGuard.getmGuard()) {
            if (Objects.equals(pwModGuardCFG.getmName(), item.getName())) {
                Logger.info("DialogMyPosition addPtzGuardTime: PtzGuard existed");
                return;
            }
        }

        // The picker opens at 00:00 with the sheet's height. Its result arrives later through the
        // callback registered below, which captures item and the pwModPtzGuard snapshot read
        // above.
        DialogPtzGuardTimePicker picker = DialogPtzGuardTimePicker.newInstance()
                .setDialogHeight(height)
                .setTime(0, 0);
        FragmentTransaction f_ = requireActivity().getSupportFragmentManager().beginTransaction();
        f_.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        picker.show(f_, "DialogPtzGuardTimePicker");

        picker.setOnIntArrayResult(ia -> {
            Logger.info("DialogMyPosition:DialogPtzGuardTimePicker result=" + Arrays.toString(ia));
            // The result is expected as [hour, minute]; a null or shorter array leaves everything
            // unchanged.
            if (ia == null || ia.length < 2) {
                return;
            }
            int hour = ia[0];
            int min = ia[1];
            boolean isSetTime = false;
            // A time equal to any existing guard's hour and minute is rejected with a toast, so
            // this path never adds a second guard at the same time of day.
            for (PwModGuardCFG pwModGuardCFG : pwModPtzGuard.getmGuard()) {
                int mHourInDay = pwModGuardCFG.getmHourInDay();
                int mMinInDay = pwModGuardCFG.getmMinInDay();
                if (mHourInDay == hour && mMinInDay == min) {
                    ToastUtils.showToastByResId(requireActivity(), R.string.str_guard_time_exists);
                    isSetTime = true;
                    Logger.infoFormat("addPtzGuardTime: [%s]The current time(%d:%d) has already been set.", TAG, mHourInDay, mMinInDay);
                    break;
                }
            }
            if (isSetTime) return;
            String fsrtString = String.format(Locale.getDefault(), requireActivity().getString(R.string.str_guard_confirm_time),
                    String.format(Locale.getDefault(), "%02d", hour),
                    String.format(Locale.getDefault(), "%02d", min));
            String secondString = String.format(Locale.getDefault(), requireActivity().getString(R.string.str_guard_start_today),
                    String.format(Locale.getDefault(), "%02d", hour),
                    String.format(Locale.getDefault(), "%02d", min));
            // A time at or before the current minute today is announced as starting tomorrow.
            // Example at 14:30: 13:59 and 14:30 get the tomorrow text, while 14:31 and 15:00 keep
            // the today text.
            Date currentTime = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentTime);
            if (hour < calendar.get(Calendar.HOUR_OF_DAY)) {
                secondString = String.format(Locale.getDefault(), requireActivity().getString(R.string.str_guard_start_tomorrow),
                        String.format(Locale.getDefault(), "%02d", hour),
                        String.format(Locale.getDefault(), "%02d", min));
            } else if (hour == calendar.get(Calendar.HOUR_OF_DAY)) {
                if (min <= calendar.get(Calendar.MINUTE)) {
                    secondString = String.format(Locale.getDefault(), requireActivity().getString(R.string.str_guard_start_tomorrow),
                            String.format(Locale.getDefault(), "%02d", hour),
                            String.format(Locale.getDefault(), "%02d", min));
                }
            }

            // create dialog
            ThrottleClickListener confirmEvent2 = new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // The timed tip is shown before the SDK work and closed at the end of the same
                    // background task, so it stays up for the whole addPtzGuard call.
                    picker.dismiss();
                    Logger.info("DialogMyPosition OnConfirmEvent3");
                    DialogTimedTip.getInstance().clearDimFlag().postShow(requireActivity());
                    ThreadExeUtil.execGlobal("AddPlan", () -> {
                        addPtzPlan();
                        DialogTimedTip.getInstance().postClose();
                    });
                }

                // Runs off the main thread. hour, min, item and pwModPtzGuard are the values
                // captured when the picker returned, not re-read from the view model.
                private void addPtzPlan() {
                    int deviceId = vm.getDeviceId();
                    Logger.info("DialogMyPosition Name : " + item.getName() + " Pan : " + item.getPan() + " Tilt : " + item.getTilt() + " Time : " + hour + " : " + min);
                    PwModGuardCFG pwModGuardCFG = new PwModGuardCFG();
                    pwModGuardCFG.setmHourInDay(hour);
                    pwModGuardCFG.setmMinInDay(min);
                    pwModGuardCFG.setmPan(item.getPan());
                    pwModGuardCFG.setmTilt(item.getTilt());
                    // 取第一个未被占用的巡航点名称 guard1..guard3
                    String guardName = "";
                    // Takes the first name from guard1 to guard3 that no existing guard uses; with
                    // guard1 and guard3 present it picks guard2. The name kept is the last one the
                    // loop tried.
                    for (int i = 1; i <= 3; i++) {
                        guardName = String.format(Locale.getDefault(), "guard%d", i);
                        boolean isExist = false;
                        for (PwModGuardCFG cfg : pwModPtzGuard.getmGuard()) {
                            if(guardName.equals(cfg.getmName())) {
                                isExist = true;
                                break;
                            }
                        }
                        if(!isExist) break;
                    }
                    pwModGuardCFG.setmName(guardName);

                    //先在界面临时显示新增的巡航点
                    PwModPtzGuard pwModPtzGuardTemp = new PwModPtzGuard(pwModPtzGuard.ismEnable(), pwModPtzGuard.getmNum() + 1, new ArrayList<>(pwModPtzGuard.getmGuard()));
                    pwModPtzGuardTemp.getmGuard().add(pwModGuardCFG);
                    vm.liveDataPtzGuard.postValue(pwModPtzGuardTemp);

                    // On success the guard list is reloaded from the device through the view
                    // model, replacing the temporary copy. On failure the earlier snapshot is
                    // restored.
                    boolean addPtzGuard = PwSdk.PwModuleDevice.addPtzGuard(deviceId, pwModGuardCFG);
                    Logger.info("DialogMyPosition:addPtzGuard result:" + addPtzGuard + ".guardName=" + guardName + ", itemName = " + item.getName());
                    if (addPtzGuard) {
                        vm.getPtzGuardPoint(deviceId);
                        ToastUtils.showToastByResId(requireActivity(), R.string.str_guard_add_success);
                    } else {
                        vm.liveDataPtzGuard.postValue(pwModPtzGuard);
                        ToastUtils.showToastByResId(requireActivity(), R.string.str_guard_add_failed);
                    }
                }
            };
            // The text joins the chosen-time line with the today or tomorrow line. Only the
            // confirm event starts the add.
            ConfirmCancelDialog.getInstance().setTitleGravityCenter(true).setContentText(fsrtString + "\n" + secondString).setOnConfirmEvent(confirmEvent2).postShow(requireActivity());
        });

    }

    /** 初使化 */
    private void initAdapter() {
        // positionAdd runs before the cache is read, so device guard points appear as viewpoints
        // even when the local string had none. The empty view is shown only if the string is still
        // empty afterwards.
        int deviceId = mDeviceId;
        positionAdd();
        String cachePtzPositionStr = BizSpConfig.getDevicePtzPosition(getActivity(), deviceId);
        Logger.info("DialogMyPosition initAdapter  - cachePtzPositionStr: " + cachePtzPositionStr);
        if (TextUtils.isEmpty(cachePtzPositionStr)) {
            vh.vLlPosition.setVisibility(View.GONE);
            vh.vPositionEdit.setVisibility(View.INVISIBLE);
            vh.vLlNoPosition.setVisibility(View.VISIBLE);
        } else {
            adapterDataUpdate();
            adapter.replaceData(myPositionItemList);
        }
     }

    /** 把本地缓存中没有的设备巡航点追加到本地视点缓存 */
    private void positionAdd() {
        // Local entries are matched to guards by exact pan and tilt, not by name. Each local entry
        // claims at most one unmatched guard, so two guards at the same spot need two local
        // entries.
        PwModPtzGuard pwModPtzGuard = vm.liveDataPtzGuard.getValue();
        if (pwModPtzGuard == null || pwModPtzGuard.getmGuard() == null || pwModPtzGuard.getmGuard().isEmpty()) {
            Logger.info("DialogMyPosition positionAdd - pwModPtzGuard = null");
            return;
        }

        int deviceId = mDeviceId;
        String localPosition = BizSpConfig.getDevicePtzPosition(getActivity(), deviceId);
        Logger.info("DialogMyPosition localPosition info: " + localPosition);

        // local positions:  name, image, pan, tilt; => index 2 3
        String[] localSplit = localPosition.split(";");

        // 尚未匹配到本地视点的巡航点下标
        Set<Integer> orphanIndexSet = new HashSet<>();
        ArrayList<PwModGuardCFG> serverGuards = pwModPtzGuard.getmGuard();
        // Example: guards at (10,20) and (30,40) with one local entry at (10,20) leave index 1
        // unmatched. If that guard is named guard2, ";guard2,,30,40" is appended.
        for (int i = 0; i < serverGuards.size(); i++) {
            Logger.info("DialogMyPosition positionAdd() PwModGuardCFG: " + serverGuards.get(i));
            orphanIndexSet.add(i);
        }

        // find match data, match pan&tilt
        for (String local : localSplit) {
            if (orphanIndexSet.isEmpty()) {
                break;
            }
            if (TextUtils.isEmpty(local)) {
                continue;
            }
            String[] split = local.split(",");
            // Precondition: each non-empty local entry has at least four comma fields, since
            // indexes 2 and 3 are read directly.
            int pan = Integer.parseInt(split[2]);
            int tilt = Integer.parseInt(split[3]);
            for (int i = 0; i < serverGuards.size(); i++) {
                if(!orphanIndexSet.contains(i)) continue;
                PwModGuardCFG guard = serverGuards.get(i);
                if (pan == guard.getmPan() && tilt == guard.getmTilt()) {
                    orphanIndexSet.remove(i);
                    break;
                }
            }
        }

        // 所有巡航点都已有对应的本地视点
        if (orphanIndexSet.isEmpty()) {
            return;
        }

        // Unmatched guards are appended after the existing text with an empty image field, in the
        // set's iteration order. When the stored string was empty the result starts with ";",
        // which adapterDataUpdate skips as an empty entry.
        StringBuilder builder = new StringBuilder(localPosition);
        for (Integer orphanIndex : orphanIndexSet) {
            PwModGuardCFG guard = serverGuards.get(orphanIndex);
            String name = guard.getmName();
            int pan = guard.getmPan();
            int tilt = guard.getmTilt();
            String orphanData = name + ",," + pan + "," + tilt;
            builder.append(";");
            builder.append(orphanData);
        }
        String newInfoString = builder.toString();
        Logger.info("DialogMyPosition localPosition newInfoString = " + newInfoString);
        // The string is written back only when something was appended, so a cache that already
        // covers every guard is not rewritten.
        BizSpConfig.setDevicePtzPosition(requireActivity(), deviceId, newInfoString);
    }

    public static DialogMyPosition newInstance() {
        return new DialogMyPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, closes the sheet. State loss is allowed, and
        // a failure is only logged.
        try {
            dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("[DialogMyPosition] postClose exception:" + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }

    @SuppressLint({"InflateParams", "StringFormatInvalid"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        mView = requireActivity().getLayoutInflater().inflate(R.layout.dialog_my_position, null);
        dialog.setContentView(mView);
        vh = new VhDialogMyPosition(mView);
        // The view model is scoped to the activity, so the sheet shares device id, pan/tilt and
        // guard data with other components of the same activity.
        vm = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(VmPlay.class);
        mDeviceId = vm.getDeviceId();
        vh.vDownClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
        // The adapter starts empty, and initAdapter fills it before it is bound to the
        // RecyclerView and given a two-column grid.
        adapter = new AdapterMyPosition(getActivity(), new ArrayList<ModelMyPositionItem>());
        initAdapter();
        adapter.bindToRecyclerView(vh.vMyPositionAdapter);
        GridLayoutManager manager = new GridLayoutManager(requireActivity().getApplicationContext(), 2);
        vh.vMyPositionAdapter.setLayoutManager(manager);

        vh.vPositionEdit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                String strM1 = ResourceHelper.getString2(requireActivity(),R.string.str_done);
                String strC = ResourceHelper.getString2(requireActivity(),R.string.str_edit);
                // Edit mode is tracked only by the button text; showing the edit label means
                // normal mode. Entering edit mode shows each row's guard control and, through the
                // item-click check, stops taps from moving the camera.
                if (strC.equals(vh.vPositionEdit.getText().toString())) {
                    vh.vPositionEdit.setText(strM1);
                    for (ModelMyPositionItem item : myPositionItemList) {
                        item.setGuardVisibility(true);
                    }
                } else {
                    vh.vPositionEdit.setText(strC);
                    for (ModelMyPositionItem item : myPositionItemList) {
                        item.setGuardVisibility(false);
                    }
                }
                adapter.replaceData(myPositionItemList);
            }
        });

        // When the adapter reports a change, the list is reloaded from the preference string and
        // kept in edit mode. If nothing remains, the list and edit button are hidden and the empty
        // view is shown.
        adapter.setOnStringResult(param -> {
            adapterDataUpdate();
            for (ModelMyPositionItem item : myPositionItemList) {
                item.setGuardVisibility(true);
            }
            adapter.replaceData(myPositionItemList);
            if (myPositionItemList.isEmpty()) {
                vh.vLlPosition.setVisibility(View.GONE);
                vh.vPositionEdit.setVisibility(View.INVISIBLE);
                vh.vLlNoPosition.setVisibility(View.VISIBLE);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            Logger.info("DialogMyPosition OnItemChildClick: i: " + i);
            // Only the add-guard child view reacts. The row is looked up through the dialog's
            // adapter field, not the lambda parameter that shadows it.
            if (view.getId() == R.id.item_add_guard) {
                addPtzGuardTime(this.adapter.getItem(i));
            }
        });

        adapter.setOnItemClickListener((adapter, view, i) -> {
            ModelMyPositionItem item = this.adapter.getItem(i);
            // Taps do nothing in edit mode. Otherwise the sheet collapses to its peek height, and
            // the move is skipped when the camera is within 2 units on both axes. Current (100,50)
            // and target (102,49) give differences of 2 and 1, so only the "already at" toast
            // appears.
            if (item == null || item.isGuardVisibility()) return;
            int deviceId = mDeviceId;
            final String name = item.getName();
            final int pan = item.getPan();
            final int tilt = item.getTilt();
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            PwModelCommonVectorInt2 pwModel = vm.liveDataPanTilt.getValue();
            if(pwModel != null
                    && (Math.abs(pwModel.getV0() - pan) < 3)
                    && (Math.abs(pwModel.getV1() - tilt) < 3)){
                ToastUtils.showToastOnUiThread(getContext(),
                        ResourceHelper.getString2(requireActivity(),R.string.str_ptz_already_at) +
                        "「" + name + "」");
            }else{
                // The move request runs on a background thread, and the toast is posted to the UI
                // thread from there.
                ThreadExeUtil.execGlobal("PtzMove", () -> {
                    ToastUtils.showToastOnUiThread(getContext(), ResourceHelper.getString2(requireActivity(),R.string.str_ptz_moving_to) + "「" + name + "」");
                    PwSdkManager.getInstance().putPtzCollectionMove(deviceId, pan, tilt);
                });
            }

        });

        vm.liveDataPtzGuard.observe(this, new ChangeObserver<PwModPtzGuard>() {
            @Override
            public void onChangeWithCheck(PwModPtzGuard pwModPtzGuard) {
                // The map from row name to guard is rebuilt from scratch on each change. Each
                // guard tags only the first row with the same pan and tilt, and only that row is
                // redrawn.
                adapter.getGuardMap().clear();
                //按巡航点的 pan/tilt 匹配视点并刷新对应条目
                ArrayList<PwModGuardCFG> mGuard = pwModPtzGuard.getmGuard();
                for (int j = 0; j < mGuard.size(); j++) {
                    PwModGuardCFG pwModGuardCFG = mGuard.get(j);
                    int guardPan = pwModGuardCFG.getmPan();
                    int guardTilt = pwModGuardCFG.getmTilt();

                    for (int i = 0; i < adapter.getData().size(); i++) {
                        ModelMyPositionItem item = adapter.getItem(i);
                        if (item != null) {
                            if(guardPan == item.getPan() && guardTilt == item.getTilt()){
                                adapter.getGuardMap().put(item.getName(),pwModGuardCFG);
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts. The sheet container gets the requested peek height and
        // fills the parent's height, and because it is not hideable it can only collapse.
        final BottomSheetDialog d = (BottomSheetDialog) getDialog();
        final FrameLayout bottomSheet = d.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(this.height);
        bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        behavior.setHideable(false);
    }

    /**
     * Returns this so it chains after newInstance. It must be called before onStart for the peek
     * height to apply.
     */
    public DialogMyPosition setDialogHeight(int height) {
        this.height = height;
        return this;
    }
}
