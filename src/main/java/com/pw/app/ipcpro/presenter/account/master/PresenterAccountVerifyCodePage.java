/*
 * Drives the verification-code page of the account flows, where a numeric operatePath from the
 * fragment arguments picks both the request and what Next does. initData reads the path and stamps
 * the third-party type and account type into the shared VmAccountLoginMaster. onInitView then
 * builds the view holder and, for the unbind and unregister paths, fetches a code at once.
 * getVerifyCodeAsync runs the SDK request on a background thread and stores the result in
 * produceVerifyCode. Next copies the typed code into the view model before starting a bind,
 * unbind, unregister or password step, and a 120-second countdown throttles the get-again link.
 */
package com.pw.app.ipcpro.presenter.account.master;

import immersive.ImmersiveUtil;

import keyboard.KeyboardUtil;

import logging.Logger;

import resources.ResourceHelper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.master.ActivityAccountLoginMaster;
import com.pw.app.ipcpro.component.account.master.FragmentAccountExplainPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountOperateResultPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpAccountPage;
import com.pw.app.ipcpro.component.account.master.FragmentAccountSetUpPasswordPage;
import com.pw.app.ipcpro.component.main.mine.FragmentPersonalInfoPage;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.helper.RxHelper;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountVerifyCode;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.app.ipcpro.widget.VerificationCodeView;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.account.PwAccountNativeThirdType;

public class PresenterAccountVerifyCodePage extends PresenterFragmentBase {
    private static final String TAG = "PresenterAccountVerifyCodePage";

    /**
     * Created in onInitView; every listener in initViewEvent and every UI helper dereferences it,
     * so it must exist before they run.
     */
    VhLayoutAccountVerifyCode vh;
    /**
     * Holds the current countdown; it is replaced on each start and cancelled through
     * stopCountDownTimer.
     */
    RxHelper rxHelper;

    /**
     * Selects the flow; it stays 0 when the fragment has no arguments, which falls through to the
     * password-setup branch of Next.
     */
    int operatePath = 0;

    /**
     * Derived from operatePath in initData and passed to the bind, unbind and unregister calls; it
     * stays 0 for paths outside the two groups.
     */
    @PwAccountNativeThirdType
    int thirdType = 0;

    /**
     * Filled only when the code view reports completion, or prefilled for account type 1, so Next
     * sees an empty value until then.
     */
    String inputVerifyCode;

    /**
     * Activity-scoped, so the account info, produced code and bind-state map are shared with the
     * other account pages of the same activity.
     */
    VmAccountLoginMaster vmAccountLoginMaster;

