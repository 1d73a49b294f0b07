/*
 * Shows a searchable country list for picking a country code and hands the chosen code back to the
 * calling activity. onInitView binds an empty adapter to the list, and initViewEvent and
 * initDataEvent later read that same adapter back from the RecyclerView, so onInitView must run
 * before them. Each edit in the search box filters the repository data, sorts it and posts it to
 * the view model's countryData; the observer then swaps the list into the adapter. Tapping an item
 * opens a confirm dialog, and confirming saves the code and sets it as the activity result. The
 * side bar jumps to the first entry of a touched letter, and every resume asks the view model to
 * reload the list.
 */
package com.pw.app.ipcpro.presenter.common.countrychoice;

import app.click.TextChangedListener;
import app.click.ThrottleClickListener;
import navigation.ActivityNavigator;
import observer.ChangeObserver;
import country.sort.CountryInfoComparator;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.commonui.base.LifecycleEventObserverBase;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.countrychoice.AdapterCountryChoice;
import com.pw.app.ipcpro.component.common.countrychoice.DialogPromptSelectCountry;
import com.pw.app.ipcpro.model.base.item.CountryInfo;
import com.pw.app.ipcpro.model.datarepo.constant.DataRepoCountry;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.viewholder.VhCountryChoice;
import com.pw.app.ipcpro.viewmodel.common.countrychoice.VmCountryChoice;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.app.ipcpro.widget.SideBar;
import com.pw.rv.helper.QuickRecycleHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PresenterCountryChoice extends PresenterAndroidBase {

    VhCountryChoice viewHolder;
    VmCountryChoice viewModel;

    /**
     * Hides the soft keyboard attached to v's window. HIDE_NOT_ALWAYS leaves it open if the user
     * explicitly opened it. The null check covers the case where the system service is not
     * available.
     */
    public void hideKeyboard(View v) {
        InputMethodManager im = ContextCompat.getSystemService(
                mFragmentActivity.getApplicationContext(), InputMethodManager.class);
        if (im != null) {
            im.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void initDataEvent(LifecycleOwner viewLifeCycleOwner) {
        // Each posted list replaces the adapter's whole contents rather than merging into them.
        // The cast relies on onInitView having already set an AdapterCountryChoice on vListRegion.
        viewModel.countryData.observe(viewLifeCycleOwner, new ChangeObserver<List<CountryInfo>>() {
            @Override
            public void onChangeWithCheck(List<CountryInfo> countryInfos) {
                final AdapterCountryChoice adapterCountryChoice = (AdapterCountryChoice) viewHolder.vListRegion.getAdapter();
                adapterCountryChoice.replaceData(countryInfos);
            }
        });
    }

    @Override
    public void initViewEvent() {
        viewHolder.vInputRegion.addTextChangedListener(new TextChangedListener() {

            @Override
            public void afterTextChanged(Editable s) {
                // This listener fires on every edit, including the setText("") from vCleanInput,
                // so clearing the box runs the filter again with an empty search string.
                if (s == null) {
                    return;
                }
                String searchContent = s.toString();
                List<CountryInfo> countryInfoList = DataRepoCountry.getInstance().getFilterData(searchContent);
                // getFilterData's result is sorted in place with CountryInfoComparator before it
                // is posted. postValue hands the list to the observer on the main thread.
                Collections.sort(countryInfoList, new CountryInfoComparator());
                //刷新UI
                viewModel.countryData.postValue(countryInfoList);
            }
        });

        viewHolder.vCancel.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        viewHolder.vCleanInput.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Clearing the text triggers afterTextChanged above, which reloads the list with
                // no search filter.
                viewHolder.vInputRegion.setText("");
            }
        });

        viewHolder.vListRegion.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The keyboard is hidden only when the user starts dragging. The settling and idle
                // states, and the side bar's scrollToPositionWithOffset, leave it alone.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    hideKeyboard(recyclerView);
                }
            }

        });

        // This one adapter instance serves both the item click and the side bar. replaceData
        // changes its data but never replaces the instance, so capturing it once is enough.
        final AdapterCountryChoice adapter = (AdapterCountryChoice) viewHolder.vListRegion.getAdapter();

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Reading from the adapter's current data makes index i match the filtered list on
                // screen, not the full country list.
                CountryInfo countryInfo = (CountryInfo) baseQuickAdapter.getData().get(i);
                // The code and name are copied into final locals because the confirm callback runs
                // later and must capture them.
                final String countryCode_ = countryInfo.getCode();
                final String countryName_ = countryInfo.getCountryName();
                //1 先弹窗展示选中情况
                DialogPromptSelectCountry.getInstance()
                        .setCountryName(countryName_)
                        .setOnConfirmEvent(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //2 选中后,做持久化处理
                                DataRepoCountryCode.getInstance().savePost(countryCode_);

                                //3 将选中的国家码返回
                                Intent intent = new Intent();
                                intent.putExtra("key_country_code", countryCode_);
                                // Puts the chosen code into the result intent under
                                // "key_country_code" with result code 1. This happens only after
                                // the code has been saved through savePost.
                                ActivityNavigator.setResult(mFragmentActivity, 1, intent);
                            }
                        })
                        .postShow(mFragmentActivity);
            }
        });

        viewHolder.vSiderBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A position of -1 means no entry starts with that letter, so the list does not
                // move. Offset 0 places the found entry at the top of the list.
                if (position != -1) {
                    ((LinearLayoutManager) viewHolder.vListRegion.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        //更新国家列表的数据
        mFragmentActivity.getLifecycle().addObserver(new LifecycleEventObserverBase() {

            // The list reloads on every resume, including the first one. This refreshes the data
            // when the user returns to the screen.
            @Override
            public void onResume() {
                super.onResume();
                viewModel.refreshCountryList(mFragmentActivity.getApplication());
            }

        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // The list starts empty and is filled later through countryData. It is bound here so the
        // later set-up methods can fetch it from vListRegion.
        AdapterCountryChoice adapter = new AdapterCountryChoice(new ArrayList<CountryInfo>());
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity, viewHolder.vListRegion, adapter);
        viewHolder.vListRegion.addItemDecoration(new DrawableDividerItemDecoration(mFragmentActivity));
    }
}
