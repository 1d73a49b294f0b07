/*
 * Runs the account personal-info page: it shows the avatar, nickname, account, region and password
 * state, and sends taps on these bars to pickers, dialogs and account sub-pages. initData gets the
 * view models shared with the activity and creates the bind-state map holder. initDataEvent then
 * attaches observers in a chain: the bind-account list sets which bars are visible and fills the
 * map, and the map fills the text of those bars. onAfterInit starts the remote-control,
 * third-party and bind-list queries that feed this chain. Two flags are set just before opening
 * the name or password sub-pages and are read once in onResume, which reloads only the changed
 * bar.
 */
package com.pw.app.ipcpro.presenter.main.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.PermissionUtils;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.ActivityChangeName;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.component.common.countrychoice.ActivityCountryChoice;
import com.pw.app.ipcpro.component.main.mine.FragmentThirdAccountBindPage;
import com.pw.app.ipcpro.component.main.mine.FragmentUnregisterAccountPage;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SwitchImageDialog;
import com.pw.app.ipcpro.dialog.base.ConfirmCancelDialog;
import com.pw.app.ipcpro.helper.PermissionPopupHelper;
import com.pw.app.ipcpro.helper.PhotoHelper;
import com.pw.app.ipcpro.model.server.http.account.ModThirdRemoteControlData;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhPersonalInfoPage;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.viewmodel.main.mine.VmPersonalInfo;
import com.pw.app.ipcpro.widget.bar.OptionBarView;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;
import com.pw.sdk.core.model.account.PwAccountLoginResp;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountList;
import com.pw.sdk.core.model.account.PwUserBindThirdAccountState;
import com.pw.sdk.core.param.sys.ParamLogin;

import app.request.ImageDisplayOptions;

import ui.dialog.CommonAlertDialog;

import app.click.ThrottleClickListener;

import app.dialog.DialogBottomSheetList;
import app.dialog.ListItem;

import imageloading.GlideImageLoader;
import imageloading.ScaleTypeConstants;

import resources.ResourceHelper;

import navigation.ActivityNavigator;

import observable.ObservableValue;
import observer.ChangeObserver;

import com.un.componentax.act.ActivityResultHost;
import com.un.componentax.act.ActivityResultListener;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every field is package-private and is read by the anonymous listeners below, so it holds state
 * across the page's lifecycle callbacks instead of per call.
 */
public class PresenterPersonalInfoPage extends PresenterFragmentBase {
    private static final String TAG = "PresenterPersonalInfoPage";

    /**
     * Obtained from the activity's ViewModelProvider, so the sub-fragments opened on the same
     * activity share this instance; accountInfo is set here before opening verify pages.
     */
    VmAccountLoginMaster vmAccountLoginMaster;
    VmPersonalInfo vmPersonalInfo;
    VhPersonalInfoPage vh;

    /**
     * Read once in initData and never refreshed; it fills the account bar, is the text copied to
     * the clipboard, and is the nickname fallback.
     */
    String userName;
    /**
     * Snapshot taken in initData; it decides both whether the account bar gets the copy listener
     * and whether it shows the copy icon, so the two always match.
     */
    ParamLogin paramLogin;

    /**
     * Set just before opening the change-name screen and cleared in onResume, so the nickname is
     * reloaded once per visit to that screen.
     */
    boolean isRefreshNicker;
    /**
     * Set only when the password set-up page opens for an account without an initial password;
     * onResume clears it and refreshes the password label.
     */
    boolean isCheckThirdInitialPassword;

    //dialog
    DialogBottomSheetList dialogSheetList;
    /**
     * At most one alert is referenced at a time; closeDialog dismisses and drops the previous one
     * before a new one is built.
     */
    CommonAlertDialog dialogCommonAlert;

    //手机设置
    List<ListItem> userPhoneSheetDialogDataList;
    //邮箱设置
    List<ListItem> userEmailSheetDialogDataList;

    /**
     * Must run before initDataEvent, which observes liveDataBindThirdAccountStateMap; that holder
     * is created at the end of this method.
     */
    @Override
    public void initData(Fragment fragment) {
        // Both view models are scoped to the activity, not the fragment, so data loaded here is
        // visible to the sub-fragments added to fragment_container.
        vmPersonalInfo = new ViewModelProvider(mFragmentActivity).get(VmPersonalInfo.class);
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);

        userName = vmPersonalInfo.appClient.getUserName();
        paramLogin = vmPersonalInfo.appClient.getAccountClient().getParamLogin();

        Logger.log("PresenterPersonalInfoPage initData - userName: " + userName + "\n paramLogin: " + paramLogin);

        vmAccountLoginMaster.initData(false);