    /**
     * Must run before onInitView, because the fetch and button-label choices there read
     * operatePath. Paths 20, 21, 22 and 30 map to thirdType 52 with account type 3, and paths 23,
     * 24, 25 and 31 map to 51 with type 2. Any other path leaves the account type the view model
     * already holds.
     */
    @Override
    public void initData(Fragment fragment) {
        FragmentActivity activity = mFragmentActivity;
        ImmersiveUtil.setStatusBarColor(activity, activity.getResources().getColor(R.color.K));

        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
        Bundle bundle = fragment.getArguments();
        if (bundle != null) {
            operatePath = bundle.getInt("keyPageOperatePath", 0);
        }
        if (operatePath == 20 || operatePath == 22
                || operatePath == 21 || operatePath == 30) {
            thirdType = 52;
            vmAccountLoginMaster.accountInfo.setAccountType(3);
        } else if (operatePath == 23 || operatePath == 25
                || operatePath == 24 || operatePath == 31) {
            thirdType = 51;
            vmAccountLoginMaster.accountInfo.setAccountType(2);
        }
        Logger.info(TAG + " initData - operatePath: " + operatePath + " accountInfo: " + vmAccountLoginMaster.accountInfo);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the soft keyboard before the page is popped, so it does not stay over
                // the previous page.
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
                if (operatePath >= 0 && operatePath <= 2) {
                    toBackFragment();
                } else {
                    toBackFragment();
                }
            }
        });

        // Next is enabled only while every code cell is filled; clearing a digit disables it
        // again.
        vh.vVerifyCodeEdit.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete(boolean isCompleted) {
                if (isCompleted) {
                    inputVerifyCode = vh.vVerifyCodeEdit.getContent();
                    vh.vNext.enable();
                } else {
                    vh.vNext.disable();
                }
            }
        });

        vh.vGetAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field, hides the links and stops the countdown before the request so
                // the old timer cannot re-enable the link.
                updateFetchVerifyCodeUi(true);
                getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        // The callback can arrive on the worker thread of getVerifyCodeAsync, so
                        // the view updates are moved to the UI thread. On failure the link is
                        // shown enabled with countdown 0, which also reveals the not-received
                        // link.
                        mFragmentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.info(TAG + " getVerifyCodeAsync - vGetAgain onCallback:" + aBoolean + " produceVerifyCode: " + maskVerifyCode(vmAccountLoginMaster.produceVerifyCode));
                                if (aBoolean) {
                                    updateFetchVerifyCodeUi(false);
                                } else {
                                    updateVerifyCodeGetAgainUi(true, true, 0);
                                }
                            }
                        });
                    }
                });
            }
        });

        vh.vNotReceivedCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(R.id.Bf, FragmentAccountExplainPage.newInstance(0));
            }
        });

        // Dispatches on operatePath: 20/23 bind, 22/25 unbind then set up a new account, 21/24
        // unbind and return, 30/31 unregister. Every other path goes on to password setup. Each
        // remote branch writes inputVerifyCode into the view model first, since the async calls
        // receive only the activity, thirdType and a callback.
        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info(TAG + " vNext.setOnClick - inputVerifyCode: " + maskVerifyCode(inputVerifyCode) + " accountInfo: " + vmAccountLoginMaster.accountInfo);
                // Guards against a Next tap before a complete code was entered.
                if (TextUtils.isEmpty(inputVerifyCode)) {
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.lf);
                    return;
                }
                if (operatePath == 20 || operatePath == 23) {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    vmAccountLoginMaster.inputVerifyCode = inputVerifyCode;
                    vmAccountLoginMaster.bindThirdAccountInAppAsync(mFragmentActivity, thirdType, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            Logger.info(TAG + " vNext.setOnClick - bindThirdAccountInAppAsync, result: " + aBoolean);
                            DialogTimedTip.getInstance().postClose();
                            // On success, marks the bind state for the matching type with state 1
                            // and the account, then notifies the map's observers before showing
                            // the result page. A false result only closes the tip dialog.
                            if (aBoolean) {
                                if (operatePath == 20) {
                                    vmAccountLoginMaster.getBindThirdAccountState(52).setData(1, vmAccountLoginMaster.accountInfo.getAccount(), "");
                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.notifyChanged();
                                } else if (operatePath == 23) {
                                    vmAccountLoginMaster.getBindThirdAccountState(51).setData(1, vmAccountLoginMaster.accountInfo.getAccount(), "");
                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.notifyChanged();
                                }
                                addFragment(R.id.Bf, FragmentAccountOperateResultPage.newInstance(operatePath));
                            }
                        }
                    });
                } else if (operatePath == 22 || operatePath == 25) {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    vmAccountLoginMaster.inputVerifyCode = inputVerifyCode;
                    vmAccountLoginMaster.unbindThirdAccountAsync(mFragmentActivity, thirdType, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            DialogTimedTip.getInstance().postClose();
                            if (aBoolean) {
                                if (operatePath == 22) {
                                    vmAccountLoginMaster.getBindThirdAccountState(52).setData(0, "", "");
                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.notifyChanged();
                                    // Path 22 opens the account-setup page with path 20 and path
                                    // 25 with 23, the values this presenter treats as binds for
                                    // thirdType 52 and 51.
                                    addFragment(R.id.Bf, FragmentAccountSetUpAccountPage.newInstance(20));
                                } else {
                                    vmAccountLoginMaster.getBindThirdAccountState(51).setData(0, "", "");
                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.notifyChanged();
                                    addFragment(R.id.Bf, FragmentAccountSetUpAccountPage.newInstance(23));
                                }
                            }
                        }
                    });
                } else if (operatePath == 21 || operatePath == 24) {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    vmAccountLoginMaster.inputVerifyCode = inputVerifyCode;
                    vmAccountLoginMaster.unbindThirdAccountAsync(mFragmentActivity, thirdType, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            DialogTimedTip.getInstance().postClose();
                            if (aBoolean) {
                                if (operatePath == 21) {
                                    vmAccountLoginMaster.getBindThirdAccountState(52).setData(0, "", "");
                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.notifyChanged();
                                } else {
                                    vmAccountLoginMaster.getBindThirdAccountState(51).setData(0, "", "");
                                    vmAccountLoginMaster.liveDataBindThirdAccountStateMap.notifyChanged();
                                }
                                // Pops the stack back to the personal-info page, using its simple
                                // class name as the back-stack tag.
                                toBackFragment(FragmentPersonalInfoPage.class.getSimpleName());
                            }
                        }
                    });
                } else if (operatePath == 30 || operatePath == 31) {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                    vmAccountLoginMaster.inputVerifyCode = inputVerifyCode;
                    vmAccountLoginMaster.unregisterThirdAccountAsync(mFragmentActivity, thirdType, new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean aBoolean) {
                            DialogTimedTip.getInstance().postClose();
                            if (aBoolean) {
                                // After a successful unregister, returns to the login activity
                                // with the task above it cleared.
                                ActivityAccountLoginMaster.startActClearTop(mFragmentActivity);
                            }
                        }
                    });
                } else {
                    // Codes returned to the client are checked locally for account type 1
                    if (vmAccountLoginMaster.accountInfo.getAccountType() == 1) {
                        // Compares against the code the SDK returned; for example, typing 123456
                        // when produceVerifyCode is 654321 shows a toast and stays on the page.
                        if (!TextUtils.equals(inputVerifyCode, vmAccountLoginMaster.produceVerifyCode)) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.Rb);
                            return;
                        }
                    }
                    vmAccountLoginMaster.inputVerifyCode = inputVerifyCode;
                    addFragment(R.id.Bf, FragmentAccountSetUpPasswordPage.newInstance(operatePath));
                }
            }
        });
    }

    @Override
    public void onInitView() {
        // Returns early without a view holder if the fragment has no view yet.
        View view = mFragment.getView();
        if (view == null) {
            Logger.error(TAG + " onInitView - Fragment.getView is null");
            return;
        }
        vh = new VhLayoutAccountVerifyCode(view);
        KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);

        // init verify code, start
        if (operatePath == 22 || operatePath == 21
                || operatePath == 25 || operatePath == 24
                || operatePath == 30 || operatePath == 31) {
            // Unbind and unregister paths request a code as soon as the page opens. The other
            // paths arrive with a code already requested, so they go straight to the sent state
            // and start the countdown.
            updateFetchVerifyCodeUi(true);
            getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    mFragmentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.info(TAG + " getVerifyCodeAsync - start onCallback:" + aBoolean + " produceVerifyCode: " + maskVerifyCode(vmAccountLoginMaster.produceVerifyCode));
                            if (aBoolean) {
                                updateFetchVerifyCodeUi(false);
                            } else {
                                updateVerifyCodeGetAgainUi(true, true, 0);
                            }
                        }
                    });
                }
            });
        } else {
            updateFetchVerifyCodeUi(false);
        }
        // init verify code, end

        // init button, start
        if (operatePath == 20 || operatePath == 23
                || operatePath == 30 || operatePath == 31) {
            // Bind and unregister paths end on this page and get a different Next label from paths
            // that continue to password setup.
            vh.vNext.setText(R.string.C);
        } else {
            vh.vNext.setText(R.string.g8);
        }
        // init button, end
    }

    /**
     * Reports through callbackP1 exactly once per call. The empty-account check answers on the
     * calling thread, and every later result comes from the background runnable. On success the
     * code or status string is stored in produceVerifyCode before the callback fires.
     */
    void getVerifyCodeAsync(ICallbackP1<Boolean> callbackP1) {
        String account = vmAccountLoginMaster.accountInfo.getAccount();
        Logger.info(TAG + " [accountOperate]getVerifyCodeAsync - account: " + account);
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.mf);
            callbackP1.onCallback(false);
            return;
        }
        // Shown before the network work; each branch below closes it before calling back.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("getVerifyCodeAsync", new Runnable() {
            @Override
            public void run() {
                // Checked on the worker thread, so an offline device fails fast without an SDK
                // call.
                if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                    DialogTimedTip.getInstance().postClose();
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Ae);
                    callbackP1.onCallback(false);
                    return;
                }
                // Path 32 requests a deletion code using the stored password; every other path
                // asks for a plain code with the country code and account.
                if (operatePath == 32) {
                    String verifyCode = PwSdk.PwModuleUser.getAccountDeleteVerifyCode(account, vmAccountLoginMaster.accountInfo.getPassword(), true);
                    Logger.info(TAG + " [accountOperate]getVerifyCodeAsync - getAccountDeleteVerifyCode: " + maskVerifyCode(verifyCode));
                    if (TextUtils.isEmpty(verifyCode)) {
                        DialogTimedTip.getInstance().postClose();
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.mf);
                        callbackP1.onCallback(false);
                    } else {
                        DialogTimedTip.getInstance().postClose();
                        vmAccountLoginMaster.produceVerifyCode = verifyCode;
                        callbackP1.onCallback(true);
                    }
                } else {
                    String verifyCode = PwSdk.PwModuleUser.getVerifyCode(vmAccountLoginMaster.getCountryCode(), account);
                    Logger.info(TAG + " [accountOperate]getVerifyCodeAsync - getVerifyCode: " + maskVerifyCode(verifyCode));
                    if (TextUtils.isEmpty(verifyCode)) {
                        DialogTimedTip.getInstance().postClose();
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.mf);
                        callbackP1.onCallback(false);
                    } else {
                        // For account types 2 and 3, "ok" or any six-character reply counts as
                        // success without further checks. Other replies go through the same code
                        // switch as the branch below.
                        if (vmAccountLoginMaster.accountInfo.getAccountType() == 2
                                || vmAccountLoginMaster.accountInfo.getAccountType() == 3) {
                            DialogTimedTip.getInstance().postClose();
                            if (verifyCode.equals("ok") || verifyCode.length() == 6) {
                                vmAccountLoginMaster.produceVerifyCode = verifyCode;
                                callbackP1.onCallback(true);
                            } else {
                                DialogTimedTip.getInstance().postClose();
                                // Only the listed reply strings are treated as failures, each with
                                // its own toast. Any other non-empty reply falls to default and is
                                // stored as the produced code.
                                switch (verifyCode) {
                                    case "10000820":
                                    case "10000821":
                                    case "10000822":
                                        ToastUtils.showToastByResId(mFragmentActivity, R.string.Q);
                                        callbackP1.onCallback(false);
                                        break;
                                    case "10000823":
                                        ToastUtils.showToastByResId(mFragmentActivity, R.string.n4);
                                        callbackP1.onCallback(false);
                                        break;
                                    case "10015000":
                                        ToastUtils.showToastByResId(mFragmentActivity, R.string.mf);
                                        callbackP1.onCallback(false);
                                        break;
                                    default:
                                        vmAccountLoginMaster.produceVerifyCode = verifyCode;
                                        callbackP1.onCallback(true);
                                }
                            }
                        } else {
                            DialogTimedTip.getInstance().postClose();
                            // Same mapping for other account types, with no "ok" or length
                            // shortcut; an unlisted reply counts as success.
                            switch (verifyCode) {
                                case "10000820":
                                case "10000821":
                                case "10000822":
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.Q);
                                    callbackP1.onCallback(false);
                                    break;
                                case "10000823":
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.n4);
                                    callbackP1.onCallback(false);
                                    break;
                                case "10015000":
                                    ToastUtils.showToastByResId(mFragmentActivity, R.string.mf);
                                    callbackP1.onCallback(false);
                                    break;
                                default:
                                    vmAccountLoginMaster.produceVerifyCode = verifyCode;
                                    callbackP1.onCallback(true);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * Cancels the countdown so its callbacks stop updating the views after the page goes away.
     */
    public void onDestroy() {
        stopCountDownTimer();
    }

    void startCountDownTimer() {
        // Cancels any running countdown first, so two timers never update the link at once.
        stopCountDownTimer();
        rxHelper = new RxHelper();
        // Counts down from 120 seconds; each tick writes the remaining seconds into the link
        // label, and the final tick re-enables it.
        rxHelper.countdown(120, RxHelper.IntervalUnit.Second, new RxHelper.CountdownCallback() {
            @Override
            public void onCallback(boolean countdownOver, Object countdownSecond) {
                // The generic callback casts its value to Long and forwards to the typed overload
                // below.
                onCallback(countdownOver, (Long) countdownSecond);
            }

            public void onCallback(boolean countdownOver, Long countdownSecond) {
                if (countdownOver) {
                    updateVerifyCodeGetAgainUi(true, true, 0);
                } else {
                    updateVerifyCodeGetAgainUi(true, false, countdownSecond);
                }
            }
        });
    }

    public void stopCountDownTimer() {
        // Nothing to cancel if no countdown has started yet.
        if (rxHelper == null) {
            return;
        }
        rxHelper.cancel();
    }

    /**
     * Switches the page between two states. true is the fetching state: the countdown stops, the
     * code is cleared, both links hide and Next is disabled. false is the sent state: an
     * explanation line is shown and the 120-second countdown starts.
     */
    void updateFetchVerifyCodeUi(boolean isGettingVerifyCode) {
        Logger.info(TAG + " updateVerifyCodeUi - isGettingVerifyCode: " + isGettingVerifyCode + " produceVerifyCode: " + maskVerifyCode(vmAccountLoginMaster.produceVerifyCode));
        if (isGettingVerifyCode) {
            stopCountDownTimer();
            vh.vExplain.setVisibility(View.INVISIBLE);
            vh.vVerifyCodeEdit.setEditText("");
            vh.vGetAgain.setVisibility(View.GONE);
            vh.vNotReceivedCode.setVisibility(View.GONE);
            vh.vNext.disable();
        } else {
            String account;
            // For account type 1 the received code is written straight into the field and Next is
            // enabled, so the user only confirms it. Other types show the account and wait for
            // input.
            if (vmAccountLoginMaster.accountInfo.getAccountType() == 1) {
                account = ResourceHelper.getString2(mFragmentActivity, R.string.kf);
                inputVerifyCode = vmAccountLoginMaster.produceVerifyCode;
                vh.vVerifyCodeEdit.setEditText(inputVerifyCode);
                vh.vNext.enable();
            } else {
                account = vmAccountLoginMaster.accountInfo.getAccount();
                // Removes the platform prefix before display; for example, with prefix "ab" the
                // account "ab555" is shown as "555".
                String prefix = AppTypeUtils.getPlatformPrefix();
                if (account.startsWith(prefix)) {
                    account = account.substring(prefix.length());
                }
                account = ResourceHelper.getString2(mFragmentActivity, R.string.mc) + ": " + account;
                vh.vVerifyCodeEdit.setEditText("");
                vh.vNext.disable();
            }
            vh.vExplain.setVisibility(View.VISIBLE);
            vh.vExplain.setText(account);
            // Sets the label to 120 before the first tick, which also keeps the not-received link
            // from being revealed here.
            updateVerifyCodeGetAgainUi(true, false, 120L);
            startCountDownTimer();
        }
    }

    @SuppressLint("SetTextI18n")
    void updateVerifyCodeGetAgainUi(boolean update, boolean canGetAgain, long countdownSecond) {
        // When update is false the link turns invisible but keeps its space, unlike GONE in
        // updateFetchVerifyCodeUi.
        vh.vGetAgain.setVisibility(update ? View.VISIBLE : View.INVISIBLE);
        if (update) {
            vh.vGetAgain.setEnabled(canGetAgain);
            if (canGetAgain) {
                vh.vGetAgain.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.s));
                vh.vGetAgain.setText(R.string.Ra);
            } else {
                vh.vGetAgain.setTextColor(ResourceHelper.getColor2(mFragmentActivity, R.color.h));
                vh.vGetAgain.setText(ResourceHelper.getString2(mFragmentActivity, R.string.Ra) + "(" + countdownSecond + ")");
            }
        }

        // Reveals the not-received link once 60 seconds or fewer remain, or at once when a failure
        // passes 0. The link is hidden again only by the fetching state.
        if (countdownSecond <= 60) {
            vh.vNotReceivedCode.setVisibility(View.VISIBLE);
        }
    }

    // Keeps verification codes out of the log output
    private static String maskVerifyCode(String code) {
        // Logs only whether a code exists, never its digits.
        return TextUtils.isEmpty(code) ? "empty" : "******";
    }
}
