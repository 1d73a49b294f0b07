/*
 * Bottom dialog that lists three light modes (default, on, off) as dynamically built setting rows
 * and can mark one row checked. Each mode key (0 off, 1 on, 2 default) maps through map to a view
 * id generated when the dialog is constructed. initView builds rows tagged with those ids. The
 * nested VH then finds the rows by id and resets every icon to unchecked. onCreateDialog sizes the
 * window and runs the init steps in a fixed order.
 */
package com.pw.app.ipcpro.component.device.play;

import androidx.fragment.app.FragmentActivity;

import ui.merge.MergeViewBuilder;

import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.viewholder.VhDialogLightM;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class DialogLightM extends LayoutDialogFragment {

    private static final String TAG = "DialogLightM";
    /**
     * Window height in pixels from setDialogHeight; 0 means unset and selects the fixed layout in
     * onCreateDialog.
     */
    private int height;
    private VhDialogLightM vh;
    private FragmentActivity mFragmentActivity;


    private int deviceId;
    /**
     * Logical mode keys used by map and getValue, not view ids.
     */
    private final int ID_OFF = 0;
    private final int ID_ON = 1;
    private final int ID_DEFAULT = 2;


    /**
     * Turns a mode key into its generated row id. An unknown key yields 0, which is not among the
     * generated ids, so select and unSelect then return without change.
     */
    private int getValue(int id) {

        Integer integer = map.get(id);

        return integer != null ? integer : 0;
    }

    public interface IUnselectAll {

        void onResult();
    }

    public static DialogLightM newInstance() {

        DialogLightM dialog = new DialogLightM();

        dialog.setArgs(R.layout.dialog_light_m, Gravity.BOTTOM);

        return dialog;
    }

    public void initViewEvent() {

        vh.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets the checked icon on one row without clearing the others, using a new row holder wrapped
     * around the stored view.
     */
    private void select(int index) {

        int value = getValue(index);

        View view = vhDynamic.getView(value);

        if (view == null) return;

        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);

        vhItem.vIcon.setImageResource(R.drawable.ic_light_mode_checked);
    }

    private void unSelect(int index) {

        int value = getValue(index);

        View view = vhDynamic.getView(value);

        if (view == null) return;

        VhItemAppSettingSubtitle vhItem = new VhItemAppSettingSubtitle(view);

        vhItem.vIcon.setImageResource(R.drawable.ic_light_mode_unchecked);
    }

    /**
     * Resets the icon of every mode in map to unchecked; VH.build calls it through iUnselectAll
     * once the rows are found.
     */
    private void unSelectAll() {

        for (Integer key : map.keySet()) {

            unSelect(key);
        }
    }


    /**
     * Declared above vhDynamic because field initializers run in textual order. Placed below it, a
     * null callback would reach VH and build would throw.
     */
    private final IUnselectAll iUnselectAll = () -> unSelectAll();


    /**
     * Holds three generated row ids and, after build, the views found under them. The ids are
     * generated per instance, so each dialog gets its own.
     */
    private static class VH {

        public int idItemLightOFF = View.generateViewId();
        public int idItemLightON = View.generateViewId();
        public int idItemLightDefault = View.generateViewId();

        private final Map<Integer, View> mapVh = new HashMap<>();


        IUnselectAll iUnselectAll;


        public VH(IUnselectAll unSelectAll) {
            iUnselectAll = unSelectAll;
        }


        /**
         * Must run after rows with these ids exist under root. A missing id stores null, which
         * getView returns and setViewOnClickEvent skips.
         */
        public void build(View root) {

            mapVh.put(idItemLightOFF, root.findViewById(idItemLightOFF));
            mapVh.put(idItemLightON, root.findViewById(idItemLightON));
            mapVh.put(idItemLightDefault, root.findViewById(idItemLightDefault));

            iUnselectAll.onResult();
        }

        public View getView(int id) {
            return mapVh.get(id);
        }


        /**
         * Does nothing when no view was found for the id during build.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener eventListener) {

            View view = mapVh.get(id);

            if (view == null) return;

            view.setOnClickListener(eventListener);
        }
    }


    /**
     * Must be initialized before map, whose initializer reads its ids.
     */
    VH vhDynamic = new VH(iUnselectAll);

    /**
     * Anonymous HashMap subclass filled in its initializer: mode key to generated row id.
     */
    private final Map<Integer, Integer> map = new HashMap<Integer, Integer>() {
        {
            put(ID_OFF, vhDynamic.idItemLightOFF);
            put(ID_ON, vhDynamic.idItemLightON);
            put(ID_DEFAULT, vhDynamic.idItemLightDefault);
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);


        mFragmentActivity = getActivity();

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        // With no height set, the window is full width and 1600 px tall.
        // setDialogHeight must be called before the dialog is created to take effect.
        if (height == 0) dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 1600);

        Window window = dialog.getWindow();

        // With a height set, the window gets the dialog background color, no dimming, full width
        // and the given height; a null window is skipped.
        if (window != null && height != 0) {
            window.setBackgroundDrawableResource(R.color.dialog_window_background);

            window.setDimAmount(0f);

            WindowManager.LayoutParams para = window.getAttributes();

            para.width = ViewGroup.LayoutParams.MATCH_PARENT;

            para.height = height;

            window.setAttributes(para);
        }


        // Order matters: the view holder wraps the layout, the device id is read, the rows are
        // built and found, then the cancel click is wired.
        vh = new VhDialogLightM(mView);


        initData();

        initView();

        initViewEvent();

        initDataEvent(mFragmentActivity);

        return dialog;
    }

    public void initDataEvent(androidx.lifecycle.LifecycleOwner owner) {
    }

    public void initData() {

        // The device id is read from the shared setting repository each time the dialog is
        // created.
        deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
    }


    /**
     * Rows are added in the order default, on, off, each tagged with its generated id so VH can
     * find it.
     */
    public void initView() {

        MergeViewBuilder mergeViewBuilder = new MergeViewBuilder();

        mergeViewBuilder.addSection();


        ModelAppSetting modelAppSetting = new ModelAppSetting();

        modelAppSetting.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.light_default_title));
        modelAppSetting.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.light_default_subtitle));
        modelAppSetting.setDrawableResIds(null);
        modelAppSetting.setItemPadding(16);
        modelAppSetting.setTitleBold(true);
        modelAppSetting.setIconRes(R.drawable.ic_light_default);
        modelAppSetting.setContentTextSize(14f);
        modelAppSetting.setSettingType(34);

        mergeViewBuilder.addItem(modelAppSetting, getValue(ID_DEFAULT));


        ModelAppSetting modelAppSetting1 = new ModelAppSetting();

        modelAppSetting1.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.light_on_title));
        modelAppSetting1.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.light_on_subtitle));
        modelAppSetting1.setDrawableResIds(null);
        modelAppSetting1.setItemPadding(16);
        modelAppSetting1.setTitleBold(true);
        modelAppSetting1.setIconRes(R.drawable.ic_light_on);
        modelAppSetting1.setContentTextSize(14f);
        modelAppSetting1.setSettingType(34);

        mergeViewBuilder.addItem(modelAppSetting1, getValue(ID_ON));


        ModelAppSetting modelAppSetting2 = new ModelAppSetting();

        modelAppSetting2.setSettingName(ResourceHelper.getString2(mFragmentActivity, R.string.light_off_title));
        modelAppSetting2.setSubtitle(ResourceHelper.getString2(mFragmentActivity, R.string.light_off_subtitle));
        modelAppSetting2.setDrawableResIds(null);
        modelAppSetting2.setItemPadding(16);
        modelAppSetting2.setTitleBold(true);
        modelAppSetting2.setIconRes(R.drawable.ic_light_off);
        modelAppSetting2.setContentTextSize(14f);
        modelAppSetting2.setSettingType(34);

        mergeViewBuilder.addItem(modelAppSetting2, getValue(ID_OFF));


        AdapterDynamicItem adapterDynamicItem = new AdapterDynamicItem(mFragmentActivity);

        adapterDynamicItem.setGroupMargin(6);

        adapterDynamicItem.setGroupRadius(8);

        adapterDynamicItem.setPureBg();

        mergeViewBuilder.setAdapter(adapterDynamicItem);


        // The adapter must place the rows into vSettings before vhDynamic.build looks them up; in
        // the reverse order every lookup would be null.
        mergeViewBuilder.build(vh.vSettings);
        vhDynamic.build(vh.vSettings);
    }

    /**
     * Returns this for chaining; a value of 0 restores the unset behavior.
     */
    public DialogLightM setDialogHeight(int height) {
        this.height = height;
        return this;
    }
}