        // A new holder is assigned on each initData, and the observer registered in initDataEvent
        // attaches to this instance; the bind-list observer is what later sets its value.
        vmAccountLoginMaster.liveDataBindThirdAccountStateMap = new ObservableValue<>();
    }

    /**
     * Three observers form one chain: remote-control data and the bind list set bar visibility,
     * and the bind list also fills the state map whose observer writes bar texts.
     */
    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);

        vmAccountLoginMaster.liveDataThirdRemoteControl.observe(lifecycleOwner, new ChangeObserver<ModThirdRemoteControlData>() {
            @Override
            public void onChangeWithCheck(ModThirdRemoteControlData modThirdRemoteControlData) {
                // The third-account bar stays hidden unless the bind-list holder exists; when it
                // does, the remote-control data decides visibility.
                boolean isShowThirdGoogleEnable = false;
                if (vmPersonalInfo.liveDataUserBindThirdAccount != null) {
                    isShowThirdGoogleEnable = vmAccountLoginMaster.isShowThirdGoogleEnable(modThirdRemoteControlData);
                }
                vh.vBarThirdAccountBind.setBarVisible(isShowThirdGoogleEnable);
            }
        });

        vmPersonalInfo.liveDataUserBindThirdAccount.observe(lifecycleOwner, new ChangeObserver<PwUserBindThirdAccountList>() {
            @Override
            public void onChangeWithCheck(PwUserBindThirdAccountList pwUserBindThirdAccountList) {
                Logger.log("PresenterPersonalInfoPage [accountOperate]liveDataUserBindThirdAccount.observe - useBindThirdAccountList: " + pwUserBindThirdAccountList);
                // On a failed query all three binding bars are hidden and the unregister bar
                // switches to refresh style; tapping it runs the load-refresh listener, which
                // queries again and skips the cache.
                if (pwUserBindThirdAccountList.isFailed()) {
                    vh.vBarUserPhone.setBarVisible(false);
                    vh.vBarUserEmail.setBarVisible(false);
                    vh.vBarThirdAccountBind.setBarVisible(false);
                    vh.vBarUnregisterAccount.setBarLoadRefreshStyle();
                } else {
                    // The login response decides which bars make sense: a bar for the type the
                    // user logged in with is not offered for binding.
                    PwAccountLoginResp accountLoginResp = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp();
                    Logger.log("PresenterPersonalInfoPage [accountOperate]liveDataUserBindThirdAccount.observe - accountLoginResp: " + accountLoginResp);

                    final String countryCode = vmAccountLoginMaster.getCountryCode();
                    // Example: if the region supports phone and the login was by email, isPhone()
                    // is false and the phone bar is shown; a phone login hides it.
                    vh.vBarUserPhone.setBarVisible(PwSdkVerify.PwVerifyUser.isRegionSupportPhone(countryCode) && !accountLoginResp.isPhone());
                    // With the product check true, the email bar is always shown and the
                    // third-account bar is left as it was; otherwise email follows the login type
                    // and the third bar follows the last remote-control value.
                    if (Constant.isProductYuanLi("yuanli")) {
                        vh.vBarUserEmail.setBarVisible(true);
                    } else {
                        vh.vBarUserEmail.setBarVisible(!accountLoginResp.isEmail());
                        vh.vBarThirdAccountBind.setBarVisible(vmAccountLoginMaster.isShowThirdGoogleEnable(vmAccountLoginMaster.liveDataThirdRemoteControl.getValue()));
                    }
                    // Restores the unregister bar to its normal jump style, undoing the refresh
                    // style a previous failure may have set.
                    vh.vBarUnregisterAccount.setBarFirstLineRightRightGoIconStyle();
                    // Setting the map triggers the map observer, which calls
                    // updateUserBindThirdAccountUi; this must come after the visibility calls
                    // above because that method fills only bars that are visible.
                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.setValue(pwUserBindThirdAccountList.convertToBindThirdAccountStateThirdTypeMap());
                }
            }
        });

        //第三方账号绑定_相关Ui修改
        vmAccountLoginMaster.liveDataBindThirdAccountStateMap.observe(lifecycleOwner, new ChangeObserver<ConcurrentHashMap<Integer, PwUserBindThirdAccountState>>() {
            @Override
            public void onChangeWithCheck(ConcurrentHashMap<Integer, PwUserBindThirdAccountState> value) {
                Logger.log("PresenterPersonalInfoPage [accountOperate]liveDataBindThirdAccountStateMap.observe - value: " + value);
                // Called for every new map value, including the one set by a retry or a
                // region-switch refresh.
                updateUserBindThirdAccountUi(value);
            }
        });
    }

    /**
     * Attaches click handlers to every bar; the handlers for the binding bars are attached
     * separately in userThirdBindViewEvent at the end.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole activity, not just this fragment.
                mFragmentActivity.finish();
            }
        });
        vh.vUserAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices dismiss the dialog first and then request their permission, so the
                // permission popup is not drawn over the picker dialog.
                SwitchImageDialog dialogSwitchImage = SwitchImageDialog.create();
                dialogSwitchImage.setAlbumListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //从相册中选择
                        dialogSwitchImage.dismiss();

                        // Asks for the STORAGE group with a popup anchored on the back view; the
                        // photo picker opens only from onGranted.
                        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> grantedList) { //选择了从系统相册中选择

                                PhotoHelper.TakePhotoCallback takePhotoCallback = new PhotoHelper.TakePhotoCallback() {
                                    @Override
                                    public void onTakePhotoSuccess(Bitmap bitmap, String mFileUrl) {
                                        Logger.log("PresenterPersonalInfoPage takePhotoFromAlbum - onTakePhotoSuccess, path: " + mFileUrl);
                                        // The chosen bitmap is shown at once; the upload then runs
                                        // on a background thread while the timed tip is visible.
                                        GlideImageLoader.loadBitmap(mFragmentActivity, bitmap, vh.vUserAvatar, ImageDisplayOptions.defaultOptions());
                                        DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                        ThreadExeUtil.execGlobal("UploadAvatar", new Runnable() {
                                            @Override
                                            public void run() {
                                                // setSelectPhotoSync is a blocking call, so it runs
                                                // on the UploadAvatar worker; the tip is closed from
                                                // that worker through postClose once the call
                                                // returns.
                                                vmPersonalInfo.setSelectPhotoSync(bitmap, mFileUrl);
                                                DialogTimedTip.getInstance().postClose();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onTakePhotoResultFailed(String errText) {
                                        Logger.log("PresenterPersonalInfoPage takePhotoFromAlbum - msg: " + errText);
                                    }
                                };
                                PhotoHelper.pickPhotoFromAlbum(mFragmentActivity, takePhotoCallback);
                            }

                            @Override
                            public void onDenied(List<String> deniedList, List<String> grantedList) {
                                // On denial a confirm dialog explains the need for the permission;
                                // confirm opens this package's system app-details settings page,
                                // and cancel only logs.
                                String dialogDesText = mFragmentActivity.getString(R.string.storage_permission_denied_tip);
                                ConfirmCancelDialog.getInstance().setContentText(dialogDesText).isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.log("[PresenterPersonalInfoPage]checkPermissionIdle() onDenied=>Dialog confirm.");
                                        //去设置app的权限界面
                                        Intent intent = new Intent();
                                        // NEW_TASK is added before the settings activity is
                                        // started from this activity context.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                        intent.setData(uri);
                                        mFragmentActivity.startActivity(intent);
                                    }
                                }).setOnCancelEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.log("[PresenterPersonalInfoPage]checkPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                    }
                                }).postShow(mFragmentActivity);
                            }
                        }, "STORAGE");
                    }
                });

                dialogSwitchImage.setCameraListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //选择了从系统相机中选择
                        dialogSwitchImage.dismiss();

                        PermissionPopupHelper.requestPermissionWithPopup(mFragmentActivity, vh.vBack, new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> grantedList) {
                                PhotoHelper.TakePhotoCallback takePhotoCallback = new PhotoHelper.TakePhotoCallback() {
                                    @Override
                                    public void onTakePhotoSuccess(Bitmap bitmap, String mFileUrl) {
                                        Logger.log("PresenterPersonalInfoPage takePhotoFromCamera - onTakePhotoSuccess, path: " + mFileUrl);
                                        // The camera path loads the saved file by path with center
                                        // crop and the default avatar as placeholder, instead of
                                        // the bitmap the album path uses.
                                        GlideImageLoader.loadWithRequestListener(
                                                mFragmentActivity,
                                                vh.vUserAvatar,
                                                ScaleTypeConstants.CENTER_CROP,
                                                mFileUrl,
                                                R.mipmap.default_avatar,
                                                ImageDisplayOptions.defaultOptions(),
                                                null
                                        );
                                        // Same upload sequence as the album branch: show the tip,
                                        // upload on a worker, and close the tip there.
                                        DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                        ThreadExeUtil.execGlobal("UploadAvatar", new Runnable() {
                                            @Override
                                            public void run() {
                                                vmPersonalInfo.setSelectPhotoSync(bitmap, mFileUrl);
                                                DialogTimedTip.getInstance().postClose();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onTakePhotoResultFailed(String errText) {
                                        Logger.log("PresenterPersonalInfoPage takePhotoFromCamera - msg: " + errText);
                                    }
                                };

                                PhotoHelper.takePhotoWithCamera(mFragmentActivity, takePhotoCallback);
                            }

                            @Override
                            public void onDenied(List<String> deniedList, List<String> grantedList) {
                                // Same settings redirect as the storage denial, with the camera
                                // text.
                                String dialogDesText = mFragmentActivity.getString(R.string.camera_permission_denied_tip);
                                ConfirmCancelDialog.getInstance().setContentText(dialogDesText).isShowPrompt(false).isContextCenter(true).setOnConfirmEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.log("[PresenterPersonalInfoPage]checkCameraPermissionIdle() onDenied=>Dialog confirm.");
                                        //去设置app的权限界面
                                        Intent intent = new Intent();
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", mFragmentActivity.getPackageName(), null);
                                        intent.setData(uri);
                                        mFragmentActivity.startActivity(intent);
                                    }
                                }).setOnCancelEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Logger.log("[PresenterPersonalInfoPage]checkCameraPermissionIdle() onDenied=>Dialog cancel, activity finish.");
                                    }
                                }).postShow(mFragmentActivity);
                            }
                        }, "CAMERA");
                    }
                });
                // The picker dialog is shown through a fade transaction on the activity's fragment
                // manager, tagged dialogSwitchImage.
                FragmentTransaction transaction = mFragmentActivity.getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogSwitchImage.show(transaction, "dialogSwitchImage");
            }
        });
        // The copy listener is attached only for this login type, matching the copy icon set in
        // onInitView; other accounts get no click action on this bar.
        if (paramLogin.isThirdRelateDefault()) {
            vh.vBarUserAccount.setOnBarClickListener(new OptionBarView.BarClickListener() {
                @Override
                public void onBarClick(int id, int position) {
                    // An empty user name or a missing clipboard service skips the copy and the
                    // toast.
                    if (!TextUtils.isEmpty(userName)) {
                        //复制账号
                        ClipboardManager clipboard = (ClipboardManager) mFragmentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            ClipData clip = ClipData.newPlainText("Label", userName);
                            clipboard.setPrimaryClip(clip);
                            ToastUtils.showToastOnUiThread(mFragmentActivity, mFragmentActivity.getString(R.string.copied));
                        }
                    }
                }
            });
        }
        vh.vBarUserNicker.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The flag is set before navigating so that onResume, when the user returns,
                // reloads the nickname exactly once.
                isRefreshNicker = true;
                ActivityNavigator.startActivity(mFragmentActivity, ActivityChangeName.class);
            }
        });
        vh.vBarRegion.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger.log("[PresenterPersonalInfoPage]onBarArrowJumpClick() called, custom=[" + "yuanli" + "].");
                // For the product the check matches, region taps only log, and the region bar gets
                // a different style in onInitView.
                if (!Constant.isProductYuanLi("yuanli")) {
                    toSwitchRegion();
                }
            }
        });
        vh.vBarModifyPassword.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                Logger.log("PresenterPersonalInfoPage [accountOperate]vBarModifyPassword.click - AccountType: " + vmPersonalInfo.appClient.getAccountParamLogin().getAccountType());
                // For these two login types the server flag chooses the page: an uninitialized
                // password opens set-up with 11 and arms the refresh flag; otherwise the current
                // user name is first copied into the login params and the page opens with 10.
                if (vmPersonalInfo.accountClient.getParamLogin().isThirdRelateDefault() || vmPersonalInfo.accountClient.getParamLogin().isAccountPhoneOneTap()) {
                    if (vmPersonalInfo.accountClient.getAccountLoginResp().isThirdUnInitPassword()) {
                        isCheckThirdInitialPassword = true;
                        addFragment(R.id.fragment_container, FragmentAccountSetUpPasswordPage.newInstance(11));
                    } else {
                        vmPersonalInfo.accountClient.getParamLogin().setAccount(vmPersonalInfo.appClient.getUserName());
                        addFragment(R.id.fragment_container, FragmentAccountSetUpPasswordPage.newInstance(10));
                    }
                } else {
                    // Other account types open the same page with 10 without touching the login
                    // params.
                    addFragment(R.id.fragment_container, FragmentAccountSetUpPasswordPage.newInstance(10));
                }
            }
        });

        // Binding-bar listeners are attached last, after the common bars.
        userThirdBindViewEvent();

    }

    /**
     * Runs after views and observers exist, so each result of these three async requests reaches
     * an observer or a field that is already in place.
     */
    @Override
    public void onAfterInit() {
        super.onAfterInit();
        vmAccountLoginMaster.requestThirdRemoteControlData();
        // The null callback means the result is only kept in isThirdPartyAccountFromApi, which the
        // unbind check in showSheetDialog reads later.
        vmAccountLoginMaster.queryIsThirdPartyAccountResultBoolAsync(null);
        // false lets this first query use cached data; only the refresh bar passes true.
        toQueryUserBindThirdAccountAsync(false);
    }

    public void onPause() {

    }

    /**
     * Dismisses the bottom sheet so it does not outlive the page; closeSheetDialog also clears the
     * reference.
     */
    public void onDestroy() {
        closeSheetDialog();
    }

    @Override
    public void onInitView() {
        super.onInitView();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // Fills the bars from data held locally or loaded async; the binding bars get their text
        // later, through the observers.
        updateBarUserAvatar();
        vh.vBarUserAccount.setValueText(userName);

        if (paramLogin.isThirdRelateDefault()) {
            // Copy icon shown under the same condition that installs the copy listener in
            // initViewEvent.
            vh.vBarUserAccount.setValueDrawable(R.drawable.ic_copy);
        }

        updateBarUserNicker();
        vh.vBarRegion.setValueText(vmAccountLoginMaster.getCountyName());
        updateBarModifyPassword();

        // Start value for the third-account bar; the observers from initDataEvent may change it
        // once remote-control data or the bind list arrive.
        if (TextUtils.equals("yuanli", "HomeV")) {
            boolean isShowThirdGoogleEnable = false;
            if (vmPersonalInfo.liveDataUserBindThirdAccount != null) {
                isShowThirdGoogleEnable = vmAccountLoginMaster.isShowThirdGoogleEnable(vmAccountLoginMaster.liveDataThirdRemoteControl.getValue());
            }
            vh.vBarThirdAccountBind.setBarVisible(isShowThirdGoogleEnable);
        } else {
            vh.vBarThirdAccountBind.setBarVisible(false);
        }

        if (Constant.isProductYuanLi("yuanli")) {
            // Changes the region bar's right-side style for that product, matching the region
            // click that does nothing there.
            vh.vBarRegion.setBarFirstLineRightRightStyle(5);
        }
    }

    /**
     * Runs the same one-time refresh checks as onResume whenever the hidden state changes; the
     * flags keep the work from repeating.
     */
    public void onHiddenChanged(boolean hidden) {
        onResume();
    }

    /**
     * Each flag is cleared before its update so a later resume or hide toggle does not refresh
     * again until the flag is set anew.
     */
    public void onResume() {
        Logger.log("PresenterPersonalInfoPage [accountOperate]onResume - isCheckThirdInitialPassword: " + isCheckThirdInitialPassword);
        if (isCheckThirdInitialPassword) {
            isCheckThirdInitialPassword = false;
            updateBarModifyPassword();
        }
        if (isRefreshNicker) {
            isRefreshNicker = false;
            updateBarUserNicker();
        }
    }

    /**
     * The avatar URI comes back on an unknown thread, so loading hops to the UI thread; a null URI
     * leaves the current image unchanged.
     */
    void updateBarUserAvatar() {
        vmPersonalInfo.loadAvatarAsync(mFragmentActivity, new ICallbackP1<Uri>() {
            @Override
            public void onCallback(Uri o) {
                Logger.log("PresenterPersonalInfoPage updateBarUserAvatar - loadAvatarAsync, uri: " + o);
                if (o != null) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImageDisplayOptions options = ImageDisplayOptions.defaultOptions();
                            GlideImageLoader.loadWithRequestListener(
                                    mFragmentActivity,
                                    vh.vUserAvatar,
                                    ScaleTypeConstants.CENTER_CROP,
                                    "file://" + o,
                                    R.mipmap.default_avatar,
                                    options,
                                    null
                            );
                        }
                    });
                }
            }
        });
    }

    /**
     * The nickname arrives async and is written on the UI thread; an empty or null nickname falls
     * back to the account user name.
     */
    void updateBarUserNicker() {
        vmPersonalInfo.loadNickerAsync(mFragmentActivity, new ICallbackP1<String>() {
            @Override
            public void onCallback(String nickName) {
                mFragmentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(nickName)) {
                            vh.vBarUserNicker.setValueText(userName);
                        } else {
                            vh.vBarUserNicker.setValueText(nickName);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads the login type fresh each call, so calling it again after the set-up page picks up the
     * updated server flag.
     */
    void updateBarModifyPassword() {
        Logger.log("PresenterPersonalInfoPage [accountOperate]updateBarModifyPassword - AccountType: " + vmPersonalInfo.appClient.getAccountParamLogin().getAccountType());
        Logger.log("PresenterPersonalInfoPage [accountOperate]updateBarModifyPassword - AccountType: " + vmPersonalInfo.appClient.getAccountParamLogin().getAccountType());
        String barModifyPassword = "";
        if (vmPersonalInfo.accountClient.getParamLogin().isThirdRelateDefault() || vmPersonalInfo.accountClient.getParamLogin().isAccountPhoneOneTap()) {
            boolean isThirdUnInitPassword = vmPersonalInfo.accountClient.getAccountLoginResp().isThirdUnInitPassword();
            Logger.log("PresenterPersonalInfoPage [accountOperate]updateBarModifyPassword - isThirdUnInitPassword: " + isThirdUnInitPassword);
            // Only for those two login types with no initial password is the not-set text shown;
            // every other case writes an empty string, clearing any earlier label.
            barModifyPassword = isThirdUnInitPassword ? ResourceHelper.getString2(mFragmentActivity, R.string.password_not_set) : "";
        }
        vh.vBarModifyPassword.setValueText(barModifyPassword);
    }

    /**
     * Binding-bar listeners: a bar whose state is not bound goes straight to set-up, and a bound
     * bar opens the change/unbind sheet.
     */
    void userThirdBindViewEvent() {
        vh.vBarUnregisterAccount.setOnBarLoadRefreshClickListener(new OptionBarView.BarLoadRefreshClickListener() {
            @Override
            public void onBarLoadRefreshClick() {
                // Shows loading on the bar and queries with the cache skipped; on success the
                // bind-list observer puts back the jump style.
                vh.vBarUnregisterAccount.showLoading();
                toQueryUserBindThirdAccountAsync(true);
            }
        });

        vh.vBarUserPhone.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The phone bar uses the state stored under key 52, the same key
                // updateUserBindThirdAccountUi reads for its text; not bound opens account set-up
                // with 20.
                PwUserBindThirdAccountState phoneState = vmAccountLoginMaster.getBindThirdAccountState(52);
                Logger.log("PresenterPersonalInfoPage [accountOperate]vBarUserPhone.onClick - phoneState: " + phoneState);
                if (!phoneState.isBind()) {
                    addFragment(R.id.fragment_container, FragmentAccountSetUpAccountPage.newInstance(20));
                } else {
                    showSheetDialog(vh.vBarUserPhone.getId(), phoneState);
                }
            }
        });

        vh.vBarUserEmail.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                PwUserBindThirdAccountState emailState = vmAccountLoginMaster.getBindThirdAccountState(51);
                Logger.log("PresenterPersonalInfoPage [accountOperate]vBarUserEmail.onClick - emailState: " + emailState);
                // Not bound opens account set-up with 23; bound copies the bound id into the
                // shared accountInfo before the sheet opens.
                if (!emailState.isBind()) {
                    addFragment(R.id.fragment_container, FragmentAccountSetUpAccountPage.newInstance(23));
                } else {
                    vmAccountLoginMaster.accountInfo.setAccount(emailState.bindId);
                    showSheetDialog(vh.vBarUserEmail.getId(), emailState);
                }
            }
        });

        vh.vBarThirdAccountBind.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                // The third-account and unregister bars always open their page, whatever the
                // binding state.
                addFragment(R.id.fragment_container, FragmentThirdAccountBindPage.newInstance());
            }
        });

        vh.vBarUnregisterAccount.setOnBarArrowJumpClickListener(new OptionBarView.BarArrowJumpListener() {
            @Override
            public void onBarArrowJumpClick() {
                addFragment(R.id.fragment_container, FragmentUnregisterAccountPage.newInstance());
            }
        });
    }

    /**
     * The tip is shown before the request and closed in the callback whatever the Boolean says;
     * the callback does nothing else with it.
     */
    void toQueryUserBindThirdAccountAsync(boolean isSkipCache) {
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // The user name is read from appClient at call time, not from the userName field cached in
        // initData.
        vmPersonalInfo.queryUserBindThirdAccount(vmPersonalInfo.appClient.getUserName(), isSkipCache, new ICallbackP1<Boolean>() {
            @Override
            public void onCallback(Boolean o) {
                DialogTimedTip.getInstance().postClose();
            }
        });
    }

    /**
     * Any open sheet is closed first, so only one is shown; a bar id with no item list returns
     * without showing anything.
     */
    public void showSheetDialog(int viewId, PwUserBindThirdAccountState accountState) {
        closeSheetDialog();
        final List<ListItem> listItemList = getSheetDialogDataList(viewId);
        if (CollectUtil.isEmpty(listItemList)) {
            return;
        }
        // Item positions follow the list built in getSheetDialogDataList: position 0 is change and
        // position 1 is unbind, for both the phone and email bars.
        dialogSheetList = new DialogBottomSheetList(mFragmentActivity).setCancelable(true).setItems(listItemList).setItemClickCallback(new DialogBottomSheetList.OnItemClickCallback() {
            @Override
            public void onItemClickListener(int position, ListItem item) {
                Logger.log("PresenterPersonalInfoPage showSheetDialog - onItemClickListener position: " + position + " item: " + item);
                closeSheetDialog();
                // Copies the bound id into the shared accountInfo before any verify page opens, so
                // that page works on the selected binding.
                vmAccountLoginMaster.accountInfo.setAccount(accountState.bindId);
                if (viewId == vh.vBarUserPhone.getId()) { //手机
                    if (position == 0) {
                        // Change phone opens the verify page with 22; unbind opens it with 21 only
                        // after the check below passes.
                        addFragment(R.id.fragment_container, FragmentAccountVerifyCodePage.newInstance(22));
                    } else if (position == 1) {
                        final int bindCount = vmAccountLoginMaster.getBindThirdAccountBindCount();
                        final boolean isThirdAccount = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp().loginAccountIsThirdAccount();
                        Logger.log("PresenterPersonalInfoPage showSheetDialog - onItemClickListener vBarUserPhone,  bindCount: " + bindCount + " loginAccountIsThirdAccount: " + isThirdAccount + " isThirdPartyAccountFromApi: " + vmAccountLoginMaster.isThirdPartyAccountFromApi);
                        // By Java precedence this reads ((third || fromApi) && count <= 1) ||
                        // (!third && count == 0). Example: a third-party login with count 1 is
                        // blocked; a normal login with count 1 passes and verifies with 21; a
                        // normal login with count 0 is blocked.
                        if ((isThirdAccount || vmAccountLoginMaster.isThirdPartyAccountFromApi) && bindCount <= 1 || (!isThirdAccount && bindCount == 0)) {
                            // Any earlier alert is dismissed first so dialogCommonAlert keeps only
                            // the new one; its confirm opens the unregister page instead of
                            // unbinding.
                            closeDialog();
                            dialogCommonAlert = new CommonAlertDialog(mFragmentActivity)
                                    .setTitle(ResourceHelper.getString2(mFragmentActivity, R.string.tips))
                                    .setMessage(ResourceHelper.getString2(mFragmentActivity, R.string.unbind_not_allowed_tip))
                                    .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.go_unregister))
                                    .setOnConfirmClickListener(new ThrottleClickListener() {
                                        @Override
                                        public void onThrottleClick(View v) {
                                            addFragment(R.id.fragment_container, FragmentUnregisterAccountPage.newInstance());
                                        }
                                    })
                                    .show();
                        } else {
                            addFragment(R.id.fragment_container, FragmentAccountVerifyCodePage.newInstance(21));
                        }
                    }
                } else if (viewId == vh.vBarUserEmail.getId()) { //邮箱
                    if (position == 0) {
                        // Same structure as the phone branch, with 25 for change and 24 for
                        // unbind.
                        addFragment(R.id.fragment_container, FragmentAccountVerifyCodePage.newInstance(25));
                    } else if (position == 1) {
                        final int bindCount = vmAccountLoginMaster.getBindThirdAccountBindCount();
                        final boolean isThirdAccount = vmPersonalInfo.appClient.getAccountClient().getAccountLoginResp().loginAccountIsThirdAccount();
                        Logger.log("PresenterPersonalInfoPage showSheetDialog - onItemClickListener vBarUserEmail,  bindCount: " + bindCount + " loginAccountIsThirdAccount: " + isThirdAccount + " isThirdPartyAccountFromApi: " + vmAccountLoginMaster.isThirdPartyAccountFromApi);
                        // Same blocking rule as for phone: the count is from
                        // getBindThirdAccountBindCount and the third-party flags come from the
                        // login response and the API.
                        if ((isThirdAccount || vmAccountLoginMaster.isThirdPartyAccountFromApi) && bindCount <= 1 || (!isThirdAccount && bindCount == 0)) {
                            closeDialog();
                            dialogCommonAlert = new CommonAlertDialog(mFragmentActivity)
                                    .setTitle(ResourceHelper.getString2(mFragmentActivity, R.string.tips))
                                    .setMessage(ResourceHelper.getString2(mFragmentActivity, R.string.unbind_not_allowed_tip))
                                    .setConfirmText(ResourceHelper.getString2(mFragmentActivity, R.string.go_unregister))
                                    .setOnConfirmClickListener(new ThrottleClickListener() {
                                        @Override
                                        public void onThrottleClick(View v) {
                                            addFragment(R.id.fragment_container, FragmentUnregisterAccountPage.newInstance());
                                        }
                                    })
                                    .show();
                        } else {
                            addFragment(R.id.fragment_container, FragmentAccountVerifyCodePage.newInstance(24));
                        }
                    }
                }
            }
        }).create();

        dialogSheetList.show();
    }

    /**
     * Clearing the reference makes repeated calls harmless, which matters because it runs on item
     * click, before each new sheet, and in onDestroy.
     */
    public void closeSheetDialog() {
        if (dialogSheetList != null) {
            dialogSheetList.dismiss();
            dialogSheetList = null;
        }
    }

    /**
     * The reference is cleared even when it was already null, leaving the field empty after every
     * call.
     */
    void closeDialog() {
        if (dialogCommonAlert != null) {
            dialogCommonAlert.dismiss();
        }
        dialogCommonAlert = null;
    }

    /**
     * Each list is built on first use and then cached per bar, so its strings are resolved only
     * once; item ids 0 and 1 match the positions handled in showSheetDialog.
     */
    public List<ListItem> getSheetDialogDataList(int viewId) {

        if (viewId == vh.vBarUserPhone.getId()) {
            if (userPhoneSheetDialogDataList == null) {
                userPhoneSheetDialogDataList = new ArrayList<>(2);
                ListItem itemSetPassword = new ListItem(0, ResourceHelper.getString2(mFragmentActivity, R.string.change_phone), false);
                userPhoneSheetDialogDataList.add(itemSetPassword);

                ListItem itemUnbind = new ListItem(1, ResourceHelper.getString2(mFragmentActivity, R.string.unbind), false);
                userPhoneSheetDialogDataList.add(itemUnbind);
            }
            return userPhoneSheetDialogDataList;
        }
        if (viewId == vh.vBarUserEmail.getId()) {
            if (userEmailSheetDialogDataList == null) {
                userEmailSheetDialogDataList = new ArrayList<>(2);
                ListItem itemSetPassword = new ListItem(0, ResourceHelper.getString2(mFragmentActivity, R.string.change_email), false);
                userEmailSheetDialogDataList.add(itemSetPassword);

                ListItem itemUnbind = new ListItem(1, ResourceHelper.getString2(mFragmentActivity, R.string.unbind), false);
                userEmailSheetDialogDataList.add(itemUnbind);
            }
            return userEmailSheetDialogDataList;
        }
        // Any other view id yields null, which showSheetDialog treats as empty and shows nothing.
        return null;
    }

    /**
     * An empty map returns at once and leaves earlier bar texts; otherwise each visible bar reads
     * its state through getBindThirdAccountState rather than from the passed map.
     */
    void updateUserBindThirdAccountUi(ConcurrentHashMap<Integer, PwUserBindThirdAccountState> threadPthirdAccountStateMap) {

        // An empty map means no state to show, so the bars keep whatever they displayed before.
        if (threadPthirdAccountStateMap.isEmpty()) {
            return;
        }
        //账号绑定_手机
        if (vh.vBarUserPhone.isBarVisible()) {
            PwUserBindThirdAccountState phoneState = vmAccountLoginMaster.getBindThirdAccountState(52);
            if (phoneState.isBind()) {
                // A bound state with an empty id shows a dash; otherwise the number is shown in
                // the SDK's partly hidden form.
                if (TextUtils.isEmpty(phoneState.bindId)) {
                    vh.vBarUserPhone.setValueText("-");
                } else {
                    vh.vBarUserPhone.setValueText(PwSdkVerify.PwVerifyUser.showPhoneWithHidePart(phoneState.bindId));
                }
            } else {
                vh.vBarUserPhone.setValueTextRes(R.string.not_bound);
            }
        }
        //账号绑定_邮箱
        if (vh.vBarUserEmail.isBarVisible()) {
            PwUserBindThirdAccountState emailState = vmAccountLoginMaster.getBindThirdAccountState(51);
            if (emailState.isBind()) {
                // Same rule as the phone bar: dash for an empty id, masked address otherwise,
                // not-bound text when unbound.
                final String email = emailState.bindId;
                if (TextUtils.isEmpty(email)) {
                    vh.vBarUserEmail.setValueText("-");
                } else {
                    final String emailWithHidePart = PwSdkVerify.PwVerifyUser.showEmailWithHidePart(email);
                    Logger.log("[PresenterPersonalInfoPage]updateUserBindThirdAccountUi() before=[" + email + "], after=[" + emailWithHidePart + "].");
                    vh.vBarUserEmail.setValueText(emailWithHidePart);
                }
            } else {
                vh.vBarUserEmail.setValueTextRes(R.string.not_bound);
            }
        }

        if (vh.vBarThirdAccountBind.isBarVisible()) {
            // Key 1 decides this bar; when it is bound the bar shows a fixed provider label, not
            // the bound id.
            PwUserBindThirdAccountState googleState = vmAccountLoginMaster.getBindThirdAccountState(1);
            if (googleState.isBind()) {
                vh.vBarThirdAccountBind.setValueText("google");
            } else {
                vh.vBarThirdAccountBind.setValueTextRes(R.string.not_bound);
            }
        }
    }

    /**
     * The cast requires the host activity to implement ActivityResultHost; the chooser's result
     * arrives in the listener below.
     */
    void toSwitchRegion() {
        ActivityNavigator.startActivityForResult((ActivityResultHost) mFragmentActivity, ActivityCountryChoice.class,
                new ActivityResultListener() {
                    @Override
                    public void onActivityResult(int resultCode, int ret, Intent bundle) {
                        Logger.log("PresenterPersonalInfoPage RegionLayout.setOnClick - onActivityResult requestCode: " + resultCode);
                        // Only ret value 1 is handled; any other value leaves the region and
                        // server as they were.
                        switch (ret) {
                            case 1:
                                final String countryCode = bundle.getStringExtra("key_country_code");
                                Logger.log("PresenterPersonalInfoPage RegionLayout.setOnClick - onActivityResult countryCode: " + countryCode);
                                // An empty country code returns before the label or the server
                                // changes.
                                if (TextUtils.isEmpty(countryCode)) {
                                    return;
                                }
                                // The label is updated from the shared view model before the
                                // server switch starts, not after it finishes.
                                vh.vBarRegion.setValueText(vmAccountLoginMaster.getCountyName());
                                //切换地区逻辑
                                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                                // The timed tip covers the switch; it is closed in the callback
                                // before the result is checked.
                                vmAccountLoginMaster.switchRegionServerAsync(mFragmentActivity, countryCode, false, true, true, new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean isSuccess) {
                                        DialogTimedTip.getInstance().postClose();
                                        if (isSuccess) {
                                            // On success the bind list is refreshed, sending it
                                            // again through the observers so the binding bars
                                            // match the new region.
                                            vmPersonalInfo.liveDataUserBindThirdAccount.refresh();
                                        } else {
                                            ToastUtils.showToastByResId(mFragmentActivity, R.string.switch_region_failed);
                                            // On failure a toast is shown and the login activity
                                            // is restarted with clear-top, leaving this page.
                                            ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }
        );
    }

}
