/*
 * Runs the add-device screen. It builds a multi-line tip from five string resources and, when next
 * is tapped, picks the bind state from the scanned QR info held in the shared view model. The
 * changeText helper colours consecutive ranges of a string with colour resources.
 */
package com.pw.app.ipcpro.presenter.bind;

import app.click.ThrottleClickListener;

import app.tracking.IntTrackedValue;

import com.pw.app.ipcpro.utils.ViewUtils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.viewholder.VhBindAddDevice;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.core.model.PwModQrInfo;

import resources.ResourceHelper;

public class PresenterBindAddDevice extends PresenterAndroidBase {
    
    VhBindAddDevice vh;
    VmBind vm;

    /**
     * textLength holds end offsets and textColor holds colour resource ids. Colour 0 spans 0 to
     * textLength[0], each middle colour spans from the previous end to its own end, and the last
     * colour runs from the previous end to one before the string's end. For "abcdefgh" with ends
     * {3,5} and three colours, the ranges are 0-3, 3-5 and 5-7. Offsets outside the string make
     * setSpan throw IndexOutOfBoundsException.
     */
    public SpannableString changeText(Context mContext, String text, int[] textLength, int[] textColor){
        SpannableString spannableString = new SpannableString(text);
        for(int cn=0;cn<textColor.length;cn++){
            if (cn==0){
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,textColor[cn])),0,textLength[0], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }else{
                if (cn == textColor.length-1){
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,textColor[cn])),textLength[cn-1],spannableString.length()-1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }else{
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,textColor[cn])),textLength[cn-1],textLength[cn], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableString;
    }

    @Override
    public void initData(Fragment fragment) {
        vm = new ViewModelProvider(mFragmentActivity).get(VmBind.class);
    }

    @Override
    public void initViewEvent() {
        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // back to the QR code step
                vm.workFlowBind.postValue(new IntTrackedValue(1));
            }
        });

        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // getQrInfo may return null. Null is treated like any flag value other than 1, so
                // the flow goes to state 43.
                PwModQrInfo qrInfo = vm.getQrInfo();

                // 53: WAN bind, 43: 4G bind
                if (qrInfo != null && qrInfo.getUlBe4GInNet() == 1) {
                    vm.workFlowBind.postValue(new IntTrackedValue(53));
                } else {
                    vm.workFlowBind.postValue(new IntTrackedValue(43));
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
        int ctrlRadius = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.ctrlRadius);
        ViewUtils.cornerRadius(vh.vNext, ctrlRadius);


        String tipHeader = mFragmentActivity.getString(R.string.addDeviceTipHeader);
        String tipFirst = mFragmentActivity.getString(R.string.addDeviceTipFirst);
        String tipSecond = mFragmentActivity.getString(R.string.addDeviceTipSecond);
        String tipThird = mFragmentActivity.getString(R.string.addDeviceTipThird);
        String tipFooter = mFragmentActivity.getString(R.string.addDeviceTipFooter);

        // Puts the header, the three tips on one line joined by spaces, and the footer on separate
        // lines. For example, header H, tips A, B, C and footer F give "H\nA B C\nF".
        String text2 = tipHeader + "\n" +
                tipFirst + " " + tipSecond + " " + tipThird + "\n" +
                tipFooter;

        vh.tv2.setText(text2);


    }


    @Override
    public void initDataEvent(LifecycleOwner owner) {

    }


}
