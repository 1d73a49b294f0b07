/*
 * Shows a bottom-anchored dialog where a user enters an email address to report a sign-up problem,
 * then switches the same layout into a success state. Pressing Next validates the address, builds
 * a JSON feedback body and posts it over OkHttp. A single-thread executor task waits on a latch
 * until an HTTP callback records a result code. A separate thread waits up to ten seconds for that
 * code and posts the UI change back to the dialog view. A stored elapsed-realtime stamp makes a
 * dialog reopened within three minutes start directly in the success state.
 */
package com.pw.app.ipcpro.component.account.signup;

import app.click.TextChangedListener;
import app.click.ThrottleClickListener;

import resources.ResourceHelper;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.dialog.base.SingleButtonDialog;
import com.pw.app.ipcpro.model.datarepo.system.DataRepoCountryCode;
import com.pw.app.ipcpro.saveloader.sp.BizSpConfig;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogSignUpFeedback;
import com.pw.sdk.android.PwSdkVerify;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import network.RetrofitManager;

public class DialogSignUpFeedback extends LayoutDialogFragment {
    /**
     * Prefix used in every log line written by the request path.
     */
    private final String TAG = "DialogSignUpFeedback";
    /**
     * View holder built in onCreateDialog from mView; all listeners reach the widgets through it,
     * so it is null until the dialog is created.
     */
    VhDialogSignUpFeedback vh;
    /**
     * Prefill for the account field, applied once in onCreateDialog only if set beforehand through
     * setAccountText.
     */
    private String accountText;

    public DialogSignUpFeedback() {
    }

    /**
     * Upper bound for the entered account length: 63 minus the app-type prefix length, so a prefix
     * length of 3 gives 60.
     */
    private int getAccountMaxLength() {
        return 63 - AppTypeUtils.getPrefixLength();
    }

    /**
     * Factory that fixes the layout and bottom gravity through setArgs, so the base class has them
     * before the dialog is built.
     */
    public static DialogSignUpFeedback newInstance() {
        DialogSignUpFeedback f = new DialogSignUpFeedback();
        f.setArgs(R.layout.C5, Gravity.BOTTOM);
        return f;
    }

