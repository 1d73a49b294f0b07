/*
 * Drives the account-entry step of a multi-step account flow. The mode comes from the fragment
 * argument "keyPageOperatePath" and is read in initData; onInitView then sets the title, hints and
 * agreement row for that mode. Typing updates inputAccount, enables the next button at six
 * characters, and in registration mode may pop up an email domain completion. Pressing next (after
 * the privacy agreement in registration mode) runs getVerifyCodeAsync. It validates the account,
 * asks the SDK for a verification code and stores the result in the activity-scoped
 * VmAccountLoginMaster. Only on success does it push FragmentAccountVerifyCodePage.
 */
package com.pw.app.ipcpro.presenter.account.master;

import immersive.ImmersiveUtil;

import app.click.ThrottleClickListener;

import app.click.TextChangedListener;

import app.wifi.NetworkUtils;

import resources.ResourceHelper;

import keyboard.KeyboardUtil;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterFragmentBase;
import com.pw.app.ipcpro.component.account.PopupEmailTip;
import com.pw.app.ipcpro.component.account.master.FragmentAccountVerifyCodePage;
import com.pw.app.ipcpro.component.account.signup.DialogPrivacyAgree;
import com.pw.app.ipcpro.component.common.ActivityWebManual;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.account.VhLayoutAccountInputAccount;
import com.pw.app.ipcpro.viewmodel.account.master.VmAccountLoginMaster;
import com.pw.sdk.android.PwSdk;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.cb.ICallbackP1;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.CollectUtil;
import com.pw.sdk.android.util.Constant;

import java.util.Arrays;

import logging.Logger;

/**
 * 设置账号页面
 */
public class PresenterAccountSetUpAccountPage extends PresenterFragmentBase {
    /**
     * Account text with every space removed, updated on each edit; getVerifyCodeAsync and the
     * domain popup callback read this copy, not the raw EditText.
     */
    String inputAccount;
    VhLayoutAccountInputAccount vh;
    VmAccountLoginMaster vmAccountLoginMaster;
    /**
     * Every method here branches on this; the switches handle 0, 1, 2, 20 and 23, and any other
     * value gets no title/hint setup and no extra account checks.
     */
    int operatePath = 0;//0：注册场景

    /**
     * Only one popup is kept at a time: onTextChanged dismisses the previous one before replacing
     * it.
     */
    PopupEmailTip pp = null; //邮箱提示弹出框
    /**
     * Both the completion and the "already complete" checks work only against these four domains.
     */
    static final String[] EMAIL_DOMAINS = {"gmail.com", "yahoo.com", "outlook.com", "hotmail.com"}; // 邮箱域名列表

    private static final String TAG = "PresenterAccountSetUpAccountPage";
    // 检查是否包含邮箱列表中的域名
    private boolean containsDomain(String email) {
        for (String domain : EMAIL_DOMAINS) {
            if (email.endsWith(domain)) {
                return true;
            }
        }
        return false;
    }

    private String getMatchingDomains(String input) {
        if (!input.contains("@")) return "";

        String userEnteredDomain = input.substring(input.indexOf("@")+1);

        // 如果用户输入域名为空，返回空字符串
        if (userEnteredDomain.isEmpty()) {
           return "";
        }

        // 遍历EMAIL_DOMAINS列表，将以用户输入域名为开头的域名提供出来
        for (String domain : EMAIL_DOMAINS) {
            if (domain.startsWith(userEnteredDomain) && !domain.equals(userEnteredDomain)) {
                return domain;
            }
        }
        return "";
    }
    /**
     * Unlike getMatchingDomains this splits at the last '@' and accepts an exact match. An empty
     * domain part also passes, since every string starts with "": "abc@" returns true, while
     * getMatchingDomains("abc@") returns "".
     */
    public static boolean isValidEmailDomain(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }

        // 找到@符号的位置
        int atIndex = input.lastIndexOf('@');
        if (atIndex == -1) {
            return false; // 如果没有@符号，直接返回false
        }

        // 提取@后面的部分
        String domainPart = input.substring(atIndex + 1);


