/*
 * Lists voice-assistant help entries on a screen whose back button finishes the activity. Each of
 * the three entries starts ActivityWebManual with a "fileType" extra naming the page: "echo" for
 * vAmazon, "google" for vGoogle and "tmall" for vTmall.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.click.IntervalClickListener;
import app.click.ThrottleClickListener;

import android.content.Intent;
import android.view.View;

import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.viewholder.VhAppSettingVoiceAccess;

public class PresenterAppSettingVoiceAccess extends PresenterAndroidBase {

    VhAppSettingVoiceAccess vh;

    @Override
    public void initViewEvent() {

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                mFragmentActivity.finish();
            }
        });

        // Each entry builds its own explicit Intent, so the extra key "fileType" and its value are
        // literal strings repeated in all three handlers. These clicks are wrapped in
        // IntervalClickListener, while the back button uses ThrottleClickListener.
        vh.vAmazon.setOnClickListener(new IntervalClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "echo");
                mFragmentActivity.startActivity(intent);
            }
        }));

        vh.vGoogle.setOnClickListener(new IntervalClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "google");
                mFragmentActivity.startActivity(intent);
            }
        }));

        vh.vTmall.setOnClickListener(new IntervalClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "tmall");
                mFragmentActivity.startActivity(intent);
            }
        }));
    }
}
