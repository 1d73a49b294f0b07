/*
 * Drives the device-use settings screen, where the user picks indoor or outdoor placement, toggles
 * or adds use tags in a flex list, and submits. Everything passes through the activity-scoped
 * VmDeviceUse. onAfterInit requests the saved placement, and the get-result observer turns the
 * answer into selectDoor and redraws the screen. The Next button sends selectDoor back, and the
 * set-result observer then advances liveDataStep. setNewData reuses item holders from a pool,
 * while convert rebinds each holder from its model's customType. A timed tip dialog covers each
 * request and is closed by the observers or on destroy.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import app.util.StringUtil;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.device.ModelDeviceUse;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDeviceUseSettings;
import com.pw.app.ipcpro.viewholder.VhItemDeviceUse;
import com.pw.app.ipcpro.viewmodel.bind.VmDeviceUse;
import com.pw.sdk.android.util.CollectUtil;

import observer.ChangeObserver;

import ui.dialog.InputDialog;

import collection.ListUtils;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import trace.TraceLog;

public class PresenterDeviceUseSettings extends PresenterAndroidBase {

    private static final String TAG = "PresenterDeviceUseSettings";

    private VmDeviceUse vmDeviceUse;
    private VhDeviceUseSettings vh;

    /**
     * Pool of item holders indexed by list position. It only grows, so views inflated for a longer
     * list are reused when a shorter one is shown. The 7 is just an initial capacity.
     */
    private final ArrayList<VhItemDeviceUse> mVhList = new ArrayList<>(7);
    /**
     * Copy of the list currently bound into the flex container, refilled on every setNewData call.
     */
    private final ArrayList<ModelDeviceUse> mDataList = new ArrayList<>();
    private InputDialog inputDialog;


    /**
     * customType 1 is the "add" slot and opens an input dialog; confirming valid text turns that
     * same model into a selected custom tag (type 2) in place. Every other type simply toggles its
     * selection. Each path rebinds the holder through convert.
     */
    private void onUseItemClick(VhItemDeviceUse vh, ModelDeviceUse item) {
        if (item == null) {
            return;
        }
        if (item.getCustomType() == 1) { // 如果是添加行
            // Dismisses any earlier dialog before the reference is replaced, so two input dialogs
            // are never left open together.
            closeInputDialog();
            inputDialog = new InputDialog(mFragmentActivity)
                    .setTitle(ResourceHelper.getString2(mFragmentActivity, R.string.device_use_custom_title))
                    .setMessage(ResourceHelper.getString2(mFragmentActivity, R.string.device_use_custom_message))
                    .setCancelText(ResourceHelper.getString2(mFragmentActivity, R.string.device_use_custom_cancel))
                    .setConfirmInputListener(new InputDialog.ConfirmInputListener() {
                        @Override
                        public boolean onConfirmInputListener(String inputText) {
                            if (inputText != null) {
                                // Trimming happens before validation, so input of only spaces
                                // becomes empty and is rejected with a toast. In that case the
                                // listener returns false.
                                inputText = inputText.trim();
                            }
                            boolean isIllegal = StringUtil.containsIllegalChars(inputText);
                            if (TextUtils.isEmpty(inputText) || isIllegal) {
                                ToastUtils.showShortToastByResId(mFragmentActivity, R.string.device_use_custom_invalid);
                                return false;
                            } else {
                                // The add slot's own model becomes the custom tag. The list length
                                // is unchanged, so no new add slot appears after a confirm.
                                item.setCustomType(2);
                                item.setSelected(true);
                                item.setText(inputText);
                                convert(vh, item);
                                return true;
                            }
                        }
                    })
                    .show();
        } else {
            item.setSelected(!item.isSelected());
            convert(vh, item);
            // Re-measures the item because convert may switch the text between weighted and
            // wrap-content width, which changes how the flex row wraps.
            vh.itemView.requestLayout();
        }
    }

    /**
     * Deleting does not remove the entry from the list. The model reverts to an unselected add
     * slot with its text reset to "add", so the slot can be filled again.
     */
    private void onUseItemDeleteClick(VhItemDeviceUse vh, ModelDeviceUse item) {
        if (item == null) {
            return;
        }
        // 所有点击删除变成添加新的
        item.setCustomType(1);
        item.setSelected(false);
        item.setText("add");
        convert(vh, item);
        vh.itemView.requestLayout();
    }

    /**
     * Rebinds the flex container to the given list, reusing pooled holders by position. For
     * example, with 5 children and 3 models, children 3 and 4 are removed (removeViews(3, 2)) and
     * holders 0 to 2 are rebound. A null or empty list removes every child view but keeps the
     * pool.
     */
    private void setNewData(List<ModelDeviceUse> list) {
        mDataList.clear();

        if (ListUtils.isEmpty(list)) {
            vh.vUseList.removeAllViews();
            return;
        }

        mDataList.addAll(list);

        int newDataSize = list.size();
        int currentChildCount = vh.vUseList.getChildCount();
        if (currentChildCount > newDataSize) {
            vh.vUseList.removeViews(newDataSize, currentChildCount - newDataSize);
        }
        LayoutInflater inflater = LayoutInflater.from(mFragmentActivity);
        VhItemDeviceUse itemVh;
        View childView;
        ModelDeviceUse model;
        for (int i = 0; i < newDataSize; i++) {
            model = ListUtils.get(list, i);
            itemVh = ListUtils.get(mVhList, i);
            // No holder exists yet for position i, so one is inflated and appended. Positions are
            // visited in order, so the new holder lands at pool index i.
            if (itemVh == null) {
                // attachToRoot is false because the view is added explicitly below with flex
                // layout parameters.
                childView = inflater.inflate(R.layout.item_device_use, vh.vUseList, false);
                itemVh = new VhItemDeviceUse(childView);
                mVhList.add(itemVh);
            }
            childView = itemVh.itemView;
            childView.setTag(model);
            // Holders detached by an earlier, shorter list stay in the pool and are re-inserted at
            // position i when the list grows again.
            if (vh.vUseList.indexOfChild(childView) < 0) {
                vh.vUseList.addView(childView, i, new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            convert(itemVh, model);
        }
        vh.vUseList.requestLayout();
    }

    /**
     * Does nothing when no dialog has been created. Otherwise it dismisses a visible dialog and
     * always drops the reference.
     */
    void closeInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog = null;
        }
    }


    /**
     * Binds one holder to one model. customType 0 is a fixed tag with no delete icon and no
     * ellipsis. customType 1 is the add slot, which shows only the add icon. Any other value is a
     * custom tag with a delete icon and end ellipsis. Selection picks the selected or normal
     * background, text colour and delete icon.
     */
    protected void convert(VhItemDeviceUse vh, ModelDeviceUse item) {
        if (item == null) {
            Logger.log("[PresenterDeviceUseSettings]convert item = [" + item + "] is null.");
            return;
        }

        // Listeners are set again on every bind because pooled holders are reused for different
        // models. This replaces the closure over a previous model.
        vh.itemView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                onUseItemClick(vh, item);
            }
        });

        if (item.getCustomType() == 0) {
            vh.vAdd.setVisibility(View.GONE);
            vh.vTextLayout.setVisibility(View.VISIBLE);
            vh.vDelete.setVisibility(View.GONE);
            vh.vText.setEllipsize(null);
            if (item.isSelected()) {
                vh.vLayout.setBackgroundResource(R.drawable.bg_device_use_item_selected);
                vh.vText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.device_use_text_selected));
                vh.vText.setText(item.getText());
            } else {
                vh.vLayout.setBackgroundResource(R.drawable.bg_device_use_item_normal);
                vh.vText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.device_use_text_normal));
                vh.vText.setText(item.getText());
            }
        } else if (item.getCustomType() == 1) { // 添加项
            vh.vTextLayout.setVisibility(View.GONE);
            vh.vAdd.setVisibility(View.VISIBLE);
            vh.vLayout.setBackgroundResource(R.drawable.bg_device_use_item_add);
        } else { // 自定义的
            vh.vAdd.setVisibility(View.GONE);
            vh.vTextLayout.setVisibility(View.VISIBLE);
            vh.vDelete.setVisibility(View.VISIBLE);
            vh.vText.setEllipsize(TextUtils.TruncateAt.END);
            if (item.isSelected()) {
                vh.vLayout.setBackgroundResource(R.drawable.bg_device_use_item_selected);
                vh.vText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.device_use_text_selected));
                vh.vText.setText(item.getText());
                vh.vDelete.setImageResource(R.drawable.ic_device_use_delete_selected);
            } else {
                vh.vLayout.setBackgroundResource(R.drawable.bg_device_use_item_normal);
                vh.vText.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.device_use_text_normal));
                vh.vText.setText(item.getText());
                vh.vDelete.setImageResource(R.drawable.ic_device_use_delete_normal);
            }
        }

        // 删除按钮显示时文本占满剩余空间，否则按内容宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.vText.getLayoutParams();
        // Holders are reused, so the width and weight must be reset in both branches. Otherwise a
        // fixed tag would keep the zero width and weight 1 left by an earlier custom tag.
        if (vh.vDelete.getVisibility() == View.VISIBLE) {
            params.width = 0;
            params.weight = 1;
            // The delete listener is attached only while the delete icon is visible.
            vh.vDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUseItemDeleteClick(vh, item);
                }
            });
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.weight = 0;
        }
        // The mutated params are assigned back so the view is laid out with the new width and
        // weight.
        vh.vText.setLayoutParams(params);
    }

    @Override
    public void initData(Fragment fragment) {
        super.initData(fragment);

        // The view model is scoped to the host activity, not the fragment. That is why
        // liveDataStep set here reaches whatever observes it at activity level.
        vmDeviceUse = new ViewModelProvider(mFragmentActivity).get(VmDeviceUse.class);

        // Shown before loading the lists. It is closed by either result observer or on activity
        // destroy.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        vmDeviceUse.initIndoorOutdoorDataList();
    }


    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        vmDeviceUse.liveDataNetGetDataResult.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean aBoolean) {
                TraceLog.info("PresenterDeviceUseSettings liveDataNetGetDataResult.observe aBoolean: " + aBoolean);
                vmDeviceUse.liveDataNetGetDataResult.reset();
                DialogTimedTip.getInstance().postClose();

                // A true result maps to outdoor (1) and anything else to indoor (0). After a load,
                // selectDoor is therefore never the negative value that the Next button rejects.
                vmDeviceUse.setSelectDoor(CollectUtil.isTrue(aBoolean) ? 1 : 0);
                updateUiByOutdoorTag(vmDeviceUse.getSelectDoor());
            }
        });

        vmDeviceUse.liveDataNetSetDataResult.observe(lifecycleOwner, new ChangeObserver<Boolean>() {
            @Override
            public void onChangeWithCheck(Boolean isSuccess) {
                TraceLog.info("PresenterDeviceUseSettings liveDataNetSetDataResult.observe aBoolean: " + isSuccess);
                vmDeviceUse.liveDataNetSetDataResult.reset();
                DialogTimedTip.getInstance().postClose();
                ToastUtils.showShortToast(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, (CollectUtil.isTrue(isSuccess) ? R.string.device_use_set_success : R.string.device_use_set_failed)));

                // On success, style 0 moves to step 2 (set name) and other styles go to step 0
                // (finish). On failure, only the toast is shown and the user can press Next again.
                if (isSuccess) {
                    if (vmDeviceUse.getDeviceUseStyle() == 0) {
                        vmDeviceUse.liveDataStep.setValue(2);
                    } else {
                        vmDeviceUse.liveDataStep.setValue(0);
                    }
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Step 0 is the value the activity-level step handler treats as finishing the
                // flow.
                vmDeviceUse.liveDataStep.setValue(0);
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onThrottleClick(View v) {
                Logger.log("PresenterDeviceUseSettings" + " vNext - onThrottleClick" + " getSelectDoor: " + vmDeviceUse.getSelectDoor());
                // A negative selectDoor means no placement has been chosen yet, so no request is
                // sent.
                if (vmDeviceUse.getSelectDoor() < 0) {
                    ToastUtils.showShortToastByResId(mFragmentActivity, R.string.device_use_select_place);
                    return;
                }
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // Only the outdoor flag is passed; the outcome arrives through
                // liveDataNetSetDataResult.
                vmDeviceUse.setDeviceUseSettingData(vmDeviceUse.getSelectDoor() == 1);
            }
        });

        vh.vInDoorLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The guard skips redrawing and rebuilding the tag list when the already-selected
                // side is tapped again.
                if (vmDeviceUse.getSelectDoor() != 0) {
                    vmDeviceUse.setSelectDoor(0);
                    updateUiByOutdoorTag(0);
                }
            }
        });
        vh.vOutDoorLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                if (vmDeviceUse.getSelectDoor() != 1) {
                    vmDeviceUse.setSelectDoor(1);
                    updateUiByOutdoorTag(1);
                }
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onAfterInit() {
        super.onAfterInit();

        vmDeviceUse.getDeviceUseSettingData(); // 加载已有的室内外使用标签
        // Hooked to the activity lifecycle rather than the fragment's. On destroy it closes the
        // input dialog and tip and cancels pending view-model work.
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {
            @Override
            public void onDestroy() {
                closeInputDialog();
                DialogTimedTip.getInstance().postClose();
                vmDeviceUse.cancelExec();
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onInitView() {
        super.onInitView();

        vh.vBacklitSceneTip.setVisibility(vmDeviceUse.isSupportBacklitScene() ? View.VISIBLE : View.GONE);
        // The tip text stays empty until updateUiByOutdoorTag fills it for the chosen side.
        vh.vBacklitSceneTip.setText("");

        // Style 0 continues to naming after saving, hence "next"; the other styles end the flow,
        // hence "done".
        if (vmDeviceUse.getDeviceUseStyle() == 0) {
            vh.vNext.setText(R.string.device_use_next);
        } else {
            vh.vNext.setText(R.string.device_use_done);
        }
    }

    @SuppressLint("SetTextI18n")
    void updateUiByOutdoorTag(int rcmOutdoorTag) {
        if (rcmOutdoorTag == 1) {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.bg_device_place_selected);
            vh.vOutDoorSelected.setVisibility(View.VISIBLE);
            vh.vPlaceIndoorImage.setImageResource(R.drawable.ic_place_indoor_normal);
            vh.vPlaceOutdoorImage.setImageResource(R.drawable.ic_place_outdoor_selected);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.bg_device_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);
            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText("*" + ResourceHelper.getString2(mFragmentActivity, R.string.device_use_backlit_tip_outdoor));
            }
            setNewData(vmDeviceUse.getOutdoorDataList());
        } else if (rcmOutdoorTag == 0) {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.bg_device_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);
            vh.vPlaceIndoorImage.setImageResource(R.drawable.ic_place_indoor_selected);
            vh.vPlaceOutdoorImage.setImageResource(R.drawable.ic_place_outdoor_normal);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.bg_device_place_selected);
            vh.vInDoorSelected.setVisibility(View.VISIBLE);
            if (vmDeviceUse.isSupportBacklitScene()) {
                vh.vBacklitSceneTip.setText("*" + ResourceHelper.getString2(mFragmentActivity, R.string.device_use_backlit_tip_indoor));
            }
            setNewData(vmDeviceUse.getIndoorDataList());
        } else {
            vh.vOutDoorLayout.setBackgroundResource(R.drawable.bg_device_place_normal);
            vh.vOutDoorSelected.setVisibility(View.GONE);
            vh.vInDoorLayout.setBackgroundResource(R.drawable.bg_device_place_normal);
            vh.vInDoorSelected.setVisibility(View.GONE);
            vh.vBacklitSceneTip.setText("");
        }
    }


}
