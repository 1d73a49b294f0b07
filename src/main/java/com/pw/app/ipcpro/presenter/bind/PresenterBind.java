/*
 * Drives the bind activity's screen flow by observing the view model's integer workflow state and,
 * for each new state, swapping the matching fragment into one container view. Other presenters
 * move the flow forward or back by posting state numbers to the same shared value, so this
 * observer is the one place that maps numbers to screens. State 0 finishes the activity, and a
 * repeat of the current state is ignored. A known number replaces the container's fragment in a
 * single transaction. After each switch it logs the view model's attributes and, half a second
 * later, the fragments the manager holds.
 */
package com.pw.app.ipcpro.presenter.bind;

import observer.ChangeObserver;

import app.tracking.IntTrackedValue;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.component.bind.ActivityBind;
import com.pw.app.ipcpro.component.bind.FragmentBind4gAddDeviceExplain1;
import com.pw.app.ipcpro.component.bind.FragmentBind4gAddDeviceExplain2;
import com.pw.app.ipcpro.component.bind.FragmentBindAddDevice;
import com.pw.app.ipcpro.component.bind.FragmentBindApAutoGuide;
import com.pw.app.ipcpro.component.bind.FragmentBindApCheck;
import com.pw.app.ipcpro.component.bind.FragmentBindApConnectFail;
import com.pw.app.ipcpro.component.bind.FragmentBindApManualGuide;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceStateCheck;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceStateCheckV2PowerOn;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceStateCheckV2RedLightFlash;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceStateCheckV2RedLightFlashHelp;
import com.pw.app.ipcpro.component.bind.FragmentBindDeviceType;
import com.pw.app.ipcpro.component.bind.FragmentBindGetWifi;
import com.pw.app.ipcpro.component.bind.FragmentBindNetworkMode;
import com.pw.app.ipcpro.component.bind.FragmentBindQrCode;
import com.pw.app.ipcpro.component.bind.FragmentBindSelectCountry;
import com.pw.app.ipcpro.component.bind.FragmentBindServerPairFail;
import com.pw.app.ipcpro.component.bind.FragmentBindStartBind;
import com.pw.app.ipcpro.component.bind.FragmentBindStartBind4gIpc;
import com.pw.app.ipcpro.component.bind.FragmentBindStartBindWan;
import com.pw.app.ipcpro.component.bind.FragmentBrandTypeSelect;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindConnectWireWan;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindStartBindWire;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindWireSearch;
import com.pw.app.ipcpro.component.bind.wire.FragmentBindWireWanFail;
import com.pw.app.ipcpro.viewholder.VhBind;
import com.pw.app.ipcpro.viewmodel.bind.VmBind;
import com.pw.sdk.android.util.ClassUtil;

import logging.Logger;

/**
 * Only initDataEvent is overridden, so all routing of the bind flow happens inside the one
 * observer registered there.
 */
public class PresenterBind extends PresenterAndroidBase {
    private static final String TAG = "PresenterBind";

    //region variables
    VhBind vh;
    /**
     * Shared bind view model: its workFlowBind value drives the routing, and its brand series
     * decides which screen state 10 shows.
     */
    VmBind vm;
    //endregion

