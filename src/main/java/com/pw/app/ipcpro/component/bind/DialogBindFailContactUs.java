/*
 * A dialog that lets the user flag why a device bind failed and send that as feedback. The user
 * toggles up to three preset reason views and/or types free text. Once the dialog is built, the
 * reason clicks and text changes re-evaluate whether submit is enabled. On submit, the selected
 * labels and the text are joined and handed to a worker task. That task runs a web post (with one
 * retry) and a log-mail send in parallel, waits for both, then shows a failure toast or switches
 * to the submitted layout and notifies the Callback.
 */
package com.pw.app.ipcpro.component.bind;

import app.click.TextChangedListener;
import app.click.ThrottleClickListener;

import app.util.JsonValues;

import resources.ResourceHelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.dialog.base.LayoutDialogFragment;
import com.pw.app.ipcpro.utils.LogMailUtil;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhDialogBindFailContactUs;
import com.pw.sdk.android.biz.BizAppUtil;
import com.pw.sdk.android.biz.BizTime;
import com.pw.sdk.android.biz.BizWeb;
import com.pw.sdk.android.cb.ICallback;
import com.pw.sdk.android.config.GlobalBuildConfig;
import com.pw.sdk.android.http.PwHttpClient;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;

import com.pw.app.ipcpro.utils.ViewUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.Response;

public class DialogBindFailContactUs extends LayoutDialogFragment {
    /**
     * Argument key: newInstance writes the device uuid under it and onCreate reads it back into
     * mUUid.
     */
    public static final String KEY_UUID="uuid";
    /**
     * afterSubmit is reached only from onFinish, on the UI thread, after the web post reported
     * inner code 0; it receives the exact message that was posted.
     */
    public interface Callback {
        void afterSubmit(DialogBindFailContactUs dialog, String submitMessage);
    }
    private static final String TAG = "DialogBindFailContactUs";
    /**
     * Device uuid sent as deviceUuid in the request body; it stays null if the fragment has no
     * arguments.
     */
    private String mUUid;
    private Callback mCallback;
    /**
     * Assigned in onCreateDialog; updateUi, updateSubmitUi, getSubmitMessage, getOtherMessage and
     * onFinish all dereference it, so they only work after that point.
     */
    private VhDialogBindFailContactUs vh;


    /**
     * Joins with commas: an empty builder plus "A" gives "A", then "B" gives "A,B". Null text
     * leaves the builder untouched and returns false; the callers here ignore the result.
     */
    private static boolean append(StringBuilder builder, String text) {
        if (text!=null){
            if (builder.length() > 0) {
                builder.append(',');
                builder.append(text);
            } else {
                builder.append(text);
            }
        }else {
            return false;
        }

        return true;
    }

