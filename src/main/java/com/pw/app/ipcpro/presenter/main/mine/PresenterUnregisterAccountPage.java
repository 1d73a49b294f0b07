/*
 * Drives the account-deletion page by choosing how the user proves ownership before the account is
 * removed. initData reads the phone, email and Google binding states and the login parameters once
 * from the shared view models. The unregister button uses those values to pick one path: a
 * phone-or-email choice sheet, a verification-code page, a Google sign-in, or a password page.
 * Google sign-in results come back through liveDataThirdAuthInfo and continue in
 * toUnregisterGoogle, which verifies the third-party token and then asks for the account to be
 * unregistered. initData must run before the click handlers, because they read its fields.
 */
package com.pw.app.ipcpro.presenter.main.mine;

import resources.ResourceHelper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.account.ModThirdAuthInfo;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhUnregisterAccountPage;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.crypto.ShaUtil;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountState;
import com.pw.sdk.core.param.sys.ParamLogin;

import app.dialog.DialogBottomSheetList;
import app.dialog.ListItem;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import observer.ChangeObserver;

public class PresenterUnregisterAccountPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterUnregisterAccountPage";
    VhUnregisterAccountPage vh;

    /**
     * Built on first use by getSheetDialogDataList and then reused, so the sheet's two rows are
     * created only once.
     */
    List<ListItem> sheetDialogDataList;
    /**
     * Holds the sheet that is showing, or null when none is; closeSheetDialog resets it to null.
     */
    DialogBottomSheetList dialogSheetList;

    VmPersonalInfo vmPersonalInfo;
    ParamLogin paramLogin;
    /**
     * Read once in initData, so the click handler acts on the bindings as they were then, not on
     * later changes.
     */
    PwUserBindThirdAccountState phoneState;
    PwUserBindThirdAccountState emailState;
    PwUserBindThirdAccountState googleState;
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * Item id 0 is the phone row and id 1 the email row, matching the positions 0 and 1 that the
     * sheet's click callback handles; the strings come from mFragmentActivity, so this must run
     * after the presenter has its activity.
     */
    public List<ListItem> getSheetDialogDataList() {
        if (sheetDialogDataList == null) {
            sheetDialogDataList = new ArrayList<>(2);
            ListItem sheetItem = new ListItem(0,
                    ResourceHelper.getString2(mFragmentActivity, R.string.unregister_verify_phone), false);
            sheetDialogDataList.add(sheetItem);
            sheetItem = new ListItem(1, ResourceHelper.getString2(mFragmentActivity, R.string.unregister_verify_email), false);
            sheetDialogDataList.add(sheetItem);
        }

        return sheetDialogDataList;
    }

    @Override
    public void initData(Fragment fragment) {
        vmPersonalInfo = new ViewModelProvider(mFragmentActivity)
                .get(VmPersonalInfo.class);
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity)
                .get(VmAccountLoginMaster.class);

        paramLogin = vmPersonalInfo.appClient.getAccountParamLogin();

        // The ids 52, 51 and 1 select the phone, email and Google binding states that the click
        // handler checks.
        phoneState = vmAccountLoginMaster.getBindThirdAccountState(52);
        emailState = vmAccountLoginMaster.getBindThirdAccountState(51);
        googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
        Logger.log(TAG + " [accountOperate]initData - phoneState: " + phoneState
                + " emailState: " + emailState + " googleState: " + googleState);
    }

    @Override
    public void initDataEvent(LifecycleOwner owner) {
        super.initDataEvent(owner);

        // Receives the result of the googleAuth calls made from the unregister button, which pass
        // auth target 2.
        vmAccountLoginMaster.liveDataThirdAuthInfo.observe(owner, new ChangeObserver<ModThirdAuthInfo>() {
            @Override
            public void onChangeWithCheck(ModThirdAuthInfo info) {
                Logger.log(TAG + " [accountOperate]liveDataGoogleSignAccount.observe - ModThirdAuthInfo: " + info);
                // Clears the shared value before handling it, so this result is not processed
                // again by a later observer of the same view model.
                vmAccountLoginMaster.liveDataThirdAuthInfo.clear();

                // Only target 2 is handled; results for any other target are ignored here.
                switch (info.authTarget) {
                    case 2: {
                        // On success the Google id and token are stored in the shared accountInfo,
                        // which toUnregisterGoogle reads. Otherwise a toast tells failure apart
                        // from unavailability.
                        if (info.isAuthAvailable()) {
                            vmAccountLoginMaster.accountInfo.setThirdId(info.id);
                            vmAccountLoginMaster.accountInfo.setThirdToken(info.token);

                            toUnregisterGoogle();
                        } else {
                            if (info.isAuthFailed()) {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.third_auth_failed);
                            } else {
                                ToastUtils.showToastByResId(mFragmentActivity, R.string.third_auth_unavailable);
                            }
                        }

                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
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

        vh.vUnregisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first match wins. For example, an account bound
                // to both phone and email gets the choice sheet even if Google is bound too; one
                // with only email bound goes to the code page with 31.
                if (phoneState.isBind() && emailState.isBind()) {
                    showSheetDialog();
                } else if (phoneState.isBind()) {
                    vmAccountLoginMaster.accountInfo.setAccount(phoneState.bindId);
                    addFragment(R.id.fragment_container,
                            FragmentAccountVerifyCodePage.newInstance(30));
                } else if (emailState.isBind()) {
                    vmAccountLoginMaster.accountInfo.setAccount(emailState.bindId);
                    addFragment(R.id.fragment_container,
                            FragmentAccountVerifyCodePage.newInstance(31));
                } else if (googleState.isBind() && !vmAccountLoginMaster.isCnRegion()) {
                    vmAccountLoginMaster.googleAuth(mFragmentActivity, 2);
                } else if (paramLogin.isAccountGoogle()) {
                    vmAccountLoginMaster.googleAuth(mFragmentActivity, 2);
                } else if (vmPersonalInfo.appClient.getAccountParamLogin().isAccountPhoneOneTap()) {
                    // For a one-tap phone login, a third-party account without a set password is
                    // sent to the code page; otherwise it goes to the password page with account
                    // type 3.
                    boolean isThirdUnInitPassword = vmPersonalInfo.accountClient.getAccountLoginResp()
                            .isThirdUnInitPassword();
                    Logger.log(TAG + " [accountOperate]vUnregisterBtn.click " +
                            " - isAccountPhoneOneTap, isThirdUnInitPassword: " + isThirdUnInitPassword);

                    if (isThirdUnInitPassword) {
                        vmAccountLoginMaster.accountInfo.setAccount(vmPersonalInfo.appClient.getUserName());
                        addFragment(R.id.fragment_container,
                                FragmentAccountVerifyCodePage.newInstance(30));
                    } else {
                        vmAccountLoginMaster.accountInfo.setAccount(vmPersonalInfo.appClient.getUserName());
                        vmAccountLoginMaster.accountInfo.setAccountType(3);
                        addFragment(R.id.fragment_container,
                                FragmentAccountSetUpPasswordPage.newInstance(32));
                    }
                } else {
                    // Every remaining account goes to the password page with 32; only the account
                    // type differs: 3 for phone, 2 for email and 1 for any other login.
                    vmAccountLoginMaster.accountInfo.setAccount(vmPersonalInfo.appClient.getUserName());

                    if (paramLogin.isAccountPhone()) {
                        vmAccountLoginMaster.accountInfo.setAccountType(3);

                        addFragment(R.id.fragment_container,
                                FragmentAccountSetUpPasswordPage.newInstance(32));
                    } else if (paramLogin.isAccountEmail()) {
                        vmAccountLoginMaster.accountInfo.setAccountType(2);

                        addFragment(R.id.fragment_container,
                                FragmentAccountSetUpPasswordPage.newInstance(32));
                    } else {
                        vmAccountLoginMaster.accountInfo.setAccountType(1);

                        addFragment(R.id.fragment_container,
                                FragmentAccountSetUpPasswordPage.newInstance(32));
                    }
                }
            }
        });
    }

    /**
     * Closes any open sheet first, so repeated clicks never stack two sheets.
     */
    public void showSheetDialog() {
        closeSheetDialog();

        dialogSheetList = new DialogBottomSheetList(mFragmentActivity)
                .setHideTitle(true)
                .setItems(getSheetDialogDataList())
                .setItemClickCallback(new DialogBottomSheetList.OnItemClickCallback() {
                    @Override
                    public void onItemClickListener(int position, ListItem item) {
                        Logger.log(TAG + " [accountOperate]showSheetDialog - onItemClickListener " +
                                "position: " + position + " item: " + item);
                        closeSheetDialog();

                        // Each position sets the matching bound id as the account before opening
                        // the code page, 30 for phone or 31 for email; any other position only
                        // closes the sheet.
                        if (position == 0) {
                            vmAccountLoginMaster.accountInfo.setAccount(phoneState.bindId);
                            addFragment(R.id.fragment_container,
                                    FragmentAccountVerifyCodePage.newInstance(30));
                        } else if (position == 1) {
                            vmAccountLoginMaster.accountInfo.setAccount(emailState.bindId);
                            addFragment(R.id.fragment_container,
                                    FragmentAccountVerifyCodePage.newInstance(31));
                        }
                    }
                }).create();
        dialogSheetList.show();
    }

    /**
     * Setting the field to null makes a second call do nothing.
     */
    public void closeSheetDialog() {
        if (dialogSheetList != null) {
            dialogSheetList.dismiss();
            dialogSheetList = null;
        }
    }

    /**
     * Runs two async steps in a fixed order: first verify the stored Google token, then unregister
     * with the value 1. The timed tip shown here is closed on every path that ends.
     */
    void toUnregisterGoogle() {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        vmAccountLoginMaster.requestThirdVerifyTokenAsync(vmAccountLoginMaster.accountInfo,
                new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean ok) {
                        Logger.log(TAG + " [accountOperate]toBindGoogle - requestThirdVerifyTokenAsync onCallback: " + ok);
                        if (ok) {
                            // The token is replaced in place by its SHA-256 hash after
                            // verification. Verification therefore sees the raw token and the
                            // unregister request sees the hash, and accountInfo keeps the hashed
                            // value afterwards.
                            vmAccountLoginMaster.accountInfo.setThirdToken(
                                    ShaUtil.sha256(vmAccountLoginMaster.accountInfo.getThirdToken()));

                            vmAccountLoginMaster.unregisterThirdAccountAsync(
                                    mFragmentActivity, 1,
                                    new ICallbackP1<Boolean>() {
                                        @Override
                                        public void onCallback(Boolean ok) {
                                            // The tip closes whether or not unregistering
                                            // succeeded; only success goes to the login screen. On
                                            // failure this callback shows no message.
                                            DialogTimedTip.getInstance().postClose();
                                            if (ok) {
                                                // The login activity is started with the back stack
                                                // cleared above it.
                                                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                                            }
                                        }
                                    });
                        } else {
                            // A failed verification stops here, so no unregister request is sent.
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.third_verify_token_failed);
                        }
                    }
                });
    }
}