    /**
     * Only installs a throttled click listener; the text is captured now, so later edits to the
     * source view do not change what is copied.
     */
    public void copyUuid(View imgView, String waitToCopy) {
        imgView.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Needs an attached activity at click time to reach the clipboard service.
                ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Label", waitToCopy);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(getContext(), getResources().getString(R.string.P2), Toast.LENGTH_SHORT).show();
                Logger.info("PwLogonClick: " + waitToCopy);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The base class must run first, because mView used below is expected to be inflated by
        // then.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog are ignored, so closing goes through vClose or the Next
        // button in its success state.
        dialog.setCanceledOnTouchOutside(false);
        vh = new VhDialogSignUpFeedback(mView);
        // Elapsed realtime is in milliseconds, so the 180000 window below equals three minutes;
        // for example, a stamp saved at 1,000,000 still shows success at 1,150,000 but not at
        // 1,200,000.
        long currentTimeAll = SystemClock.elapsedRealtime();
        long feedbackSaveTime = BizSpConfig.getSignUpFeedbackTime(getContext());
        // A stored value of 0 means no successful feedback has been recorded.
        if (feedbackSaveTime != 0 && currentTimeAll - feedbackSaveTime < 180000) {
            // Hiding vAccount here also changes what Next does, since its handler checks
            // vAccount's visibility to choose between sending and dismissing.
            vh.vAccount.setVisibility(View.GONE);
            vh.vClose.setVisibility(View.GONE);
            vh.vNotReceiveTip.setVisibility(View.GONE);
            vh.vFeedbackSuccessIcon.setVisibility(View.VISIBLE);
            vh.vFeedbackSuccessTitle.setVisibility(View.VISIBLE);
            vh.vFeedbackSuccessText.setVisibility(View.VISIBLE);
            copyUuid(vh.vImageCustomEmail, vh.vCustomEmail.getText().toString());
            copyUuid(vh.vImageEmailContent, vh.vEmailContent.getText().toString());
            vh.vLlFeedbackText.setVisibility(View.VISIBLE);
            vh.vNext.setText(ResourceHelper.getString2(getContext(), R.string.n2));

        }
        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // Hides the soft keyboard bound to the account field before dismissing, when the
                // input method is active.
                InputMethodManager manager = ((InputMethodManager) vh.vAccountText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(vh.vAccountText.getApplicationWindowToken(), 0);
                }
                dismiss();
            }
        });
        // Restores the prefill only when setAccountText ran before the dialog was created.
        if (accountText != null) vh.vAccountText.setText(accountText);
        vh.vAccountText.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Next stays enabled only while the field holds at least one character, including
                // whitespace that is trimmed later.
                if (s.toString() != null && !(("").equals(s.toString()))) {
                    vh.vNext.setEnabled(true);
                } else {
                    vh.vNext.setEnabled(false);
                }
            }
        });
        vh.vNext.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // vAccount visible means the form is still pending, so Next submits; once the
                // success layout shows, Next only dismisses.
                if (vh.vAccount.getVisibility() == View.VISIBLE) {
                    if (vh.vAccountText.getText() != null) {
                        String account = vh.vAccountText.getText().toString().trim();
                        // Checks run in order: email format, emptiness, length range from 6 to
                        // getAccountMaxLength(), then emoji. The first failure closes any timed
                        // tip, shows its message and stops the send.
                        if (!PwSdkVerify.PwVerifyUser.isEmailAccount(account)) {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(getContext(), R.string.I);
                            return;
                        } else if (TextUtils.isEmpty(account)) {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastByResId(getContext(), R.string.N);
                            return;
                        } else if (account.length() < 6 || account.length() > getAccountMaxLength()) {
                            DialogTimedTip.getInstance().postClose();
                            ToastUtils.showToastOnUiThread(getContext(), String.format(getResources().getString(R.string.R), getAccountMaxLength()));
                            return;
                        } else if (PwSdkVerify.PwVerifyUser.isContainEmoji(account)) {
                            DialogTimedTip.getInstance().postClose();
                            // The message is formatted with the emoji characters found in the
                            // account, and the dialog is shown instead of a toast.
                            String str = String.format(getResources().getString(R.string.K), PwSdkVerify.PwVerifyUser.getEmoji(account));
                            SingleButtonDialog.newInstance().setContent(str).setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DialogTimedTip.getInstance().postClose();
                                }
                            }).postShow(getActivity());
                            return;
                        }
                        // The app version is a fixed string converted by BizAppUtil and sent as an
                        // integer.
                        int intVer = BizAppUtil.versionToInt("2.0.1.12");
                        String countryCode = DataRepoCountryCode.getInstance().get();
                        String feedbackContent = ResourceHelper.getString2(mView.getContext(), R.string.m4);

                        // Builds the request body; a JSONException here is only printed, and
                        // whatever fields were already added are still sent.
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("appCode", 204); // Integer
                            jsonObj.put("appVersion", intVer); // Integer
                            jsonObj.put("countryCode", countryCode);
                            jsonObj.put("feedbackType", 0);
                            jsonObj.put("feedbackCategory", 4);
                            jsonObj.put("feedbackContent", feedbackContent);
                            jsonObj.put("email", account);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final String paramJson = jsonObj.toString();
                        Logger.info(TAG + " getRequestParam, param: " + paramJson);

                        // A new single-thread executor is created per press and shut down in the
                        // finally block of the waiting thread below.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future<Integer> resultFuture = executor.submit(() -> {
                            // Each HTTP callback writes its outcome here because an anonymous
                            // class can only capture effectively final locals. The default 1 means
                            // failure unless a response with code 0 arrives.
                            final int[] returnCode = new int[]{1};
                            // The executor task blocks on this latch until onFailure or onResponse
                            // counts it down.
                            CountDownLatch latch = new CountDownLatch(1);
                            // The HTTP call is started from a global worker, and enqueue makes it
                            // asynchronous, so only the latch ties its outcome back to the
                            // executor task.
                            ThreadExeUtil.execGlobal("signUpFeedback", new Runnable() {
                                @Override
                                public void run() {
                                    DialogTimedTip.getInstance().postShow(getActivity());
                                    // The client adds the RetrofitManager.TO_BASE_URL interceptor
                                    // before posting the JSON body.
                                    OkHttpClient httpClient = new OkHttpClient.Builder().addInterceptor(RetrofitManager.TO_BASE_URL).build();
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json"), paramJson);
                                    Request request = new Request.Builder()
                                            .url("https://feedback-gateway.example:8990/customer-service/bussiness/tfeedback")
                                            .post(body)
                                            .build();
                                    httpClient.newCall(request).enqueue(new Callback() {
                                        @Override
                                        public void onFailure(Call httpCall, IOException e) {
                                            Logger.info(TAG + " exception : " + Arrays.toString(e.getStackTrace()));
                                            DialogTimedTip.getInstance().postClose();
                                            returnCode[0] = 1;
                                            latch.countDown();
                                        }

                                        @Override
                                        public void onResponse(Call httpCall, Response response) throws IOException {
                                            Logger.info(TAG + " httpClient response : " + response);
                                            if (!response.isSuccessful()) {
                                                Logger.info(TAG + " response  error : " + false);
                                                DialogTimedTip.getInstance().postClose();
                                            }
                                            if (response.body() == null) {
                                                Logger.info(TAG + " response.body() == null");
                                                DialogTimedTip.getInstance().postClose();
                                            }
                                            String responseData = response.body().string();
                                            Logger.info(TAG + " responseData : " + responseData);

                                            try {
                                                JSONObject json = new JSONObject(responseData);
                                                // Only a top-level "code" of 0 counts as success.
                                                // Any other code, or a body that is not valid JSON,
                                                // leaves the result at 1.
                                                int code = json.getInt("code");
                                                if (code == 0) {
                                                    DialogTimedTip.getInstance().postClose();
                                                    returnCode[0] = 0;
                                                } else {
                                                    Logger.info(TAG + " code error : " + code);
                                                    DialogTimedTip.getInstance().postClose();
                                                }
                                                // Counting down in both the success and error
                                                // branches keeps the waiting task from blocking
                                                // forever.
                                                latch.countDown();
                                            } catch (JSONException err) {
                                                DialogTimedTip.getInstance().postClose();
                                                err.printStackTrace();
                                                Logger.info(TAG + " error : " + err + " response : " + response);
                                                latch.countDown();
                                            }
                                        }
                                    });
                                }
                            });
                            try {
                                latch.await();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Reached once the latch is released, or after an interrupt, in which
                            // case the default 1 is returned.
                            return returnCode[0];
                        });

                        // A separate thread waits on the future so the click handler returns right
                        // away and the main thread is not blocked.
                        new Thread(() -> {
                        try {
                            // The wait has a 10-second limit; on timeout the catch below shows an
                            // error toast while the request may still finish.
                            int result = resultFuture.get(10, TimeUnit.SECONDS);
                            // Posting through mView puts the widget changes on the UI thread.
                            mView.post(() -> {
                            if (result == 0) {
                                long currentTime = SystemClock.elapsedRealtime();
                                // Saves the success time so reopening the dialog within three
                                // minutes goes straight to this success layout, the same one built
                                // in onCreateDialog.
                                BizSpConfig.setSignUpFeedbackTime(getContext(), currentTime);
                                vh.vAccount.setVisibility(View.GONE);
                                vh.vClose.setVisibility(View.GONE);
                                vh.vNotReceiveTip.setVisibility(View.GONE);
                                vh.vFeedbackSuccessIcon.setVisibility(View.VISIBLE);
                                vh.vFeedbackSuccessTitle.setVisibility(View.VISIBLE);
                                vh.vFeedbackSuccessText.setVisibility(View.VISIBLE);
                                copyUuid(vh.vImageCustomEmail, vh.vCustomEmail.getText().toString());
                                copyUuid(vh.vImageEmailContent, vh.vEmailContent.getText().toString());
                                vh.vLlFeedbackText.setVisibility(View.VISIBLE);
                                vh.vNext.setText(ResourceHelper.getString2(getContext(), R.string.n2));
                            } else {
                                // Any nonzero result, from network failure, an error code or
                                // unparseable JSON, ends here.
                                ToastUtils.showToastByResId(getContext(), R.string.I2);
                            }
                            });
                            DialogTimedTip.getInstance().postClose();
                        } catch (InterruptedException | ExecutionException | TimeoutException e) {
                            e.printStackTrace();
                            DialogTimedTip.getInstance().postClose();
                            // Interruption, an exception inside the task, or the 10-second timeout
                            // all close the tip and show a generic error toast.
                            ToastUtils.showToastOnUiThread(getContext(), ResourceHelper.getString2(getContext(), R.string.B4));
                        } finally {
                            // Shutting down the executor after each attempt releases its thread.
                            executor.shutdown();
                        }
                        }).start();

                    }
                } else {
                    // Success state: Next now closes the dialog.
                    dismiss();
                }
            }
        });
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance(); it must run before the dialog is
     * created to take effect.
     */
    public DialogSignUpFeedback setAccountText(String accountText) {
        this.accountText = accountText;
        return this;
    }
}
