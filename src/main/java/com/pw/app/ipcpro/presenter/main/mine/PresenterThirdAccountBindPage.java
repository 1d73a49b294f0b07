/*
 * Drives a page that shows whether the third-party account behind the Google bar is bound to the
 * user, and binds or unbinds it. Both view models come from the activity's ViewModelProvider, so
 * the bind-state map, auth results and accountInfo are shared with other presenters of that
 * activity. A click on the Google bar starts third-party auth, opens an unbind confirmation, or,
 * for a third-party login with at most one binding, offers the unregister page. Auth results come
 * back through liveDataThirdAuthInfo and lead to toBindGoogle. initData must run before
 * initDataEvent and initViewEvent, since both dereference vmAccountLoginMaster.
 */
package com.pw.app.ipcpro.presenter.main.mine;

import app.click.ThrottleClickListener;

import observer.ChangeObserver;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.main.mine.FragmentUnregisterAccountPage;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhThirdAccountBindPage;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountState;

import resources.ResourceHelper;

import ui.dialog.CommonAlertDialog;

import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public class PresenterThirdAccountBindPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterThirdAccountBindPage";
    VmPersonalInfo vmPersonalInfo;

    VmAccountLoginMaster vmAccountLoginMaster;

    VhThirdAccountBindPage vh;
    /**
     * Holds the alert currently shown, so closeDialog can dismiss it before another one replaces
     * it.
     */
    CommonAlertDialog dialogCommonAlert;

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void initData(Fragment fragment) {
        vmPersonalInfo = new ViewModelProvider(mFragmentActivity).get(VmPersonalInfo.class);
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Each new bind-state map, including those pushed by the refresh calls in this class,
        // relabels the Google bar.
        vmAccountLoginMaster.liveDataBindThirdAccountStateMap.observe(owner, new ChangeObserver<ConcurrentHashMap<Integer, PwUserBindThirdAccountState>>() {
            @Override
            public void onChangeWithCheck(ConcurrentHashMap<Integer, PwUserBindThirdAccountState> value) {
                Logger.info(TAG + " [accountOperate]liveDataBindThirdAccountStateMap.observe - value: " + value);
                updateUserBindThirdAccountUi(value);
            }
        });

        vmAccountLoginMaster.liveDataThirdAuthInfo.observe(owner, new ChangeObserver<ModThirdAuthInfo>() {
            @Override
            public void onChangeWithCheck(ModThirdAuthInfo authResult) {
                Logger.info(TAG + " [accountOperate]liveDataGoogleSignAccount.observe - ModThirdAuthInfo: " + authResult);
                // The value is cleared before any check, so it is consumed even when it targets
                // another key or reports a failure.
                vmAccountLoginMaster.liveDataThirdAuthInfo.clear();

                // Only target 1 is handled, the same key this page passes to googleAuth and to
                // every bind-state lookup.
                if (authResult.authTarget != 1) {
                    return;
                }

                // An unusable result shows the failed toast when isAuthFailed is true and the
                // unavailable toast otherwise; either way accountInfo is left untouched.
                if (!authResult.isAuthAvailable()) {
                    if (authResult.isAuthFailed()) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.third_auth_failed);
                    } else {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.third_auth_unavailable);
                    }
                    return;
                }

                // The id and token are stored on the shared accountInfo first because toBindGoogle
                // reads them from there rather than from the auth result.
                vmAccountLoginMaster.accountInfo.setThirdId(authResult.id);
                vmAccountLoginMaster.accountInfo.setThirdToken(authResult.token);
                toBindGoogle();
            }
        });
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toBackFragment();
            }
        });
        // --- google ---
        vh.vBarThirdGoogle.setOnBarArrowJumpListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // Key 1 is the state this page pairs with the Google bar; a bound state leads to
                // one of two dialogs, and an unbound state leads to auth.
                PwUserBindThirdAccountState googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
                if (googleState.isBind()) {
                    int bindCount = vmAccountLoginMaster.getBindThirdAccountBindCount();
                    Logger.info(TAG + " [accountOperate]vBarThirdGoogle.click - googleState.isBind, bindCount: " + bindCount
                            + ", isThirdPartyAccountFromApi: " + vmAccountLoginMaster.isThirdPartyAccountFromApi
                            + ", AccountType: " + vmAccountLoginMaster.accountClient.getParamLogin().getAccountType()
                    );
                    // 第三方帐号登录且只绑定一个帐号时，弹出提示框
                    if (vmAccountLoginMaster.isThirdPartyAccountFromApi && bindCount <= 1) {
                        closeDialog();
                        dialogCommonAlert = new CommonAlertDialog(mFragmentActivity)
                                .setTitle(ResourceHelper.getString(mFragmentActivity, R.string.third_only_account_title))
                                .setMessage(ResourceHelper.getString(mFragmentActivity, R.string.third_only_account_message))
                                .setNegativeText(ResourceHelper.getString(mFragmentActivity, R.string.third_only_account_action))
                                .setNegativeClickListener(new ThrottleClickListener() {
                                    @Override
                                    public void onThrottleClick(View v) {
                                        // The tip's only action opens the unregister page in the
                                        // main container instead of unbinding.
                                        addFragment(R.id.viewId_main_container, FragmentUnregisterAccountPage.newInstance());
                                    }
                                })
                                .show()
                        ;
                        // Returning here keeps the unbind dialog from being built on top of the
                        // tip.
                        return;
                    }
                    // 去解绑
                    closeDialog();
                    dialogCommonAlert = new CommonAlertDialog(mFragmentActivity)
                            .setTitle(ResourceHelper.getString(mFragmentActivity, R.string.unbind_title_prefix)
                                    + "Google"
                            )
                            .setMessage(mFragmentActivity.getString(R.string.unbind_message,
                                    "Google"))
                            .setNegativeClickListener(new ThrottleClickListener() {
                                @Override
                                public void onThrottleClick(View v) {
                                    // Unbinding only starts from the dialog's negative button,
                                    // which serves as the confirm action here.
                                    toUnbindGoogle();
                                }
                            })
                            .show()
                    ;
                    return;
                }
                // 去绑定
                vmAccountLoginMaster.googleAuth(mFragmentActivity, 1);
            }
        });

    }

    @Override
    public void onInitView() {
        super.onInitView();

        // 刷新用户绑定的第三方帐号
        vmAccountLoginMaster.liveDataBindThirdAccountStateMap.refresh();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    // -----------------------------------------------------------------------------------------------------------------

    void closeDialog() {
        if (dialogCommonAlert != null) {
            dialogCommonAlert.dismiss();
        }
        dialogCommonAlert = null;
    }

    void updateUserBindThirdAccountUi(ConcurrentHashMap<Integer, PwUserBindThirdAccountState> map) {
        // An empty map leaves the bar label as it was; the state itself is then read through the
        // view model's getter, not from the map.
        if (map.isEmpty()) {
            return;
        }

        PwUserBindThirdAccountState googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
        if (googleState.isBind()) {
            vh.vBarThirdGoogle.setBarFirstLineRightLeftTextRes(R.string.third_account_bound);
        } else {
            vh.vBarThirdGoogle.setBarFirstLineRightLeftTextRes(R.string.third_account_unbound);
        }
    }

    /**
     * A two-step async chain: verify the third-party token, then bind. The progress tip shown here
     * is closed on each outcome: by the verify-failure branch, or by the bind callback whatever
     * its result.
     */
    void toBindGoogle() {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        // 1. 先获取内部token
        vmAccountLoginMaster.requestThirdVerifyTokenAsync(vmAccountLoginMaster.accountInfo, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean result) {
                Logger.info(TAG + " [accountOperate]toBindGoogle - requestThirdVerifyTokenAsync onCallback: " + result);
                if (result) {
                    // Verification ran with the raw token; after it succeeds, the token on
                    // accountInfo is replaced in place by its SHA-256 digest, so both the bind
                    // call and the locally stored state use the hashed value.
                    vmAccountLoginMaster.accountInfo.setThirdToken(ShaUtil.sha256(vmAccountLoginMaster.accountInfo.getThirdToken()));
                    vmAccountLoginMaster.bindThirdAccountInAppAsync(
                            mFragmentActivity,
                            1,
                            new ICallbackP1<Boolean>() {
                                @Override
                                public void onCallback(Boolean result) {
                                    // Closed before the result is checked, so a failed bind also
                                    // removes the tip, but no toast is shown.
                                    DialogTimedTip.getInstance().postClose();
                                    if (result) {
                                        PwUserBindThirdAccountState googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
                                        // On success the local state for key 1 is filled with type
                                        // 1, the third-party id and the hashed token, so no
                                        // re-fetch is needed before the label changes.
                                        googleState.setData(1, vmAccountLoginMaster.accountInfo.getThirdId(), vmAccountLoginMaster.accountInfo.getThirdToken());
                                        // Refreshing lets the observer registered in initDataEvent
                                        // relabel the bar as bound.
                                        vmAccountLoginMaster.liveDataBindThirdAccountStateMap.refresh();
                                    }
                                }
                            }
                    );
                } else {
                    DialogTimedTip.getInstance().postClose();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.third_verify_failed);
                }
            }
        });
    }// end of toBindGoogle func

    /**
     * Shows the progress tip and closes it when the unbind call reports back, whatever the result;
     * a failed unbind leaves the local state and label unchanged.
     */
    void toUnbindGoogle() {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        vmAccountLoginMaster.unbindThirdAccountAsync(
                mFragmentActivity,
                1,
                new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean result) {
                        DialogTimedTip.getInstance().postClose();
                        if (result) {
                            PwUserBindThirdAccountState googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
                            // A successful unbind resets the key-1 state to type 0 with an empty
                            // id and token, and the refresh below lets the bar relabel as unbound.
                            googleState.setData(0, "", "");
                            vmAccountLoginMaster.liveDataBindThirdAccountStateMap.refresh();
                        }
                    }
                }
        );// end of unbindThirdAccountAsync
    }// end of toUnbindGoogle func


    // end of PresenterThirdAccountBindPage
}
