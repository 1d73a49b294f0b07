/*
 * Runs the share notice screen: the back button closes the activity, and onInitView trims the
 * numbered list by hiding points 2 and 5 and renumbering points 3 and 4 as 2. and 3., the same
 * layout adjustment PresenterShare makes to its notice section. No data is observed.
 */
package com.pw.app.ipcpro.presenter.device.setting.share;

import app.click.ThrottleClickListener;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhShareNotice;

public class PresenterShareNotice extends PresenterAndroidBase {

	private static final String TAG = "PresenterShareNotice";

	VhShareNotice vh;

	@Override
	public void initData(FragmentActivity fragmentActivity) {
		super.initData(fragmentActivity);
	}

	@Override
	public void initDataEvent(LifecycleOwner observer) {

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
	public void onAfterInit() {
		super.onAfterInit();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onInitView() {
		super.onInitView();
		vh.vShareStr2.setVisibility(View.GONE);
		vh.vShareText2.setVisibility(View.GONE);

		vh.vShareText3.setText("2.");
		vh.vShareText4.setText("3.");
		vh.vShareStr5.setVisibility(View.GONE);
		vh.vShareText5.setVisibility(View.GONE);
	}

}
