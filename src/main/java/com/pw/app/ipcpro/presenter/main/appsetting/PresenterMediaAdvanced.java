/*
 * Builds a settings screen with two rows in a "codec" group that pick the video decode type, and
 * shows a check icon on the selected row. onInitView adds both rows and keeps the builder's value
 * map in items. Each row's click saves the type through BizSpConfig and posts it to
 * vm.liveDataDecode. The observer set in initDataEvent then shows the icon on one row and hides it
 * on the other, and the back button closes the hosting activity.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.ui.sections.SectionLayout;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.adapter.AdapterSetting;
import com.pw.app.ipcpro.model.base.item.ModelAppSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.viewholder.VhItemAppSettingSubtitle;
import com.pw.app.ipcpro.viewholder.VhMediaAdvanced;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmMediaAdvanced;

import java.util.Map;

public class PresenterMediaAdvanced extends PresenterAndroidBase {

    VhMediaAdvanced vh;
    VmMediaAdvanced vm;
    /**
     * Filled in onInitView and read by the decode observer to find row views by tag, so it must be
     * set before the first decode value arrives.
     */
    Map<String, Object> items;
    @Override
    public void initDataEvent(LifecycleOwner owner) {
        vm.liveDataDecode.observe(owner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer type) {
                // Rows are found by the tag stored under each id; the variable named softLogo
                // wraps the row added as id_hard, which posts 0, so type 0 marks the row whose
                // click produced it.
                VhItemAppSettingSubtitle hardLogo = new VhItemAppSettingSubtitle(vh.vSettings.findViewWithTag(items.get("id_soft")));
                VhItemAppSettingSubtitle softLogo = new VhItemAppSettingSubtitle(vh.vSettings.findViewWithTag(items.get("id_hard")));
                // Both icons get the same image and only visibility tells the rows apart; the
                // comparison below unboxes type, so posted values must be non-null.
                softLogo.vIcon.setImageResource(R.drawable.ic_setting_selected);
                hardLogo.vIcon.setImageResource(R.drawable.ic_setting_selected);
                if (type == 0){
                    softLogo.vIcon.setVisibility(View.VISIBLE);
                    hardLogo.vIcon.setVisibility(View.INVISIBLE);
                }else {
                    softLogo.vIcon.setVisibility(View.INVISIBLE);
                    hardLogo.vIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int deviceId = DataRepoDeviceSetting.getInstance().getDeviceId();
        DataRepoDevices.getInstance().getDevice(deviceId);
        SectionLayout.Builder builder = new SectionLayout.Builder();
        builder.setViewGenerator(new AdapterSetting(mFragmentActivity));
        ModelAppSetting item1 = new ModelAppSetting();
        item1.setGroupName("codec");
        item1.setSettingName(mFragmentActivity.getString(R.string.decode_hard));
        item1.setSubtitle(mFragmentActivity.getString(R.string.decode_hard_desc));
        item1.setSettingType(9);
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postValue delivers on the main thread later; 0 here must match the type == 0
                // branch in the observer.
                vm.liveDataDecode.postValue(0);
                BizSpConfig.setVideoDecodeType(mFragmentActivity, 0);
            }
        });
        builder.addItem("codec", "id_hard", item1);
        ModelAppSetting item2 = new ModelAppSetting();
        item2.setGroupName("codec");
        item2.setSettingName(mFragmentActivity.getString(R.string.decode_soft));
        item2.setSubtitle(mFragmentActivity.getString(R.string.decode_soft_desc));
        item2.setSettingType(9);
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vm.liveDataDecode.postValue(1);
                BizSpConfig.setVideoDecodeType(mFragmentActivity, 1);
            }
        });
        builder.addItem("codec", "id_soft", item2);
        // The ids "id_hard" and "id_soft" given to addItem are the keys the observer looks up in
        // this map.
        items = builder.getValues();
        vh.vSettings.addView(builder.build(mFragmentActivity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
