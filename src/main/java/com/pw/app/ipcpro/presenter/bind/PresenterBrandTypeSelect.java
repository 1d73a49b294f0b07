/*
 * Shows a two-column grid of seven fixed brand products. Tapping one stores its series string in
 * the shared VmBind, sets bind type 1 and posts workflow value 10, while Back posts 1. Page entry,
 * Back and each selection each append a BindStepFlow named brand_type_select to
 * vm.bindEventHelper(), with events "back" or "next" plus the chosen series.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.tracking.IntTrackedValue;

import resources.ResourceHelper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.AdapterBindProductSelect;
import com.pw.app.ipcpro.model.bean.bind.BindProduct;
import com.pw.app.ipcpro.viewholder.VhBrandTypeSelect;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.app.ipcpro.widget.NpaGridLayoutManager;
import com.pw.sdk.core.web.bind.BindStepFlow;

import java.util.ArrayList;

import collection.ListUtils;

import logging.Logger;

public class PresenterBrandTypeSelect extends PresenterAndroidBase {
    private final static String TAG = "PresenterBrandSelect";

    VhBrandTypeSelect vh;
    VmBind vm;
    /**
     * The adapter is built on this same list instance, so the rows added in initData are the ones
     * it shows.
     */
    private final ArrayList<BindProduct> mDataList = new ArrayList<>();
    final AdapterBindProductSelect mAdapterBindProduct = new AdapterBindProductSelect(mDataList);

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);

        // The first argument is the series string later passed to vm.setBrandSeries; the values
        // are not in display order (1, 3, 2, 4, 5, 6, 7).
        mDataList.add(new BindProduct("1", R.drawable.x, ResourceHelper.getString2(mFragmentActivity, R.string.R1)));
        mDataList.add(new BindProduct("3", R.drawable.w, ResourceHelper.getString2(mFragmentActivity, R.string.S1)));
        mDataList.add(new BindProduct("2", R.drawable.y, ResourceHelper.getString2(mFragmentActivity, R.string.T1)));
        mDataList.add(new BindProduct("4", R.drawable.v, ResourceHelper.getString2(mFragmentActivity, R.string.O1)));
        mDataList.add(new BindProduct("5", R.mipmap.g, ResourceHelper.getString2(mFragmentActivity, R.string.Q1)));
        mDataList.add(new BindProduct("6", R.mipmap.e, ResourceHelper.getString2(mFragmentActivity, R.string.P1)));
        mDataList.add(new BindProduct("7", R.mipmap.f, ResourceHelper.getString2(mFragmentActivity, R.string.N1)));
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log("[" + TAG + "]onClick() vBack.");
                vm.workFlowBind.postValue(new IntTrackedValue(1));
                BindStepFlow flow = new BindStepFlow("brand_type_select");
                flow.appendEvent("back");
                vm.bindEventHelper().addStep(flow);
            }
        });

        mAdapterBindProduct.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // ListUtils.getItem can return null for a position outside the list, and that
                // click is ignored.
                BindProduct data = ListUtils.getItem(mDataList, i);
                if (data == null) {
                    Logger.log("[" + TAG + "]onItemClick() i =[" + i + "] item is null.");
                    return;
                }
                Logger.log("[" + TAG + "]onItemClick() i=[" + i + "],data=[" + data + "].");

                String series = data.getBrandSeries();
                vm.setBrandSeries(series);
                // The bind type is 1 for every product; only the series differs.
                vm.setBindType(1);

                vm.workFlowBind.postValue(new IntTrackedValue(10));

                BindStepFlow flow = new BindStepFlow("brand_type_select");
                flow.appendEvent("next");
                flow.appendExtraData("brand_series", series);
                vm.bindEventHelper().addStep(flow);
            }
        });
    }

    @Override
    public void onAfterInit() {
        // A step with no event records that the page was entered.
        BindStepFlow flow = new BindStepFlow("brand_type_select");
        vm.bindEventHelper().addStep(flow);
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // Span count 2 gives two columns, so the seven items fill four rows.
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(mFragmentActivity, 2);

        vh.vRecyclerView.setLayoutManager(layoutManager);
        vh.vRecyclerView.setAdapter(mAdapterBindProduct);
        vh.vRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapterBindProduct.bindToRecyclerView(vh.vRecyclerView);
    }
}
