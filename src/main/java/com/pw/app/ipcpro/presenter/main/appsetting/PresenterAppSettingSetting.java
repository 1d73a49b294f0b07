/*
 * Builds the app settings list at runtime: a notification entry every time, and an ad
 * personalisation switch only in some states. onInitView feeds ModelAppSetting items to a
 * MergeViewBuilder with ids from VH, builds the views into vh.vSettings, then looks those ids up.
 * initViewEvent reads the same lookups to attach listeners, so it must run after onInitView, or it
 * finds nothing and binds nothing. The ad switch keeps the flag stored in BizSpConfig and the
 * state of AdSwitchHelper at the same value.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.click.ThrottleClickListener;
import ads.AdSwitchHelper;
import resources.ResourceHelper;
import ui.merge.MergeViewBuilder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.CompoundButton;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterDynamicItem;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhAppSettingSetting;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingHorIconTitleSwitch;
import com.pw.sdk.android.util.SystemSettingsUtil;

import java.util.HashMap;
import java.util.Map;

public class PresenterAppSettingSetting extends PresenterAndroidBase {
    private final String TAG = "PresenterAppSettingSetting";


    /**
     * Maps ids to the rows built at runtime. View.generateViewId gives ids that do not clash with
     * layout-resource ids. They are fixed for the life of this instance, so the same id is used
     * when adding an item and when finding it.
     */
    private static class VH {
        public int idItemNotification = View.generateViewId();
        public int idItemAdSwitch = View.generateViewId();

        private Map<Integer, View> mapVh = new HashMap<>();

        /**
         * Must run after the builder has inflated the items under vRoot. An id whose item was not
         * added (the ad switch when it is not offered) maps to null.
         */
        public void build(View vRoot) {
            mapVh.put(idItemNotification, vRoot.findViewById(idItemNotification));
            mapVh.put(idItemAdSwitch, vRoot.findViewById(idItemAdSwitch));
        }

        public View getView(int id) {
            return mapVh.get(id);
        }

        /**
         * Does nothing when the id has no view, as for an ad row that was not added, so callers
         * need no null check.
         */
        public void setViewOnClickEvent(int id, View.OnClickListener listener) {
            View view = mapVh.get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Created with the presenter, so its ids exist before onInitView hands them to the builder.
     */
    VH vhDynamic = new VH();
    VhAppSettingSetting vh;

    @Override
    @SuppressLint("SetTextI18n")
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Null when the ad row was not built, in which case no listener is set.
        View vAdSwitch = vhDynamic.getView(vhDynamic.idItemAdSwitch);
        if (vAdSwitch != null) {
            VhItemAppSettingHorIconTitleSwitch vhAdSwitch =
                    new VhItemAppSettingHorIconTitleSwitch(vAdSwitch);
            vhAdSwitch.vSwitch.setOnCheckedChangeListenerNoWatch(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // 保存设置
                            BizSpConfig.setAdIndividualization(mFragmentActivity, isChecked);
                            AdSwitchHelper.setEnabled(isChecked);
                        }
                    });
        }

        // 打开通知设置入口
        vhDynamic.setViewOnClickEvent(vhDynamic.idItemNotification, new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                SystemSettingsUtil.toNotificationSettings(mFragmentActivity);
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();

        MergeViewBuilder builder = new MergeViewBuilder();
        builder.addSection();

        ModelAppSetting modelNotification = new ModelAppSetting();
        modelNotification.setTitleBold(true);
        modelNotification.setSettingType(10000);
        modelNotification.setTitle(ResourceHelper.getString(mFragmentActivity, R.string.L8));
        builder.addItem(modelNotification, vhDynamic.idItemNotification);

        // The ad row is added when AdSwitchHelper is enabled or the stored flag is false. Example:
        // enabled false and stored true gives no row. Enabled false and stored false gives a row,
        // and the block below then sets AdSwitchHelper to false and leaves the switch unchecked.
        if (AdSwitchHelper.isEnabled() || !BizSpConfig.isAdIndividualization(mFragmentActivity)) {
            builder.addSection();
            ModelAppSetting adSwitch = new ModelAppSetting();
            adSwitch.setTitleBold(true);
            adSwitch.setTitle(mFragmentActivity.getString(R.string.s9));
            adSwitch.setItemPadding(16);
            adSwitch.setSettingType(10001);
            builder.addItem(adSwitch, vhDynamic.idItemAdSwitch);
        }

        AdapterDynamicItem adapter = new AdapterDynamicItem(mFragmentActivity);
        adapter.setGroupMargin(6);
        adapter.setGroupRadius(8);
        builder.setAdapter(adapter);
        // The views must exist in vh.vSettings before vhDynamic.build looks up the ids. Run any
        // earlier, that lookup would map both ids to null.
        builder.build(vh.vSettings);

        // 动态set vh数据
        vhDynamic.build(vh.vSettings);

        View vAdSwitch = vhDynamic.getView(vhDynamic.idItemAdSwitch);
        if (vAdSwitch != null) {
            // The stored flag decides the state: AdSwitchHelper is set to it and the switch shows
            // it. The listener that saves changes is only attached later, in initViewEvent.
            boolean isChecked = BizSpConfig.isAdIndividualization(mFragmentActivity);
            AdSwitchHelper.setEnabled(isChecked);
            VhItemAppSettingHorIconTitleSwitch vhAdSwitch =
                    new VhItemAppSettingHorIconTitleSwitch(vAdSwitch);
            vhAdSwitch.vSwitch.setCheckedNoWatch(isChecked);
        }
    }
}