        // 遍历EMAIL_DOMAINS列表，判断是否有任何一个域名是以提取出来的域名部分为开头
        for (String domain : EMAIL_DOMAINS) {
            if (domain.startsWith(domainPart)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called after every text change; for "ab c12" the stripped value "abc12" has length 5, so the
     * clear button shows but next stays disabled.
     */
    void onAccountEditChange(String account) {
        if (null == account) {
            return;
        }
        inputAccount = account.replaceAll(" ", "");
        if (TextUtils.isEmpty(inputAccount)) {
            vh.vAccountClear.setVisibility(View.GONE);
            vh.vNext.disable();
        } else {
            vh.vAccountClear.setVisibility(View.VISIBLE);
            // Six is the same lower bound getVerifyCodeAsync enforces, so the button is only
            // enabled for text that can pass that length check.
            if (CollectUtil.getLen(inputAccount) >= 6) {
                vh.vNext.enable();
            } else {
                vh.vNext.disable();
            }
        }
    }

    /**
     * The callback receives true only when the SDK accepted the request; the caller then opens the
     * code-entry page. Cheap checks run first and return before the timed tip dialog is shown;
     * every later exit closes that dialog and calls the callback once.
     */
    void getVerifyCodeAsync(ICallbackP1<Boolean> callbackP1) {
        Logger.info("PresenterAccountSetUpAccountPage getVerifyCodeAsync - account: " + inputAccount);
        if (TextUtils.isEmpty(inputAccount)) {
            callbackP1.onCallback(false);
            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_account_empty);
            return;
        }
        int accountMax = vmAccountLoginMaster.getAccountMaxLength();
        // The upper bound comes from the view model; with a maximum of 32, lengths 6 to 32 pass
        // and the message is filled in with 32.
        if (inputAccount.length() < 6 || inputAccount.length() > accountMax) {
            callbackP1.onCallback(false);
            ToastUtils.showToastOnUiThread(mFragmentActivity, String.format(mFragmentActivity.getResources().getString(R.string.str_account_length_invalid), accountMax));
            return;
        }
        // The dialog opened here must be closed on each path inside the Runnable below, which is
        // why every return there starts with postClose.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        // The SDK lookups and network check below run inside this Runnable handed to
        // ThreadExeUtil.execGlobal, so UI work in it goes through the post/OnUiThread helpers.
        ThreadExeUtil.execGlobal("getVerifyCodeAsync", new Runnable() {
            @Override
            public void run() {
                if (PwSdkVerify.PwVerifyUser.isContainEmoji(inputAccount)) {
                    DialogTimedTip.getInstance().postClose();
                    callbackP1.onCallback(false);
                    // The dialog text is filled with the emoji characters the SDK found in the
                    // account, so the user sees which ones to remove.
                    SingleButtonDialog.newInstance()
                            .setContent(String.format(mFragmentActivity.getResources().getString(R.string.str_account_contains_emoji),
                                    PwSdkVerify.PwVerifyUser.getEmoji(inputAccount)))
                            .setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogTimedTip.getInstance().postClose();
                                }
                            })
                            .postShow(mFragmentActivity);
                    return;
                }
                if (PwSdkVerify.PwVerifyUser.isContainSpecialChar(inputAccount)) {
                    DialogTimedTip.getInstance().postClose();
                    callbackP1.onCallback(false);
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.str_account_contains_special_char);
                    return;
                }
                if (!NetworkUtils.hasInternetAccess(mFragmentActivity)) {
                    DialogTimedTip.getInstance().postClose();
                    callbackP1.onCallback(false);
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.str_network_unavailable);
                    return;
                }
                // The country code from the shared view model is used both for the registration
                // support check and for the code request itself.
                String areaCode = vmAccountLoginMaster.getCountryCode();
                switch (operatePath) {
                    // Registration mode: refuse account types not allowed in this region, and
                    // refuse accounts the SDK reports as already registered.
                    case 0:
                        if (!vmAccountLoginMaster.isSupportAccountTypeForRegister(areaCode, inputAccount)) {
                            DialogTimedTip.getInstance().postClose();
                            callbackP1.onCallback(false);
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_account_type_not_supported);
                            return;
                        }
                        if (PwSdk.PwModuleUser.isAccountExist(inputAccount)) {
                            DialogTimedTip.getInstance().postClose();
                            callbackP1.onCallback(false);
                            String str = ResourceHelper.getString2(mFragmentActivity, R.string.str_account_already_exists);
                            SingleButtonDialog.newInstance().setContent(str)
                                    .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.str_confirm))
                                    .postShow(mFragmentActivity);
                            return;
                        }
                        break;
                    case 1:
                    case 2:
                        // Modes 1 and 2 need an existing account; the account type is refreshed on
                        // the view model before the existence check, whatever its outcome.
                        vmAccountLoginMaster.checkLoginAccountType(inputAccount, true);
                        if (!PwSdk.PwModuleUser.isAccountExist(inputAccount)) {
                            DialogTimedTip.getInstance().postClose();
                            callbackP1.onCallback(false);
                            String str = ResourceHelper.getString2(mFragmentActivity, R.string.str_account_not_exist);
                            SingleButtonDialog.newInstance().setContent(str)
                                    .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.str_confirm))
                                    .postShow(mFragmentActivity);
                            return;
                        }
                        break;
                    // These modes skip the existence checks and only fix the account type: 3 for
                    // mode 20, 2 for mode 23. Type 3 later picks the non-email result handling
                    // below.
                    case 20:
                    case 23:
                        if (operatePath == 20) {
                            vmAccountLoginMaster.accountInfo.setAccountType(3);
                        } else {
                            vmAccountLoginMaster.accountInfo.setAccountType(2);
                        }
                        break;
                }
                // An empty reply is treated as failure; otherwise the reply is either "ok" or a
                // code string that the branches below compare against.
                String produceVerifyCode = PwSdk.PwModuleUser.getVerifyCode(areaCode, inputAccount);
                Logger.info("PresenterAccountSetUpAccountPage [accountOperate]getVerifyCodeAsync - getVerifyCode: " + produceVerifyCode);
                if (TextUtils.isEmpty(produceVerifyCode)) {
                    DialogTimedTip.getInstance().postClose();
                    callbackP1.onCallback(false);
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.str_get_verify_code_failed);
                    return;
                }

                // An '@' splits the result handling into email and non-email. String.split drops
                // trailing empty parts, so "abc@" gives one part and takes the non-email branch,
                // while "a@b@c" gives three parts and shows "b" as the domain.
                String[] accountS = inputAccount.split("@");
                if (accountS.length >= 2) {
                    String domain = "";
                    switch (produceVerifyCode) {
                        case "ok": {
                            DialogTimedTip.getInstance().postClose();
                            // On success the code reply and the account are stored on the
                            // activity-scoped view model, where the next page can read them;
                            // nothing is stored on failure.
                            vmAccountLoginMaster.produceVerifyCode = produceVerifyCode;
                            vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                            callbackP1.onCallback(true);
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_verify_code_sent_to_email);
                        }
                        break;
                        case "10000820":
                        {
                            DialogTimedTip.getInstance().postClose();
                            // The domain part is HTML-encoded before being wrapped in a red font
                            // tag, so characters such as '<' in the account show as text instead
                            // of being parsed by Html.fromHtml.
                            domain = "<font color='#FF0000'>" + TextUtils.htmlEncode(accountS[1]) + "</font>";
                            callbackP1.onCallback(false);
                            SingleButtonDialog.newInstance().setSpannedContent(Html.fromHtml("“@" + domain + "”" + ResourceHelper.getString2(mFragmentActivity, R.string.str_email_part_unavailable)))
                                    .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.str_confirm))
                                    .postShow(mFragmentActivity);
                        }
                        break;
                        case "10000821":
                        {
                            DialogTimedTip.getInstance().postClose();
                            // Same as the case above but highlights the part before '@', followed
                            // by "@" in the message.
                            domain = "<font color='#FF0000'>" + TextUtils.htmlEncode(accountS[0]) + "</font>";
                            callbackP1.onCallback(false);
                            SingleButtonDialog.newInstance().setSpannedContent(Html.fromHtml("“" + domain + "@”" + ResourceHelper.getString2(mFragmentActivity, R.string.str_email_part_unavailable)))
                                    .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.str_confirm))
                                    .postShow(mFragmentActivity);
                        }
                        break;
                        case "10015000":
                        {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_get_verify_code_failed);
                            callbackP1.onCallback(false);
                        }
                        break;
                        case "10000823":
                        {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_account_not_allowed);
                            callbackP1.onCallback(false);
                        }
                        break;
                        case "10000822":
                        {
                            DialogTimedTip.getInstance().postClose();
                            callbackP1.onCallback(false);
                            SingleButtonDialog.newInstance().setSpannedContent(Html.fromHtml(ResourceHelper.getString2(mFragmentActivity, R.string.str_account_restricted)))
                                    .setButtonText(ResourceHelper.getString2(mFragmentActivity, R.string.str_confirm))
                                    .postShow(mFragmentActivity);
                        }
                        break;
                        default: {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_get_verify_code_failed);
                            callbackP1.onCallback(false);
                        }
                    }
                } else {
                    // The timed dialog is closed once up front here since every branch below ends
                    // the flow.
                    DialogTimedTip.getInstance().postClose();
                    // For type 3 only the literal "ok" counts as success.
                    if (vmAccountLoginMaster.accountInfo.getAccountType() == 3) {
                        if (TextUtils.equals("ok", produceVerifyCode)) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_verify_code_sent);
                            vmAccountLoginMaster.produceVerifyCode = produceVerifyCode;
                            vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                            callbackP1.onCallback(true);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_get_verify_code_failed);
                            callbackP1.onCallback(false);
                        }
                    } else {
                        // Otherwise the listed codes fail and any other non-empty reply is taken
                        // as success. For example, "ok" is stored and reported as "sent to phone".
                        if ("10015000".equals(produceVerifyCode)
                                || "10000820".equals(produceVerifyCode)
                                || "10000821".equals(produceVerifyCode)
                                || "10000822".equals(produceVerifyCode)) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_get_verify_code_failed);
                            callbackP1.onCallback(false);
                        } else if ("10000823".equals(produceVerifyCode)) {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_account_not_allowed);
                            callbackP1.onCallback(false);
                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.str_verify_code_sent_to_phone);
                            vmAccountLoginMaster.produceVerifyCode = produceVerifyCode;
                            vmAccountLoginMaster.accountInfo.setAccount(inputAccount);
                            callbackP1.onCallback(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the view model from the activity's ViewModelProvider, so it is the same instance
     * other fragments of this activity use. onInitView reads both it and operatePath, so it relies
     * on this having run first; a missing argument bundle leaves mode 0.
     */
    @Override
    public void initData(Fragment f) {
        ImmersiveUtil.setStatusBarColor(mFragmentActivity, mFragmentActivity.getResources().getColor(R.color.color_status_bar));
        vmAccountLoginMaster = new ViewModelProvider(mFragmentActivity).get(VmAccountLoginMaster.class);
        Bundle mBundle = f.getArguments();
        if (mBundle != null) {
            operatePath = mBundle.getInt("keyPageOperatePath", 0);
        }
        Logger.info("PresenterAccountSetUpAccountPage initData - operatePath: " + operatePath);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {
        super.initDataEvent(lifecycleOwner);
    }

    /**
     * Wires all input listeners onto vh, which onInitView creates.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        vh.vBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏虚拟键盘
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
                // Every listed mode pops this fragment; an unlisted mode only hides the keyboard.
                switch (operatePath) {
                    case 0:
                    case 1:
                    case 2:
                        toBackFragment();
                        break;
                    case 20:
                    case 23:
                        toBackFragment();
                        break;
                }
            }
        });
        // afterTextChanged keeps inputAccount and the buttons in sync. onTextChanged handles the
        // completion popup, so a programmatic setText from the popup also passes through both.
        vh.vAccountEdit.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                onAccountEditChange(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //仅在注册模式且为指定产品时才进行邮箱域名提示
                if(operatePath==0 && Constant.isProductHomeV("yuanli")  ){
                    //输入含@、未以列表中的域名结尾且@后的内容可补全时，显示域名提示
                    if (s.toString().contains("@") && !containsDomain(s.toString()) && isValidEmailDomain(s.toString())) {
                        if (pp != null && pp.isShowing()) {
                            pp.dismiss();
                        }
                        pp = new PopupEmailTip(mFragmentActivity, getMatchingDomains(s.toString()));
                        pp.setOnSelectAccountCallback(new ICallbackP1<String>() {
                            @Override
                            public void onCallback(String result) {
                                Logger.info("PresenterAccountSetUpAccountPage PopupEmailTip - result: " + result + ", inputAccount: " + inputAccount);
                                String accountS = "";
                                if (!TextUtils.isEmpty(inputAccount) && inputAccount.length() > 1) {
                                    Logger.info("PresenterAccountSetUpAccountPage PopupEmailTip - inputAccountS: " + Arrays.toString(inputAccount.split("@")));
                                    accountS = inputAccount.split("@")[0];
                                }
                                String emailstr = accountS + "@" + result;
                                vh.vAccountEdit.setText(emailstr);
                                // 设置光标位置到末尾
                                vh.vAccountEdit.setSelection(emailstr.length());
                            }
                        });
                        pp.showAsDropDown(vh.vAccountEdit, 0, 0);
                    } else if (pp != null && pp.isShowing()) {
                        pp.dismiss();
                    }
                }
            }
        });
        vh.vAccountClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through afterTextChanged, which hides this button and
                // disables next again.
                vh.vAccountEdit.setText("");
            }
        });
        vh.vAgreementCheckbox.setOnCheckedChangeListenerNoWatch(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box only logs here; the box state is read when next is pressed.
                Logger.info("PresenterAccountSetUpAccountPage vAgreementCheckbox - isChecked: " + isChecked);
            }
        });
        vh.vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //隐藏虚拟键盘
                KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
                // Only registration requires the agreement box; other modes go straight to the
                // code request.
                if (operatePath == 0) {
                    Logger.info("PresenterAccountSetUpAccountPage [accountOperate]vNext.setOnClick - isChecked: " + vh.vAgreementCheckbox.isChecked());
                    if (!vh.vAgreementCheckbox.isChecked()) {
                        // If the box is unticked, a dialog asks for agreement. Agreeing ticks the
                        // box and continues the same request, and disagreeing does nothing, so the
                        // user stays on this page.
                        DialogPrivacyAgree agree = DialogPrivacyAgree.newInstance();
                        agree.setAgreeClickEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                vh.vAgreementCheckbox.setCheckedNoWatch(true);
                                getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean result) {
                                        if (result) {
                                            addFragment(R.id.fragment_container, FragmentAccountVerifyCodePage.newInstance(operatePath));
                                        }
                                    }
                                });
                            }
                        });
                        agree.setDisAgreeClickEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                            }
                        });
                        agree.setSpanClickFirstEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                // The dialog's two link spans open the same web pages as the links
                                // built in setAgreementUi.
                                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                                intent.putExtra("fileType", "provision");
                                mFragmentActivity.startActivity(intent);
                            }
                        });
                        agree.setSpanClickLastEvent(new ThrottleClickListener() {
                            @Override
                            public void onThrottleClick(View v) {
                                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                                intent.putExtra("fileType", "pravicy");
                                mFragmentActivity.startActivity(intent);
                            }
                        });
                        // Returning here stops the unticked case from also running the request
                        // below; it runs only after the user agrees.
                        agree.show(mFragmentActivity.getSupportFragmentManager(), "DialogPrivacyAgree");
                        return;
                    }
                    // A page is pushed only when the callback reports true; failures have already
                    // shown their own message inside getVerifyCodeAsync.
                    getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean result) {
                            if (result) {
                                addFragment(R.id.fragment_container, FragmentAccountVerifyCodePage.newInstance(operatePath));
                            }
                        }
                    });
                } else {
                    getVerifyCodeAsync(new ICallbackP1<Boolean>() {
                        @Override
                        public void onCallback(Boolean result) {
                            if (result) {
                                addFragment(R.id.fragment_container, FragmentAccountVerifyCodePage.newInstance(operatePath));
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();
    }

    /**
     * Builds the view holder from the fragment's view and applies the per-mode title and hint. If
     * the fragment has no view yet it returns early and vh stays unset.
     */
    @Override
    public void onInitView() {
        View view = mFragment.getView();
        if (null == view) {
            Logger.warn("PresenterAccountSetUpAccountPage onInitView - Fragment.getView is null");
            return;
        }
        vh = new VhLayoutAccountInputAccount(view);
        //隐藏虚拟键盘
        KeyboardUtil.hideKeyboard(mFragmentActivity, vh.vNext);
        switch (operatePath) {
            case 0://0：注册场景
                vh.vTitle.setText(R.string.str_title_sign_up);
                vh.vExplain.setVisibility(View.GONE);
                // The hint follows what the region allows: phone support and custom-account
                // support together pick among phone/email, email/custom, or email only.
                String countryCode = vmAccountLoginMaster.getCountryCode();
                boolean isRegionSupportPhone = PwSdkVerify.PwVerifyUser.isRegionSupportPhone(countryCode);
                boolean isSignUpSupportCustom = PwSdkVerify.PwVerifyUser.isSignUpSupportCustom(countryCode);
                if (isRegionSupportPhone) {
                    if(Constant.isProductYuanLi("yuanli")){
                        vh.vAccountEdit.setHint(R.string.str_hint_account_alt);
                    }else{
                        vh.vAccountEdit.setHint(isSignUpSupportCustom ? R.string.str_hint_phone_email_or_custom : R.string.str_hint_phone_or_email);
                    }
                } else {
                    if (isSignUpSupportCustom) {
                        // The custom hint is assembled from three strings, email text plus "/"
                        // plus custom-account text and suffix, not taken from one resource.
                        String hint = ResourceHelper.getString2(mFragmentActivity, R.string.str_hint_email) + "/"
                                + ResourceHelper.getString2(mFragmentActivity, R.string.str_hint_custom_account)
                                + ResourceHelper.getString2(mFragmentActivity, R.string.str_hint_custom_suffix);
                        vh.vAccountEdit.setHint(hint);
                    } else {
                        vh.vAccountEdit.setHint(R.string.str_hint_email);
                    }
                }
                // The agreement row is shown only in registration, matching the checkbox check in
                // the next button handler.
                vh.vAgreementLayout.setVisibility(View.VISIBLE);
                setAgreementUi();
                break;
            case 1:
            case 2:
                vh.vTitle.setText(R.string.str_title_verify_identity);
                vh.vExplain.setVisibility(View.VISIBLE);
                vh.vExplain.setText(R.string.str_explain_enter_account);
                if (PwSdkVerify.PwVerifyUser.isRegionSupportPhone(vmAccountLoginMaster.getCountryCode())) {
                    if(Constant.isProductYuanLi("yuanli")){
                        vh.vAccountEdit.setHint(R.string.str_hint_account_alt);
                    }else{
                        vh.vAccountEdit.setHint(R.string.str_hint_phone_or_email);
                    }
                } else {
                    vh.vAccountEdit.setHint(R.string.str_hint_email);
                }
                break;
            case 20:
                vh.vTitle.setText(R.string.str_title_confirm_account);
                vh.vExplain.setVisibility(View.GONE);
                vh.vAccountEdit.setHint(R.string.str_hint_account_alt);
                break;
            case 23:
                vh.vTitle.setText(R.string.str_title_find_account);
                vh.vExplain.setVisibility(View.GONE);
                vh.vAccountEdit.setHint(R.string.str_hint_email);
                break;
        }
        // Next always starts disabled, whatever the mode; onAccountEditChange enables it once the
        // text reaches six characters.
        vh.vNext.disable();
    }

    void setAgreementUi() {
        String strk = ResourceHelper.getString2(mFragmentActivity, R.string.str_agreement_prefix);
        String stri = ResourceHelper.getString2(mFragmentActivity, R.string.str_terms_of_service);
        String strj = ResourceHelper.getString2(mFragmentActivity, R.string.str_and);
        String mServerName = ResourceHelper.getString2(mFragmentActivity, R.string.str_privacy_policy);
        String agreementStr = strk + " " + stri + " " + strj + " " + mServerName;
        SpannableString spanText = new SpannableString(agreementStr);
        int a = agreementStr.indexOf(stri);
        int b = agreementStr.indexOf(mServerName);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "provision");
                mFragmentActivity.startActivity(intent);
            }

            // Drawn in the link colour without underline; the same styling is repeated for the
            // second span.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置超链接文本颜色
                ds.setColor(ResourceHelper.getColor2(mFragmentActivity, R.color.color_link));
                //设置文本的下划线属性
                ds.setUnderlineText(false);
            }
        }, a, stri.length() + a, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(mFragmentActivity, ActivityWebManual.class);
                intent.putExtra("fileType", "pravicy");
                mFragmentActivity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //设置超链接文本颜色
                ds.setColor(ResourceHelper.getColor2(mFragmentActivity, R.color.color_link));
                //设置文本的下划线属性
                ds.setUnderlineText(false);
            }
        }, b, mServerName.length() + b, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; the
        // transparent highlight hides the tap highlight on the links.
        vh.vAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        vh.vAgreementText.setHighlightColor(Color.TRANSPARENT);
        vh.vAgreementText.setText(spanText);
    }
}