    //region methods

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        //region liveData workFlowBind
        vm.workFlowBind.observe(owner, new ChangeObserver<IntTrackedValue>() {
            // Last state this observer acted on, starting at 0. Because state 0 exits before it is
            // stored, the first non-zero state always passes the duplicate check. The field lives
            // in the anonymous observer, so a newly registered observer starts again from 0.
            int currentState = 0;

            // Step order matters. The activity's stopPlay runs first, so it runs even for the exit
            // state and for repeated states. Exit is handled next, then duplicate filtering, then
            // the fragment swap. mFragmentActivity must be an ActivityBind, or the cast throws
            // ClassCastException.
            @Override
            public void onChangeWithCheck(IntTrackedValue value) {
                ((ActivityBind) mFragmentActivity).stopPlay();

                int newState = value.getCurrent();

                // state 0 means the bind flow is finished
                if (newState == 0) {
                    Logger.d("[" + TAG + "]workFlowBind.observe: STATE_EXIT, finish activity.");
                    // Returning right after finish leaves currentState unchanged and begins no
                    // transaction.
                    mFragmentActivity.finish();
                    return;
                }

                // If the same state is posted twice, for example two quick taps that both post 40,
                // the second post returns here and no second replace runs.
                if (newState == currentState) {
                    Logger.d("[" + TAG + "]workFlowBind.observe:\u3000WorkFlowBind already in state(" + newState + "), return.");
                    return;
                }
                // Stored before the switch, so a number with no matching case still becomes the
                // current state, even though the screen does not change.
                currentState = newState;

                // Every step of the flow lives in this one container, so each replace removes
                // whichever bind fragment was shown before.
                int layoutId = R.id.fcv_container;
                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();

                // Case numbers are not in numeric order, and the log label beside each names the
                // step. A number with no case reaches commit with an empty transaction.
                switch (newState) {
                    case 30:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_COUNTRY_SELECT");
                        transaction.replace(layoutId, FragmentBindSelectCountry.getInstance());
                        break;
                    case 51:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_NETWORKING_MODE");
                        transaction.replace(layoutId, FragmentBindNetworkMode.getInstance());
                        break;
                    case 1:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_QR");
                        transaction.replace(layoutId, FragmentBindQrCode.getInstance());
                        break;
                    case 2:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_DEVICE_TYPE");
                        transaction.replace(layoutId, FragmentBindDeviceType.getInstance());
                        break;
                    case 10: {
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_DEVICE_STATE_CHECK");
                        String brandSeries = vm.getBrandSeries();
                        // Brand series is compared as a string. Any of "2" to "7" gets
                        // FragmentBindDeviceStateCheck. Any other value, including null
                        // (TextUtils.equals returns false for it), gets the V2 power-on screen.
                        // For example, "5" leads to the first screen and "8" to the second.
                        if (TextUtils.equals(brandSeries, "3") || TextUtils.equals(brandSeries, "2")
                                || TextUtils.equals(brandSeries, "4") || TextUtils.equals(brandSeries, "6")
                                || TextUtils.equals(brandSeries, "5") || TextUtils.equals(brandSeries, "7") ) {
                            transaction.replace(layoutId, FragmentBindDeviceStateCheck.getInstance());
                        }
                        else {
                            transaction.replace(layoutId, FragmentBindDeviceStateCheckV2PowerOn.getInstance());
                        }
                        break;
                    }
                    case 13:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_GET_WIFI");
                        transaction.replace(layoutId, FragmentBindGetWifi.getInstance());
                        break;
                    case 14:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_BIND");
                        transaction.replace(layoutId, FragmentBindStartBind.getInstance());
                        break;
                    case 31:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_AUTO_AP_GUIDE");
                        transaction.replace(layoutId, FragmentBindApAutoGuide.getInstance());
                        break;
                    case 32:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_AUTO_AP_CHECK");
                        transaction.replace(layoutId, FragmentBindApCheck.getInstance());
                        break;
                    case 33:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_AP_CHECK_FAIL");
                        transaction.replace(layoutId, FragmentBindApConnectFail.getInstance());
                        break;
                    case 34:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_MANUAL_AP_GUIDE");
                        transaction.replace(layoutId, FragmentBindApManualGuide.getInstance());
                        break;
                    case 41:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_WIRE_BIND");
                        transaction.replace(layoutId, FragmentBindStartBindWire.getInstance());
                        break;
                    case 53:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_BIND_WAN");
                        transaction.replace(layoutId, FragmentBindStartBindWan.getInstance());
                        break;
                    case 52:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_CONNECT_WIRE_WAN");
                        transaction.replace(layoutId, FragmentBindConnectWireWan.getInstance());
                        break;
                    case 40:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_WIRE_SEARCH_DEVICE");
                        transaction.replace(layoutId, FragmentBindWireSearch.getInstance());
                        break;
                    case 42:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_ADD_DEVICE");
                        transaction.replace(layoutId, FragmentBindAddDevice.getInstance());
                        break;
                    case 50:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_SERVER_PAIR_FAIL");
                        transaction.replace(layoutId, FragmentBindServerPairFail.getInstance());
                        break;
                    case 49:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_WIRE_WAN_BIND_FAIL");
                        transaction.replace(layoutId, FragmentBindWireWanFail.getInstance());
                        break;
                    case 48:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_BRAND_TYPE_SELECT");
                        transaction.replace(layoutId, FragmentBrandTypeSelect.getInstance());
                        break;
                    case 44:
                        Logger.log("[" + TAG + "]workFlowBind.observe: BIND_4G_ADD_DEVICE_EXPLAIN1");
                        transaction.replace(layoutId, FragmentBind4gAddDeviceExplain1.getInstance());
                        break;
                    case 45:
                        Logger.log("[" + TAG + "]workFlowBind.observe: BIND_4G_ADD_DEVICE_EXPLAIN2");
                        transaction.replace(layoutId, FragmentBind4gAddDeviceExplain2.getInstance());
                        break;
                    case 43:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_BIND_4G");
                        transaction.replace(layoutId, FragmentBindStartBind4gIpc.getInstance());
                        break;
                    case 61:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_DEVICE_STATE_CHECK_V2_RED_LIGHT_FLASH");
                        transaction.replace(layoutId, FragmentBindDeviceStateCheckV2RedLightFlash.getInstance());
                        break;
                    case 62:
                        Logger.log("[" + TAG + "]workFlowBind.observe: STATE_DEVICE_STATE_CHECK_V2_RED_LIGHT_FLASH_HELP");
                        transaction.replace(layoutId, FragmentBindDeviceStateCheckV2RedLightFlashHelp.getInstance());
                        break;

                }
                // commit schedules the transaction to run asynchronously on the main thread, so
                // the new fragment is not yet attached when the lines below run.
                transaction.commit();

                // Logs whatever ClassUtil.readClassAttr returns for the view model, once for each
                // accepted state change.
                Logger.log("[" + TAG + "]workFlowBind.observe vm: " + ClassUtil.readClassAttr(vm));
                // The fragment list is read 500 ms later on the main looper, after the
                // asynchronous commit has normally executed, so the log reflects the container
                // after the swap rather than before it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log("[" + TAG + "]workFlowBind.observe - fragments in activityBind fragmentManager: " + mFragmentActivity.getSupportFragmentManager().getFragments());
                    }
                }, 500);
            }
        });
        //endregion
    }

    //endregion
}
