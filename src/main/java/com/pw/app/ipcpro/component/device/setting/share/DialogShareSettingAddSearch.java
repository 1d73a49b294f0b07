/*
 * Shows a full-screen, bottom-anchored dialog where the user picks accounts to share a device
 * with, either by typing an account name or by tapping an entry in a stored history list. The
 * history is loaded from per-user config keyed by the current user id, and deleting an entry
 * updates both storage and the list. Typed and tapped accounts are checked on a global background
 * thread against the current user, existing shares, accounts already picked and a combined cap of
 * five. An accepted account is appended to the repository's pending search list and posted through
 * its LiveData. Each check answers once through a Boolean callback, after which the dialog closes
 * on the UI thread whatever the result.
 */
package com.pw.app.ipcpro.component.device.setting.share;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.click.ThrottleClickListener;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDeviceSetting;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogShareSettingAddSearch;
import com.pw.app.ipcpro.widget.DrawableDividerItemDecoration;
import com.pw.rv.helper.QuickRecycleHelper;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.biz.ObjectUtil;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwModDevShareAccount;
import com.pw.sdk.core.model.account.PwUserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

public class DialogShareSettingAddSearch extends LayoutDialogFragment {
    public static final String TAG = "DialogShareAddSearch";
    /**
     * Supplies the current user id for the self checks and as the key for the stored history list.
     */
    private final AppClient appClient;
    /**
     * Null when the no-argument constructor was used; otherwise used for toasts, for runOnUiThread
     * and as the context for the list.
     */
    FragmentActivity mFragmentActivity;
    /**
     * Backed by the stored history list; toCheckSearchInputAccount adds to its data on a
     * background thread and then refreshes it on the UI thread.
     */
    private AdapterSearchShareList adapter;
    /**
     * Built from mView inside onCreateDialog, so every listener below reaches its views through
     * it.
     */
    VhDialogShareSettingAddSearch vh;

    /**
     * Used when the system recreates the dialog. The activity is not kept across recreation, so
     * such an instance closes itself once its dialog is created.
     */
    public DialogShareSettingAddSearch() {
        appClient = AppClient.getInstance();
    }

    /**
     * Keeps the activity so that the background checks can show toasts and hand results back to
     * the UI thread.
     */
    public DialogShareSettingAddSearch(@NonNull FragmentActivity fragmentActivity) {
        this.mFragmentActivity = fragmentActivity;
        appClient = AppClient.getInstance();
    }

    /**
     * Sets the layout and bottom gravity through setArgs, and passes the activity so that
     * onCreateDialog does not close the dialog straight away.
     */
    @NonNull
    public static DialogShareSettingAddSearch newInstance(@NonNull FragmentActivity fragmentActivity) {
        DialogShareSettingAddSearch f = new DialogShareSettingAddSearch(fragmentActivity);
        f.setArgs(R.layout.dialog_share_setting_add_search, Gravity.BOTTOM);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mFragmentActivity == null) {
            // Recreated by the system without the caller's state, so the dialog is closed.
            dismissAllowingStateLoss();
            return dialog;
        }
        // Stretches the window to fill the screen in both directions, while the gravity comes from
        // setArgs.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        vh = new VhDialogShareSettingAddSearch(mView);

        // Captured once and reused by the delete callback, so history is read and removed under
        // the same user id.
        int userId = appClient.getUserId();
        List<PwModDevShareAccount> shareAccountList = BizSpConfig.getDevShareAccountList(userId);
        adapter = new AdapterSearchShareList(shareAccountList);
        // The history heading is hidden when there are no stored entries; its visibility is set
        // only here.
        if (adapter.getData().isEmpty()) vh.vHistoryText.setVisibility(View.GONE);
        else vh.vHistoryText.setVisibility(View.VISIBLE);
        QuickRecycleHelper.bindLinearLayoutV(mFragmentActivity.getApplicationContext(), vh.vShareList, adapter);
        vh.vShareList.addItemDecoration(new DrawableDividerItemDecoration(mFragmentActivity.getApplicationContext()));