    /**
     * setArgs supplies the layout and centered gravity, and the returned bundle also carries the
     * uuid before being set as arguments.
     */
    public static DialogBindFailContactUs newInstance(String uuid) {
        Logger.info("[" + TAG + "]newInstance() uuid=["+uuid+"].");
        DialogBindFailContactUs dialog = new DialogBindFailContactUs();
        Bundle args = dialog.setArgs( R.layout.dialog_bind_fail_contact_us,Gravity.CENTER);
        args.putString(KEY_UUID,uuid);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * An empty message or a missing activity returns before any tip is shown or work is started,
     * so nothing needs closing on those paths.
     */
    private void submitFeedback(String submitMessage) {
        if (TextUtils.isEmpty(submitMessage)) {
            Logger.info("[" + TAG + "]submitFeedback() called with: submitMessage = [" + submitMessage + "]");
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null){
            Logger.info("[" + TAG + "]submitFeedback() activity is null.");
            return;
        }


        // The timed tip is shown before the background work and closed in onFinish by postClose,
        // whatever the result.
        DialogTimedTip.getInstance().postShow(activity);

        Context appContext=activity.getApplicationContext();
        ThreadExeUtil.execGlobal("SubmitFeedback",new Runnable() {
            private void feedbackToWeb() {
                // Count 2 matches the two tasks started below; each calls countDown exactly once
                // at the end of its run.
                CountDownLatch latch=new CountDownLatch(2);
                // Set to true only by the web callback when the body's code is 0, and read once
                // after the latch releases.
                AtomicBoolean feedbackToWeb=new AtomicBoolean(false);

                ThreadExeUtil.execGlobal("FeedbackToWeb",new Runnable() {
                    // Builds the JSON body from the current login session, build config and a key
                    // derived from server time, then posts it with the given callback.
                    private void feedbackEventToWeb(String feedbackContent, ICallback<Response> feedbackCallback) {
                        PwHttpClient pwHttpClient = PwHttpClient.getInstance();

                        AppClient appClient = AppClient.getInstance();
                        String serverName = appClient.getUserServerName();
                        int userId = appClient.getUserId();

                        int appCode = GlobalBuildConfig.SDK_APP_CODE;
                        int appVersion = BizAppUtil.versionToInt(GlobalBuildConfig.VERSION_NAME);
                        String countryCode = appClient.getLoginRegionCode();
                        String webKey = BizWeb.genWebKey(BizTime.getServerTime());

                        String email = appClient.getUserName();
                        JSONObject bodyRequest=new JSONObject();
                        // A JSONException is only logged, so the body is still sent with whatever
                        // fields were put before the failure.
                        try {
                            bodyRequest.put("appCode",String.valueOf(appCode));
                            bodyRequest.put("appVersion",appVersion);
                            bodyRequest.put("userAccount",serverName);
                            bodyRequest.put("userId",String.valueOf(userId));
                            bodyRequest.put("countryCode",countryCode);
                            bodyRequest.put("deviceUuid",mUUid);
                            bodyRequest.put("key",webKey);
                            bodyRequest.put("email",email);
                            bodyRequest.put("feedbackContent",feedbackContent);
                            bodyRequest.put("feedbackType",0);
                            bodyRequest.put("feedbackCategory",1);
                        } catch (JSONException e) {
                            Logger.error("[" + TAG + "]request jsonObject fail.",e);
                        }
                        String jsonStr = bodyRequest.toString();
                        RequestBody requestBody = RequestBody.create(PwHttpClient.getJsonMediaType(), jsonStr);
                        String sUrl = "https://api.example:8990/customer-service/bussiness/tfeedback";
                        Logger.info("[" + TAG + "]request url=["+sUrl+"],content=["+jsonStr+"]");
                        pwHttpClient.executeRequestPost(sUrl, requestBody,feedbackCallback);
                    }


                    private void runOnWorkThread() {
                        // Shared by every invocation of the callback below, which limits the whole
                        // exchange to one original attempt plus one retry.
                        AtomicBoolean hasRetried = new AtomicBoolean(false);
                        ICallback<Response> feedbackCallback = new ICallback<Response>() {
                            // Passes this callback again, so the retry's response comes back
                            // through the same checks; a second failure finds hasRetried true and
                            // stops.
                            private void retryFeedback() {
                                if (! hasRetried.get()) {// retry only once
                                    hasRetried.set(true);
                                    feedbackEventToWeb(submitMessage,this);
                                }
                            }
                            @Override
                            public void onCallback(Response response, int code, String msg,Object obj) {
                                String body = PwHttpClient.getResponseStrBody(response);
                                Logger.info("[" + TAG + "]FeedbackToWeb onCallback: code=["+code+"],response=["+body+"]");
                                // A non-zero callback code triggers a retry. On code 0 the body's
                                // own "code" field decides: {"code":0} sets the flag, {"code":5}
                                // retries, and a missing or unreadable field defaults to -1 and
                                // also retries.
                                if (code != 0) {
                                    retryFeedback();
                                } else {
                                    int innerCode = JsonValues.optInt(body, "code", -1);
                                    if (innerCode == 0) {
                                        feedbackToWeb.set(true);
                                    } else {
                                        retryFeedback();
                                    }
                                }
                            }
                        };

                        feedbackEventToWeb(submitMessage, feedbackCallback);
                    }

                    @Override
                    public void run() {
                        runOnWorkThread();
                        // The count-down follows the return of runOnWorkThread, not the callback
                        // itself; the flag holds whatever the callback had set by the time the
                        // latch is awaited.
                        latch.countDown();
                    }
                });


                ThreadExeUtil.execGlobal("FeedbackLog",new Runnable() {
                    @Override
                    public void run() {
                        // The log mail is sent regardless of the web result; its outcome is not
                        // recorded and does not affect the value passed to onFinish.
                        LogMailUtil.sendIpcBindLogMail(appContext);
                        latch.countDown();
                    }
                });
                try {
                    // Blocks this worker until both tasks have counted down; on interruption it
                    // logs and finishes with the flag's current value.
                    latch.await();
                } catch (InterruptedException e) {
                    Logger.warnException("[" + TAG + "]feedbackToWeb await exception.",e);
                }
                onFinish(feedbackToWeb.get());
            }

            @Override
            public void run() {
                feedbackToWeb();
            }

            // On false, only a toast is shown and the input layout stays, so the user can submit
            // again. On true, the layouts swap and the callback fires; the dialog is not dismissed
            // here.
            private void onFinish(boolean value) {
                Logger.info("[" + TAG + "]feedbackToWeb onFinish() value= [" + value + "]");
                DialogTimedTip.getInstance().postClose();
                ThreadExeUtil.runOnUiThread(() -> {
                    if (! value) {
                        ToastUtils.showToastByResId(activity, R.string.feedback_submit_failed);
                        Logger.warn("[" + TAG + "]feedbackToWeb fail.ret=["+value+"].");
                    } else {
                        vh.vLayoutNoSubmit.setVisibility(View.GONE);
                        vh.vLayoutSubmitted.setVisibility(View.VISIBLE);
                        Logger.info("[" + TAG + "]feedbackToWeb onFinish() ui changed.");
                        // mCallback is read once into a local, so setCallback(null) between the
                        // check and the call cannot cause a null call.
                        Callback callback = mCallback;
                        if (callback != null) {
                            callback.afterSubmit(DialogBindFailContactUs.this,submitMessage);
                        }
                    }
                });
            }
        });
    }

    /**
     * Both states keep white text; only the background and clickability change, so a disabled
     * button ignores taps.
     */
    private void updateSubmitUi(boolean enable) {
        if (enable) {
            vh.vSubmit.setBackgroundResource(R.drawable.bg_selected);
            vh.vSubmit.setTextColor(Color.WHITE);
            vh.vSubmit.setClickable(true);
        } else {
            vh.vSubmit.setBackgroundResource(R.drawable.bg_submit_disabled);
            vh.vSubmit.setTextColor(Color.WHITE);
            vh.vSubmit.setClickable(false);
        }
    }

    /**
     * Recolors each reason view from its selected flag, then enables submit if any reason is
     * selected.
     */
    private void updateUi() {
        AppCompatTextView vWifiPswErr = vh.vWifiPswErr;
        AppCompatTextView vNoInternet = vh.vNoInternet;
        AppCompatTextView vNotAddedDevice = vh.vNotAddedDevice;
        TextView[] views = {vWifiPswErr, vNoInternet, vNotAddedDevice};
        boolean isAnySelected = false;
        for (TextView view : views) {
            boolean isSelected = view.isSelected();
            if (isSelected) {
                view.setBackgroundResource(R.drawable.bg_selected);
                view.setTextColor(Color.WHITE);
                isAnySelected = true;
            } else {
                view.setBackgroundResource(R.drawable.bg_unselected);
                view.setTextColor(Color.parseColor("#7B7B7B"));
            }
        }

        if (! isAnySelected) {
            // The free text is consulted only when no reason is selected; a non-empty text alone
            // is enough to enable submit.
            isAnySelected = ! TextUtils.isEmpty(getOtherMessage());
        }

        updateSubmitUi(isAnySelected);
    }

    /**
     * Returns null when the edit text has no Editable; callers treat null and "" alike through
     * TextUtils.isEmpty.
     */
    public String getOtherMessage() {
        Editable editable = vh.vOtherText.getText();
        if (editable != null){
            return editable.toString();
        }
        return null;
    }

    /**
     * Selected labels come in the fixed order Wi-Fi, internet, device, then the free text,
     * comma-joined. For example, with only the internet reason selected and "router reset" typed,
     * the result is its label plus ",router reset". With nothing selected and no text, the result
     * is "", which submitFeedback rejects.
     */
    public String getSubmitMessage() {
        AppCompatTextView vWifiPswErr = vh.vWifiPswErr;
        AppCompatTextView vNoInternet = vh.vNoInternet;
        AppCompatTextView vNotAddedDevice = vh.vNotAddedDevice;
        TextView[] views = {vWifiPswErr, vNoInternet, vNotAddedDevice};

        StringBuilder builder = new StringBuilder();
        for (TextView view : views) {
            if (view != null && view.isSelected()) {
                CharSequence seq = view.getText();
                if (seq != null) {
                    append(builder, seq.toString());
                }
            }
        }

        String otherMessage = getOtherMessage();
        if (! TextUtils.isEmpty(otherMessage)) {
            append(builder, otherMessage);
        }

        return builder.toString();
    }

    /**
     * Forces full-width, content-height layout at the given gravity, which is centered when the
     * dialog comes from newInstance.
     */
    @Override
    protected void initWindow(Window window, int gravity) {
        super.initWindow(window, gravity);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mUUid remains null and is posted as such.
        Bundle args = getArguments();
        if (args != null){
            mUUid = args.getString( KEY_UUID);
        }
        Logger.info("[" + TAG + "]onCreate() uuid=" + mUUid);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.info("[" + TAG + "]onCreateDialog() bundle = [" + savedInstanceState + "]");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The view holder is built from mView right after the base dialog is created, before any
        // listener below touches vh.
        vh=new VhDialogBindFailContactUs(mView);
        FragmentActivity activity = getActivity();
        int corner = ResourceHelper.getThemeDimensionPixelSize(activity,R.attr.dialogCorner);
        ViewUtils.setCornerRadius(vh.vContainerMain, corner);
        vh.vWifiPswErr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("[" + TAG + "]onClick() vWifiPswErr");
                // Each tap flips the selected flag, and updateUi then recomputes the colors and
                // the submit state from all three views.
                v.setSelected( ! v.isSelected());
                updateUi();
            }
        });

        vh.vNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("[" + TAG + "]onClick() vNoInternet");
                v.setSelected( ! v.isSelected());
                updateUi();
            }
        });

        vh.vNotAddedDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.info("[" + TAG + "]onClick() vNotAddedDevice");
                v.setSelected( ! v.isSelected());
                updateUi();
            }
        });

        vh.vOtherText.setTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text enables submit directly; once the text is cleared, updateUi
                // decides again from the reason selections.
                boolean isEmpty = (s == null || s.length() < 1);
                if (isEmpty) {
                    updateUi();
                } else {
                    updateSubmitUi(true);
                }
            }
        });

        // Submit starts disabled, since no reason is selected and the text is empty.
        updateSubmitUi(false);
        vh.vSubmit.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // The message is built at tap time from the current selections and text, not
                // cached.
                String submitMessage = getSubmitMessage();
                Logger.info("[" + TAG + "]onThrottleClick() vSubmit msg=[" + submitMessage + "]");
                submitFeedback(submitMessage);
            }
        });

        vh.vClose.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Logger.info("[" + TAG + "]onThrottleClick() vClose.");
                // Closes without waiting for any submission still running in the background.
                dismissAllowingStateLoss();
            }
        });


        return dialog;
    }


    /**
     * Replaces any previous callback; onFinish reads whichever one is set when the web post
     * succeeds.
     */
    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }
}