        // Focus is requested first; the soft keyboard is then toggled 300 ms later from a Timer
        // thread.
        vh.vEditShare.setFocusable(true);
        vh.vEditShare.requestFocus();
        vh.vEditShare.requestFocusFromTouch();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);

        vh.vSearch.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // A null or empty raw text is rejected before any trimming happens.
                Editable text = vh.vEditShare.getText();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_input_empty);
                    return;
                }
                // Drops the outer whitespace and every inner space, so " ab c " becomes "abc";
                // input made only of spaces becomes empty and is rejected below.
                String editable = text.toString().trim().replaceAll(" ", "");
                Logger.log(TAG + " [devShareAccount]vEditShare.setOnKey - inputAccount: " + editable);
                if (TextUtils.isEmpty(editable)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_input_empty);
                    return;
                }
                // The keyboard is hidden before the background check starts.
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }

                // Shows the progress tip; each path of the check calls back exactly once, and that
                // callback closes it.
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                // The dialog is dismissed on the UI thread whether or not the account was added,
                // because the checks report failures themselves with toasts.
                toCheckSearchInputAccount(editable, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isAdded) {
                        DialogTimedTip.getInstance().postClose();
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                });

            }
        });

        // Enter behaves like the search button but hides the keyboard before validating, and
        // reacts only to ACTION_DOWN so one press starts one check.
        vh.vEditShare.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    Editable text = vh.vEditShare.getText();
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_input_empty);
                        return false;
                    }
                    String editable = text.toString().trim().replaceAll(" ", "");
                    Logger.log(TAG + " [devShareAccount]vEditShare.setOnKey - inputAccount: " + editable);
                    if (TextUtils.isEmpty(editable)) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_input_empty);
                        return false;
                    }

                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    toCheckSearchInputAccount(editable, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean isAdded) {
                            DialogTimedTip.getInstance().postClose();
                            mFragmentActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissAllowingStateLoss();
                                }
                            });
                        }
                    });
                }
                // Returns false on every path, so the key event is never consumed here.
                return false;
            }
        });

        vh.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The keyboard is hidden through the edit field's window token, because the back
                // view may not own the input.
                InputMethodManager inputMethodManager = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(vh.vEditShare.getApplicationWindowToken(), 0);
                }
                dismissAllowingStateLoss();
            }
        });

        // Tapping a history entry sends the stored account through the history checks instead of
        // querying by typed name.
        adapter.setOnItemClickResult(new ICallbackP1<PwModDevShareAccount>() {
            @Override
            public void onCallback(PwModDevShareAccount selectAccount) {
                DialogTimedTip.getInstance().postShow(mFragmentActivity);
                toAddSelectShareAccount(selectAccount, new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean isAdded) {
                        DialogTimedTip.getInstance().postClose();
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread because the callback arrives on the
                                // background thread used by toAddSelectShareAccount.
                                InputMethodManager inputMethodManager = (InputMethodManager) vh.vEditShare.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager.isActive()) {
                                    inputMethodManager.hideSoftInputFromWindow(vh.vEditShare.getApplicationWindowToken(), 0);
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                    }
                });
            }
        });

        adapter.setOnItemDelClickResult(new ICallbackP1<PwModDevShareAccount>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onCallback(PwModDevShareAccount account) {
                // Removes the entry from storage by user id, then removes the same object from the
                // adapter data and redraws the whole list.
                BizSpConfig.removeDevShareAccount(userId, account.userId);
                adapter.getData().remove(account);
                adapter.notifyDataSetChanged();
            }
        });

        return dialog;
    }

    /**
     * Runs its checks in order on a global background thread: self, already shared, server
     * existence by serverUserName, already picked, then the cap. The first failing check shows a
     * toast and calls back false; only when every check passes is the account appended and true
     * reported. The callback is invoked on that background thread.
     */
    void toAddSelectShareAccount(PwModDevShareAccount selectAccount, ICallbackP1<Boolean> callbackP1) {
        ThreadExeUtil.execGlobal("toAddSelectShareAccount", new Runnable() {
            @Override
            public void run() {
                // Compares by numeric user id, so an entry for the current user is refused even
                // when its names differ.
                if (selectAccount.userId == appClient.getUserId()) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_is_self);
                    callbackP1.onCallback(false);
                    return;
                }
                //已分享给该用户，则提示
                List<PwModDevShareAccount> devSharedAccountList = DataRepoDeviceSetting.getInstance().getDevSharedAccountList();
                if (!devSharedAccountList.isEmpty()) {
                    for (PwModDevShareAccount item : devSharedAccountList) {
                        if (selectAccount.userId == item.userId) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_already_shared);
                            callbackP1.onCallback(false);
                            return;
                        }
                    }
                }
                //查询账号真实性
                boolean isAccountExist = PwSdk.PwModuleUser.isAccountExist(selectAccount.serverUserName);
                if (!isAccountExist) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_not_exist);
                    callbackP1.onCallback(false);
                    return;
                }

                // This list is changed in place and then posted again, so observers receive the
                // same list object with the new item.
                List<PwModDevShareAccount> liveSearchAccountList = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();
                //已添加判断
                for (PwModDevShareAccount item : liveSearchAccountList) {
                    if (selectAccount.userId == item.userId) {
                        ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.share_account_already_selected));
                        callbackP1.onCallback(false);
                        return;
                    }
                }
                //5条限制判断
                List shareIdNameList = (List) DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                // A missing parameter list counts as zero toward the cap.
                int listSize = ObjectUtil.isNotNull(shareIdNameList) ? shareIdNameList.size() : 0;
                // The cap covers both lists together: with 3 existing entries and 2 pending, 3 + 2
                // = 5 is refused, while 3 + 1 = 4 passes and the total becomes 5.
                if (listSize + liveSearchAccountList.size() >= 5) {
                    //列表已经达到最大
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_limit_reached);
                    callbackP1.onCallback(false);
                    return;
                }
                liveSearchAccountList.add(selectAccount);
                // postValue is used because this runs off the main thread.
                DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.postValue(liveSearchAccountList);

                callbackP1.onCallback(true);
            }

        });


    }

    /**
     * Converts the typed text to a platform username and queries the user; a null result means no
     * such account. Unlike the history path, this path checks for an already-picked account before
     * applying the cap. A new user is also saved to the history, so it shows up the next time the
     * dialog opens.
     */
    void toCheckSearchInputAccount(String inputAccount, ICallbackP1<Boolean> callbackP1) {
        ThreadExeUtil.execGlobal("toCheckSearchInputAccount", new Runnable() {
            @Override
            public void run() {
                //查询账号真实性
                PwUserInfo userInfo = PwSdk.PwModuleUser.queryThirdUserInfo(AppTypeUtils.toPlatformUsername(inputAccount));
                Logger.log(TAG + " [accountOperate][devShareAccount]toCheckSearchInputAccount - queryThirdUserInfo: " + userInfo);
                if (userInfo == null) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_not_exist);
                    callbackP1.onCallback(false);
                    return;
                }
                // The self check uses the id returned by the query, not the typed text.
                if (userInfo.userId == appClient.getUserId()) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_is_self);
                    callbackP1.onCallback(false);
                    return;
                }
                //已分享给该用户，则提示
                List<PwModDevShareAccount> devSharedAccountList = DataRepoDeviceSetting.getInstance().getDevSharedAccountList();
                if (!devSharedAccountList.isEmpty()) {
                    for (PwModDevShareAccount item : devSharedAccountList) {
                        if (userInfo.userId == item.userId) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_already_shared);
                            callbackP1.onCallback(false);
                            return;
                        }
                    }
                }
                //5条限制判断
                List shareIdNameList = (List) DataRepoDeviceSetting.getInstance().liveDataSetShareParamInfo.getValue();
                // Here too, a null parameter list counts as zero toward the cap of five.
                boolean hasShareList = ObjectUtil.isNotNull(shareIdNameList);
                int listSize = hasShareList ? shareIdNameList.size() : 0;
                List<PwModDevShareAccount> liveSearchAccountList = DataRepoDeviceSetting.getInstance().getDevShareSearchAccountList();
                //检查重复添加
                for (PwModDevShareAccount item : liveSearchAccountList) {
                    if (userInfo.userId == item.userId) {
                        ToastUtils.showToastOnUiThread(mFragmentActivity, ResourceHelper.getString2(mFragmentActivity, R.string.share_account_already_input));
                        callbackP1.onCallback(false);
                        return;
                    }
                }
                //限制
                if (listSize + liveSearchAccountList.size() >= 5) {
                    //列表已经达到最大
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.share_account_limit_reached);
                    callbackP1.onCallback(false);
                    return;
                }
                // Searches the history by user id, so a user entered under a different spelling is
                // still found and not stored twice.
                boolean contains = false;
                for (PwModDevShareAccount item : adapter.getData()) {
                    if (userInfo.userId == item.userId) {
                        contains = true;
                        break;
                    }
                }
                // Built from the queried id and the name without its prefix, plus the typed input
                // as it was after space removal.
                PwModDevShareAccount selectAccount = new PwModDevShareAccount(userInfo.userId, userInfo.getUserNameNoPrefix(), inputAccount);
                if (!contains) {
                    adapter.getData().add(selectAccount);
                    // Saved under the same user-id key that onCreateDialog reads, so the new entry
                    // survives the dialog closing.
                    BizSpConfig.setDevShareAccountList(appClient.getUserId(), adapter.getData());

                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @SuppressLint("NotifyDataSetChanged")
                        @Override
                        public void run() {
                            // Redraws the adapter on the UI thread from its own data list, which
                            // already holds the new entry.
                            adapter.replaceData(adapter.getData());
                        }
                    });
                }
                // The account is added to the pending list even when it was already in the
                // history; only the history write is skipped for known users.
                liveSearchAccountList.add(selectAccount);
                DataRepoDeviceSetting.getInstance().liveDataDevShareSearchAccount.postValue(liveSearchAccountList);

                callbackP1.onCallback(true);
            }
        });


    }
}
