/*
 * Runs the Alexa settings screen. On open it posts the account name and password hash as a form to
 * a code endpoint, exchanges the returned code for an access token and reads the bind state. The
 * enable button sends the same code request, but then opens the Alexa app or a fallback URL to
 * link the account. When a code comes back through an intent, queryBindSate sends it, and a reply
 * of 200 or 201 triggers the bind call. Bind-state replies fill awsToken and aws_endpoint, which
 * bind and unbind need. Two LiveData streams carry the states 0, 2 and 3, which redraw the button,
 * image and text.
 */
package com.pw.app.ipcpro.presenter.main.appsetting;

import app.click.ThrottleClickListener;

import trace.TraceLog;

import resources.ResourceHelper;

import observer.ChangeObserver;

import collection.ListUtils;

import com.pw.app.ipcpro.utils.ViewUtils;

import network.RetrofitManager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.commonui.base.PresenterAndroidBase;
import com.pw.app.ipcpro.dialog.base.DialogTimedTip;
import com.pw.app.ipcpro.model.datarepo.device.DataRepoDevices;
import com.pw.app.ipcpro.net.alexa.AlexaApi;
import com.pw.app.ipcpro.net.alexa.RequestAlexaUrl;
import com.pw.app.ipcpro.net.alexa.RequestBindState;
import com.pw.app.ipcpro.net.alexa.RequestBindStateV2;
import com.pw.app.ipcpro.net.alexa.RequestSetBind;
import com.pw.app.ipcpro.net.alexa.ResponseAlexaUrl;
import com.pw.app.ipcpro.net.alexa.ResponseAuthToken;
import com.pw.app.ipcpro.net.alexa.ResponseBindState;
import com.pw.app.ipcpro.net.alexa.ResponseCodeAuthData;
import com.pw.app.ipcpro.utils.ToastUtils;
import com.pw.app.ipcpro.viewholder.VhAppSettingAlexa;
import com.pw.app.ipcpro.viewmodel.main.appsetting.VmAppSettingAlexa;
import com.pw.sdk.android.PwSdkManager;
import com.pw.sdk.android.init.AppClient;
import com.pw.sdk.android.thread.ThreadExeUtil;
import com.pw.sdk.android.util.AppTypeUtils;
import com.pw.sdk.core.model.PwDevice;
import com.pw.sdk.core.model.PwModVideoFrameParam;
import com.pw.sdk.core.param.response.ResponseObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Holds only two pieces of its own state, the bind tokens; the view holder supplies the widgets
 * and the view model holds the auth data and both bind-state streams that initDataEvent renders.
 */
public class PresenterAppSettingAlexa extends PresenterAndroidBase {
    private static final String TAG = "PresenterAppSetAlexa";
    VhAppSettingAlexa viewHolder;
    VmAppSettingAlexa viewModel;

    /**
     * Base URL given to RetrofitManager for every AlexaApi instance built here; the raw OkHttp
     * requests in queryParam and querySkillState write their full URL out separately, so changing
     * this value does not move them.
     */
    private static final String WEB_URL = "https://alexa-api.example/";

    /**
     * Set only from a non-empty aws_token in a queryBindSate or queryBindSateV2 reply, and kept
     * when a later reply has none; enableAlexaSkills and disableAlexaSkills stop with the failure
     * toast while it is null or empty.
     */
    String awsToken = null;
    /**
     * Starts empty rather than null, but both guards test null and empty, so bind and unbind stay
     * blocked until a bind-state reply supplies a non-empty endpoint.
     */
    String aws_endpoint = "";

    private boolean queryParamCalled = false;

    /**
     * Looked up both to read the installed app's version and to build the launch intent for the
     * brands that need one.
     */
    private final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
    /**
     * Compared with a strict greater-than on API 28 and above, so an installed app whose long
     * version code equals this value counts as unable to take app-to-app links.
     */
    private final long REQUIRED_MINIMUM_VERSION_CODE = 866607211;


    /**
     * Sends unbind after three guards: the view-model access token, then awsToken, then
     * aws_endpoint. A failed guard shows the failure toast and returns before the timed tip is
     * shown, so there is nothing to close on those paths.
     */
    private void disableAlexaSkills() {

        Logger.info("[PresenterAppSetAlexa]disableAlexaSkills() "+"called");
        String accessToken=viewModel.getAccessToken();

        if (accessToken == null) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]disableAlexaSkills() "+"accessToken is null.");
            return;
        }
        if (this.awsToken == null || this.awsToken.isEmpty()) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]disableAlexaSkills() "+"awsToken is null.");
            return;
        }

        if (this.aws_endpoint == null || this.aws_endpoint.isEmpty()) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]disableAlexaSkills() "+"aws_endpoint is null.");
            return;
        }

        // Read on the calling thread and captured as final so the background runnable uses a fixed
        // user id.
        final int userId= AppClient.getInstance().getUserId();
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        // The runnable only builds the API object and enqueues the call; the request itself then
        // runs on Retrofit's own dispatcher, not on this executor thread.
        ThreadExeUtil.execGlobal("Alexa", new Runnable() {
            @Override
            public void run() {
                AlexaApi alexaApi =
                        RetrofitManager.getInstance().create(AlexaApi.class,
                                WEB_URL);

                Call<ResponseBindState> responseBindStateCall =
                        alexaApi.unbind(new RequestSetBind(userId,
                                accessToken,
                               awsToken, 204,
                                aws_endpoint));
                responseBindStateCall.enqueue(new Callback<ResponseBindState>() {
                    @Override
                    public void onFailure(Call<ResponseBindState> call, Throwable t) {
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                        Logger.info("PresenterAppSetAlexa "+"disableAlexaSkills onFailure");
                        DialogTimedTip.getInstance().postClose();

                    }
                    @Override
                    public void onResponse(Call<ResponseBindState> call, Response<ResponseBindState> response) {
                        // Closed first so that every outcome of the response, success or error,
                        // removes the tip.
                        DialogTimedTip.getInstance().postClose();
                        ResponseBindState responseBindState = response.body();

                        Logger.info("[Alexa] getAuthData disableAlexaSkills ,code = " + response.code() + " responseBindState : " + responseBindState);
                        // Retrofit leaves body() null for a non-2xx status, so an HTTP error falls
                        // into the failure branch together with any backend code other than 200.
                        if (responseBindState != null && responseBindState.getCode() == 200 ) {

                            //解绑后 设置状态为 未启用
                            viewModel.liveDataBindState.postValue(2);
                            // Set after postValue yet still seen by the observer, because
                            // postValue delivers on the main thread in a later task; with the flag
                            // true, state 2 draws the unbound image and text instead of the
                            // not-enabled ones.
                            viewModel.setUnbindAccountFlag(true);

                        } else {
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                            Logger.info("PresenterAppSetAlexa "+"disableAlexaSkills responseBindState.getCode() != 200");
                        }
                    }

                });

            }
        });
    }

    /**
     * 判断Alexa app是否支持app to app跳转
     */
    private boolean doesAlexaAppSupportAppToApp(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // catch is the only way this method returns false below API 28.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(ALEXA_PACKAGE_NAME, 0);
            // getLongVersionCode exists only from API 28; on older releases any installed version
            // is accepted, since getPackageInfo either returns an object or throws.
            if (Build.VERSION.SDK_INT >= 28) {
                // Example: a version code one above REQUIRED_MINIMUM_VERSION_CODE gives true,
                // while exactly that value gives false.
                return packageInfo.getLongVersionCode() > REQUIRED_MINIMUM_VERSION_CODE;
            }
            return (packageInfo != null);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info("[Alexa]doesAlexaAppSupportAppToApp: exception");
            return false;
        }
    }

    /**
     * Binds the skill with the user id, the view-model access token, awsToken and aws_endpoint. It
     * is reached only from queryBindSate after a 200 or 201 reply, which is also where those two
     * fields are filled just before the call. Its guards mirror disableAlexaSkills and return
     * before the tip is shown.
     */
    private void enableAlexaSkills() {

        Logger.info("[PresenterAppSetAlexa]enableAlexaSkills() "+"called");

        String accessToken = viewModel.getAccessToken();

        if (accessToken == null) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]enableAlexaSkills() "+"accessToken is null.");
            return;
        }
        if (this.awsToken == null || this.awsToken.isEmpty()) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]enableAlexaSkills() "+"awsToken is null.");
            return;
        }

        if (this.aws_endpoint == null || this.aws_endpoint.isEmpty()) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]enableAlexaSkills() "+"aws_endpoint is null.");
            return;
        }


        final int userId= AppClient.getInstance().getUserId();
        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("Alexa", new Runnable() {
            @Override
            public void run() {

                AlexaApi alexaApi =
                        RetrofitManager.getInstance().create(AlexaApi.class,
                                WEB_URL);

                Call<ResponseBindState> responseBindStateCall =
                        alexaApi.bind(new RequestSetBind(userId,
                                accessToken,
                                awsToken, 204,
                                aws_endpoint));


                responseBindStateCall.enqueue(new Callback<ResponseBindState>() {
                    @Override
                    public void onFailure(Call<ResponseBindState> call, Throwable t) {

                      Logger.info("[PresenterAppSetAlexa]enableAlexaSkills response onFailure().");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                            DialogTimedTip.getInstance().postClose();

                    }

                    @Override
                    public void onResponse(Call<ResponseBindState> call, Response<ResponseBindState> response) {



                        TraceLog.log("[PresenterAppSetAlexa]enableAlexaSkills response="+response);
                        // Closed before the body checks so that both early returns below leave no
                        // tip on screen.
                        DialogTimedTip.getInstance().postClose();
                        ResponseBindState responseBindState = response.body();

                        // Covers both an empty reply and an HTTP error status, which Retrofit
                        // reports through onResponse with a null body.
                        if(responseBindState==null){
                            TraceLog.warn("[PresenterAppSetAlexa]enableAlexaSkills responseBindState=null");

                            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                            return;
                        }

                        TraceLog.log("[PresenterAppSetAlexa]enableAlexaSkills responseBindState="+ responseBindState);

                        int code =  responseBindState.getCode();

                        if(code!=200){
                            TraceLog.warn("[PresenterAppSetAlexa]enableAlexaSkills responseBindState code="+code);
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                            return;
                        }

                        // State 3 makes the first observer draw the enabled UI, wire the button to
                        // disableAlexaSkills and start queryVideoFrameParam; this method does not
                        // clear the unbind flag, so a flag set by an earlier unbind stays as it
                        // was.
                        viewModel.liveDataBindState.postValue(3);

                    }
                });

            }
        });
    }


    /**
     * A plain view intent; the system picks whichever app handles the URL, so it serves both the
     * Alexa link and the fallback URL.
     */
    private Intent getAppToAppIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /*
      Opens the given link through the Alexa app's launch intent; used on vivo and oppo phones.
     */
    private Intent getAppToAppIntentSpecialModule(String url, Context context) {
        Intent intent;
        // Targets the Alexa package's launcher activity directly, then replaces its action and
        // data so that activity receives the link itself.
        intent = context.getPackageManager().getLaunchIntentForPackage(ALEXA_PACKAGE_NAME);
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);

        return intent;
    }


    /**
     * Token exchange for the enable path. It takes the code query parameter from the redirect_uri
     * returned to querySkillState and posts it with the client id and that same redirect_uri as an
     * authorization_code grant. It stores the reply in the view model and continues to
     * getQueryAlexaUrl. Each early return closes the tip that querySkillState opened.
     */
    private void getAuthToken(ResponseCodeAuthData responseCodeAuthData) {

        if (responseCodeAuthData == null) {
            Logger.info("[PresenterAppSetAlexa]getAuthToken: "+"responseCodeAuthData is null.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            DialogTimedTip.getInstance().postClose();
            return;
        }

        String redirectUri = responseCodeAuthData.getData().getRedirect_uri();

        if (TextUtils.isEmpty(redirectUri)) {
            Logger.info("[PresenterAppSetAlexa]getAuthToken: "+"redirectUri is empty.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            DialogTimedTip.getInstance().postClose();
            return;
        }

        // OkHttp's HttpUrl.parse returns null for anything that is not an http or https URL, so a
        // custom-scheme redirect stops at the check below.
        HttpUrl httpUrl = HttpUrl.parse(redirectUri);

        if (httpUrl == null) {
            Logger.info("[PresenterAppSetAlexa]getAuthToken: httpUrl is null. redirectUri=" + redirectUri);
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            DialogTimedTip.getInstance().postClose();
            return;
        }

        String code = httpUrl.queryParameter("code");



        String clientId = responseCodeAuthData.getData().getClient_id();


        Logger.infoFormat("[PresenterAppSetAlexa]getAuthToken clientId=%s", clientId);

        AlexaApi alexaApi =
                RetrofitManager.getInstance().create(AlexaApi.class,
                        WEB_URL);

        Call<ResponseAuthToken> authToken2Call = alexaApi.getAuthToken("authorization_code",code,clientId,redirectUri);

        authToken2Call.enqueue(new Callback<ResponseAuthToken>() {
            @Override
            public void onFailure(Call<ResponseAuthToken> call, Throwable t) {
                Logger.info("[Alexa]getAuthToken failed");
                ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                DialogTimedTip.getInstance().postClose();
            }

            @Override
            public void onResponse(Call<ResponseAuthToken> call, Response<ResponseAuthToken> response) {
                // The body is stored and passed on even when null; getQueryAlexaUrl does the null
                // check and closes the tip.
                ResponseAuthToken responseAuthToken = response.body();
                viewModel.setAuthTokenData(responseAuthToken);
                Logger.info("[Alexa]getAuthToken suc");
                if (responseAuthToken != null) {
                    Logger.debug("[Alexa] getAuthToken suc,time=" + responseAuthToken.getExpires_in());

                }

                getQueryAlexaUrl(responseAuthToken);
            }
        });

    }

    /**
     * Status-path twin of getAuthToken, with the same redirect parsing and authorization_code
     * exchange. A token that comes back goes to queryBindSateV2 to read the bind state, instead of
     * opening the linking page. It is called from queryParam's OkHttp callback, so the code up to
     * the enqueue runs on an OkHttp worker thread.
     */
    private void getAuthTokenParam(ResponseCodeAuthData responseCodeAuthData) {

        if (responseCodeAuthData == null) {
            Logger.info("[PresenterAppSetAlexa]getAuthTokenParam: "+"responseCodeAuthData is null.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            DialogTimedTip.getInstance().postClose();
            return;
        }

        String redirectUri = responseCodeAuthData.getData().getRedirect_uri();

        if (TextUtils.isEmpty(redirectUri)) {
            Logger.info("[PresenterAppSetAlexa]getAuthTokenParam: "+"redirectUri is empty.");
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            DialogTimedTip.getInstance().postClose();
            return;
        }

        HttpUrl httpUrl = HttpUrl.parse(redirectUri);

        if (httpUrl == null) {
            Logger.info("[PresenterAppSetAlexa]getAuthTokenParam: httpUrl is null. redirectUri=" + redirectUri);
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            DialogTimedTip.getInstance().postClose();
            return;
        }

        String code = httpUrl.queryParameter("code");



        String clientId = responseCodeAuthData.getData().getClient_id();


        Logger.infoFormat("[PresenterAppSetAlexa]getAuthTokenParam clientId=%s", clientId);

        AlexaApi alexaApi =
                RetrofitManager.getInstance().create(AlexaApi.class,
                        WEB_URL);

        Call<ResponseAuthToken> authToken2Call = alexaApi.getAuthToken("authorization_code",code,clientId,redirectUri);

        authToken2Call.enqueue(new Callback<ResponseAuthToken>() {
            @Override
            public void onFailure(Call<ResponseAuthToken> call, Throwable t) {
                Logger.info("[Alexa]getAuthTokenParam failed");
                ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                DialogTimedTip.getInstance().postClose();
             }

            @Override
            public void onResponse(Call<ResponseAuthToken> call, Response<ResponseAuthToken> response) {
                ResponseAuthToken responseAuthToken = response.body();
                viewModel.setAuthTokenData(responseAuthToken);
                Logger.info("[Alexa]getAuthTokenParam suc");
                if (responseAuthToken != null) {
                    Logger.info("[Alexa] getAuthTokenParam suc,time=" + responseAuthToken.getExpires_in());
                    // A reply without an access token ends here with the failure toast;
                    // liveDataBindStateV2 is not posted, so the screen keeps whatever it showed
                    // before.
                    if (responseAuthToken.getAccess_token() ==null){
                        Logger.info("PresenterAppSetAlexa "+"getAuthTokenParam authTokenData.getAccess_token() == null");
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                        DialogTimedTip.getInstance().postClose();
                        return;
                    }
                    //进行queryBindSateV2 这个是Alexa版本2接口
                    queryBindSateV2(responseAuthToken.getAccess_token());
                } else {
                    // A null body likewise leaves liveDataBindStateV2 untouched and only shows the
                    // toast.
                    ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                    DialogTimedTip.getInstance().postClose();
                }
            }
        });

    }

    /**
     * Requests the linking URLs with the user id and the fresh access token, stores the reply in
     * the view model and hands it to goAlexa, which does the null check.
     */
    private void getQueryAlexaUrl(ResponseAuthToken authTokenData) {
        if (authTokenData == null) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]getQueryAlexaUrl() "+"authTokenData = [" + authTokenData + "] is null.");
            DialogTimedTip.getInstance().postClose();
            return;
        }

        final int userId= AppClient.getInstance().getUserId();

        AlexaApi alexaApi =
                RetrofitManager.getInstance().create(AlexaApi.class,
                        WEB_URL);

        Call<ResponseAlexaUrl> alexaUrlCall = alexaApi.getAlexaUrl(new RequestAlexaUrl(userId,authTokenData.getAccess_token(),204));

        alexaUrlCall.enqueue(new Callback<ResponseAlexaUrl>() {
            @Override
            public void onFailure(Call<ResponseAlexaUrl> call, Throwable t) {
                Logger.info("[PresenterAppSetAlexa]getQueryAlexaUrl failed");
                ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                DialogTimedTip.getInstance().postClose();
            }

            @Override
            public void onResponse(Call<ResponseAlexaUrl> call, Response<ResponseAlexaUrl> response) {
                // Retrofit gives a null body here on an HTTP error status; goAlexa turns that into
                // the failure toast.
                ResponseAlexaUrl responseAlexaUrl = response.body();
                viewModel.setAlexaUrlData(responseAlexaUrl);
                Logger.info("[PresenterAppSetAlexa]getQueryAlexaUrl suc");

                goAlexa(responseAlexaUrl);



            }
        });
    }

    /**
     * Saves the link data in the view model, then schedules openAlexaAppToAppUrl with
     * runOnUiThread, so the intent is built and started on the activity's UI thread whichever
     * thread this callback ran on.
     */
    private void goAlexa(ResponseAlexaUrl alexaUrlData) {

        if (alexaUrlData == null) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]goAlexa() "+"alexaUrlData is null.");
            DialogTimedTip.getInstance().postClose();
            return;
        }
        viewModel.saveAlexaLinkData();
        //跳转到Alexa 接入页面
        mFragmentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openAlexaAppToAppUrl(alexaUrlData.getAlex_url(), alexaUrlData.getLwa_url());
            }
        });


        // Closed right after scheduling, without waiting for the other app to open.
        DialogTimedTip.getInstance().postClose();
    }

    /**
     * Opens Alexa through app-to-app linking; when the Alexa app is missing or too old,
     * opens the LWA fallback URL instead.
     */
    private void openAlexaAppToAppUrl(final String alexaAppUrl, final String lwaFallbackUrl) {
        Logger.info("[Alexa]openAlexaAppToAppUrl: alexaAppUrl : " + alexaAppUrl + " lwaFallbackUrl : " + lwaFallbackUrl);

        //判断Alexa app是否支持app to app跳转
        if (doesAlexaAppSupportAppToApp(mFragmentActivity)) {
            final String brand = Build.BRAND;
            Logger.info("[Alexa]openAlexaAppToAppUrl: phone brand : " + brand);
            Intent intent;
            // The brand is lowercased and matched by substring, so a brand string in upper case or
            // with extra text around one of the two names still takes the launch-intent path;
            // every other brand uses the plain view intent.
            if (brand.toLowerCase().contains("vivo") || brand.toLowerCase().contains("oppo")) {
                intent = getAppToAppIntentSpecialModule(alexaAppUrl, mFragmentActivity);
            } else {
                intent = getAppToAppIntent(alexaAppUrl);
            }

            mFragmentActivity.startActivity(intent);
        } else {
            // A missing or too-old app sends the link to whatever app handles the fallback URL.
            final Intent intent = getAppToAppIntent(lwaFallbackUrl);
            mFragmentActivity.startActivity(intent);
        }
    }

    /**
     * 通过code 向后台查询状态
     */
    private void queryBindSate(String awsCode) {

        // Shown before the null check, which is why the null-code exit below has to close it
        // again.
        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        // handleNewIntent passes a null code when the intent carries none, so this exit is silent,
        // with no toast.
        if (awsCode == null) {
            DialogTimedTip.getInstance().postClose();
            Logger.info("[PresenterAppSetAlexa]queryBindSate() "+"awsCode = [" + awsCode + "] return.");
            return;
        }

        final String accessToken = viewModel.getAccessToken();
        if (accessToken == null) {
            DialogTimedTip.getInstance().postClose();
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]queryBindSate() "+"accessToken is null.");
            return;
        }
        final int userId= AppClient.getInstance().getUserId();
        AlexaApi alexaApi =
                RetrofitManager.getInstance().create(AlexaApi.class,
                        WEB_URL);

        // Unlike queryBindSateV2, this request carries the code from the returned intent as well
        // as the access token.
        Call<ResponseBindState> bindStateCall = alexaApi.getBindState(new RequestBindState(userId,accessToken, awsCode,204));
        TraceLog.log("[Alexa]:handleIntent() request params:" + "appId=" + 204);


        bindStateCall.enqueue(new Callback<ResponseBindState>() {
            @Override
            public void onFailure(Call<ResponseBindState> call, Throwable t) {
                DialogTimedTip.getInstance().postClose();
                ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                Logger.info("PresenterAppSetAlexa "+"queryBindSate onFailure");
            }

            @Override
            public void onResponse(Call<ResponseBindState> call, Response<ResponseBindState> response) {
                TraceLog.log("[Alexa]:" + "onResponse: response : " + response.body());

                // A null body draws the unauthorized UI directly instead of posting to
                // liveDataBindState, so the button offers a fresh authorization through
                // queryParam.
                if (response.body() == null) {
                    DialogTimedTip.getInstance().postClose();
                    showAlexaCancelUi();
                    return;
                }
                ResponseBindState responseBindState = response.body();
                DialogTimedTip.getInstance().postClose();
                int code = responseBindState.getCode();
                // The tokens are stored before the code branch because enableAlexaSkills, called
                // next, checks these fields in its guards; a reply that omits them keeps the
                // values from an earlier reply.
                if (responseBindState.getAws_token() != null && !responseBindState.getAws_token().isEmpty()) {
                    awsToken = responseBindState.getAws_token();
                }

                if (responseBindState.getAws_endpoint() != null && !responseBindState.getAws_endpoint().isEmpty()) {
                    aws_endpoint = responseBindState.getAws_endpoint();
                }

                // 200 and 201 both go on to bind; any other code only stores the tokens and leaves
                // the UI as it was, the tip having already been closed above.
                if (code == 200) {
                    enableAlexaSkills();//进行启用

                } else if (code == 201) {
                    enableAlexaSkills();//进行启用

                }
            }
        });

    }

    /**
     * Reads the bind state with only the user id and access token and maps the reply onto
     * liveDataBindStateV2: 200 gives 3, 201 gives 2, and any other code gives 0. A network failure
     * also posts 0, so the screen falls back to the authorize button.
     */
    private void queryBindSateV2(String accessToken) {


        if (accessToken == null) {
            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
            Logger.info("[PresenterAppSetAlexa]queryBindSateV2() "+"accessToken is null.");
            DialogTimedTip.getInstance().postClose();
            return;
        }

        final int userId= AppClient.getInstance().getUserId();

        AlexaApi alexaApi =
                RetrofitManager.getInstance().create(AlexaApi.class,
                        WEB_URL);

        Call<ResponseBindState> bindStateCall  = alexaApi.getBindStateV2(new RequestBindStateV2(userId,accessToken,204));
        TraceLog.log("[Alexa]:" + "queryBindSateV2 handleIntent() request params:" + "appId=" + 204 +" ,userId= "+userId);

        bindStateCall.enqueue(new Callback<ResponseBindState>() {
            @Override
            public void onFailure(Call<ResponseBindState> call, Throwable t) {
                ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                Logger.info("PresenterAppSetAlexa "+"queryBindSateV2 onFailure");
                // Posting 0 here makes the V2 observer call showAlexaCancelUi, the same drawing a
                // null body produces below.
                viewModel.liveDataBindStateV2.postValue(0);//默认状态
                DialogTimedTip.getInstance().postClose();
            }

            @Override
            public void onResponse(Call<ResponseBindState> call, Response<ResponseBindState> response) {
                TraceLog.log("[Alexa]:" + "queryBindSateV2 onResponse: response : " + response);
                TraceLog.log("[Alexa]:" + "queryBindSateV2 onResponse: response body : " + response.body());

                // A null body draws the unauthorized UI directly instead of posting 0; the visible
                // result matches state 0.
                if (response.body() == null) {
                    showAlexaCancelUi();
                    DialogTimedTip.getInstance().postClose();
                    return;
                }
                ResponseBindState responseBindState = response.body();
                int code = responseBindState.getCode();
                // The same token capture as queryBindSate, so a disable press after this query has
                // awsToken and aws_endpoint to send.
                if (responseBindState.getAws_token() != null && !responseBindState.getAws_token().isEmpty()) {
                    awsToken = responseBindState.getAws_token();
                }
                if (responseBindState.getAws_endpoint() != null && !responseBindState.getAws_endpoint().isEmpty()) {
                    aws_endpoint = responseBindState.getAws_endpoint();
                }
                // Example: a reply with code 201 and a non-empty aws_token shows the enable button
                // and keeps that token for a later bind or unbind.
                if (code == 200) {//已启用

                    Logger.info("PresenterAppSetAlexa "+"[Alexa]:" + "queryBindSateV2 onResponse: response body : " + response.body());

                    viewModel.liveDataBindStateV2.postValue(3);


                } else if (code == 201) {//未启用
                    viewModel.liveDataBindStateV2.postValue(2);
                } else {//未授权
                    viewModel.liveDataBindStateV2.postValue(0);
                }
                DialogTimedTip.getInstance().postClose();

            }
        });


    }

    /**
     * Runs the authorization check on open and from the authorize button. It posts the account
     * name and stored password hash as a form to the code endpoint through its own OkHttp client.
     * Gson parses the JSON reply into ResponseCodeAuthData, which is stored and passed to
     * getAuthTokenParam, and that leads to queryBindSateV2.
     */
    private void queryParam() {

        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("Alexa", new Runnable() {
            @Override
            public void run() {

                // Logs the content type and length of each outgoing request.
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String msg = String.format(Locale.getDefault(), "MyIntercepter.intercept.requestbody -> {contentType : %1$s, contentLength : %2$d}",
                                request.body().contentType(), request.body().contentLength());
                        Logger.info(msg);
                        return chain.proceed(request);
                    }
                };

                // Built anew on every call; OkHttp applies application interceptors in the order
                // they are added, so the logging interceptor runs before
                // RetrofitManager.TO_BASE_URL.
                OkHttpClient client =
                        new OkHttpClient.Builder()
                                .addInterceptor(interceptor)
                                .addInterceptor(RetrofitManager.TO_BASE_URL)
                                .build();

                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");


                // Values are appended as they are, giving username=<name>&password=<hash>; the
                // name first goes through AppTypeUtils.toPlatformUsername.
                StringBuffer sb = new StringBuffer();
                sb.append("username=");
                String userName = AppClient.getInstance().getUserName();
                userName = AppTypeUtils.toPlatformUsername(userName);
                sb.append(userName);
                sb.append("&");
                sb.append("password=");
                String md5 = AppClient.getInstance().getAccountPswMd5AuthCode();

                sb.append(md5);


                // The charset in the media type makes RequestBody.create encode the string as
                // UTF-8.
                RequestBody requestBody = RequestBody.create(mediaType, sb.toString());
                // This request does not go through AlexaApi. It uses its own OkHttpClient, so the
                // logging interceptor applies only to it. The app_id 204 is the same value passed
                // as the last argument of every AlexaApi request in this class.
                client.newCall(new Request.Builder().url("https://alexa-api.example/echo/oauth/code?app_id=204").post(requestBody).build()).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        Logger.info("PresenterAppSetAlexa "+"queryParam [Alexa]getAuthData failed");
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                        DialogTimedTip.getInstance().postClose();
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                        // OkHttp calls onResponse for every HTTP status and onFailure only for
                        // transport errors, so a non-200 status is turned into the failure toast
                        // here.
                        int code = response.code();

                        Logger.infoFormat("PresenterAppSetAlexa "+"queryParam [Alexa]getAuthData suc,code=%d", response.code());
                        if (code == 200) {
                            ResponseBody b = response.body();

                            if (b != null) {
                                try {
                                    // string() reads the whole body and closes it, so it can be
                                    // read only once; Gson returns null for an empty string, and
                                    // getAuthTokenParam answers a null with the failure toast.
                                    String jsonData = b.string();
                                    Gson gson = new Gson();
                                    ResponseCodeAuthData responseCodeAuthData = gson.fromJson(jsonData, ResponseCodeAuthData.class);

                                    viewModel.setCodeAuthData(responseCodeAuthData);
                                    getAuthTokenParam(responseCodeAuthData);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Logger.info("PresenterAppSetAlexa "+"queryParam [Alexa] response.body() 为 null");
                            }

                        } else {
                            Logger.info("PresenterAppSetAlexa "+"queryParam code != 200");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                            DialogTimedTip.getInstance().postClose();
                        }
                    }
                });
            }
        });
    }

    /**
     * Enable-button path. It sends the same code request as queryParam, but the parsed reply goes
     * to getAuthToken, then to getQueryAlexaUrl and goAlexa, which open the linking page instead
     * of reading the bind state.
     */
    private void querySkillState() {

        DialogTimedTip.getInstance().postShow(mFragmentActivity);
        ThreadExeUtil.execGlobal("Alexa", new Runnable() {
            @Override
            public void run() {

                // Logs the content type and length of each outgoing request.
                Interceptor interceptor = new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String msg = String.format(Locale.getDefault(), "MyIntercepter.intercept.requestbody -> {contentType : %1$s, contentLength : %2$d}",
                                request.body().contentType(), request.body().contentLength());
                        Logger.info(msg);
                        return chain.proceed(request);
                    }
                };

                OkHttpClient client =
                        new OkHttpClient.Builder()
                                .addInterceptor(interceptor)
                                .addInterceptor(RetrofitManager.TO_BASE_URL)
                                .build();

                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");


                StringBuffer sb = new StringBuffer();
                sb.append("username=");
                String userName = AppClient.getInstance().getUserName();
                userName = AppTypeUtils.toPlatformUsername(userName);
                sb.append(userName);

                sb.append("&");
                sb.append("password=");
                String md5 = AppClient.getInstance().getAccountPswMd5AuthCode();

                sb.append(md5);

                RequestBody requestBody = RequestBody.create(mediaType, sb.toString());
                // Same URL literal as in queryParam; the two requests must change together.
                client.newCall(new Request.Builder().url("https://alexa-api.example/echo/oauth/code?app_id=204").post(requestBody).build()).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        Logger.info("PresenterAppSetAlexa "+"[Alexa]getAuthData failed");
                        ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                        DialogTimedTip.getInstance().postClose();
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {

                        int code = response.code();

                        Logger.infoFormat("[Alexa]getAuthData suc,code=%d", response.code());
                        if (code == 200) {
                            ResponseBody b = response.body();

                            if (b != null) {
                                try {
                                    String jsonData = b.string();
                                    Gson gson = new Gson();
                                    ResponseCodeAuthData responseCodeAuthData = gson.fromJson(jsonData, ResponseCodeAuthData.class);

                                    viewModel.setCodeAuthData(responseCodeAuthData);
                                     // Unlike queryParam, this leads to the linking page, and the
                                     // code that comes back later arrives through handleNewIntent.
                                     getAuthToken(responseCodeAuthData);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                               Logger.info("PresenterAppSetAlexa "+"[Alexa] response.body() 为 null");
                            }

                        } else {
                            Logger.info("PresenterAppSetAlexa "+"[Alexa]getAuthData code == 200");
                            ToastUtils.showToastByResId(mFragmentActivity, R.string.alexa_request_failed);
                            DialogTimedTip.getInstance().postClose();
                        }
                    }
                });
            }
        });
    }


    /**
     * Started each time bind state 3 is drawn. On a background thread it asks every online,
     * non-shared device for its video frame parameters, one device after another. It collects the
     * ids whose nal value is 1 and hands them to setVideoCode, and it skips devices whose query
     * returns null or fails.
     */
    private void queryVideoFrameParam() {

        ThreadExeUtil.execGlobal("queryVideoFrameParam", new Runnable() {


            @Override
            public void run() {

                List<PwDevice> devices = DataRepoDevices.getInstance().getDeviceList();

                final List<Integer> deviceIds = new ArrayList<>();

                DialogTimedTip.getInstance().postShow(mFragmentActivity);

                for (PwDevice dv : devices) {
                    if (dv.isOnline() && !dv.isShared()) {
                        ResponseObject response = PwSdkManager.getInstance().getDeviceVideoFrameParam(dv.getDeviceId());

                        Logger.verbose("[PresenterAppSetAlexa]queryVideoFrameParam: response : " + response);

                        if (response == null || !response.isSuc()) {//查询失败

                            continue;
                        }
                        // Only successful responses reach this cast of the first response object.
                        PwModVideoFrameParam videoParam = (PwModVideoFrameParam) response.getResponseObject0();

                        Logger.verbose("[PresenterAppSetAlexa]queryVideoFrameParam: videoParam : " + videoParam.toString());

                        // Example: A online with nal 1, B online with nal 0, C offline and D
                        // shared give the list [A].
                        if (videoParam.getNal() == 1) {
                            deviceIds.add(dv.getDeviceId());
                        }
                    }
                }

                // Closed before setVideoCode, which opens its own tip only when the list is
                // non-empty.
                DialogTimedTip.getInstance().postClose();
                setVideoCode(deviceIds);
            }
        });
    }



    /**
     * Writes nal 0 to each listed device in turn on a separate background task; the result of each
     * set call is only logged, and an empty or null list returns at once without showing a tip.
     */
    private void setVideoCode(final List<Integer> deviceIdList) {


        if (ListUtils.isEmpty(deviceIdList))
            return;

        DialogTimedTip.getInstance().postShow(mFragmentActivity);

        ThreadExeUtil.execGlobal("setVideoFrameParam", new Runnable() {
            @Override
            public void run() {

                // One parameter object with only nal set is reused for every device in the list.
                PwModVideoFrameParam videoFrameParam = new PwModVideoFrameParam();
                videoFrameParam.setNal(0);

                for (int deviceId : deviceIdList) {

                    Logger.verbose("[PresenterAppSetAlexa]setVideoFrameParam: deviceId : " + deviceId + ", isSuc : " + PwSdkManager.getInstance().setDeviceVideoFrameParam(deviceId, videoFrameParam));

                }

                DialogTimedTip.getInstance().postClose();

            }
        });
    }

    /**
     * Draws the unauthorized state: enable-style button, inactive image, unauthorized tip, hidden
     * video-code block, and a button that restarts queryParam. The state-0 branch of both
     * observers uses it, and so do bind-state replies that have no body.
     */
    private void showAlexaCancelUi() {
        //未授权
        viewHolder.vFuncButton.setVisibility(View.VISIBLE);
        viewHolder.vFuncButton.setBackgroundResource(R.drawable.bg_alexa_button_enable);
        viewHolder.vFuncButton.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.alexa_button_enable_text));
        viewHolder.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.img_alexa_inactive));
        viewHolder.vVideoCodeContent.setVisibility(View.GONE);

        viewHolder.vContent.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_unauthorized_tip));

        viewHolder.vFuncButton.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_authorize));

        viewHolder.vFuncButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // 使用oauth授权
                queryParam();
            }
        });
    }


    /**
     * Extracts the authorization code from the intent data. If the scheme starts with puwell, in
     * any case, and has an alexa_url parameter, the decoded inner URL is parsed; any
     * error_description is shown as a toast and that URL's code is returned. Otherwise the code
     * parameter of the data URI itself is used. A null intent, no data or no code gives null.
     */
    protected String getAwsCodeFromIntent(Intent intent) {

        String awsCode = null;

        if (intent == null) {
            return awsCode;
        }

        Uri uri = intent.getData();
        TraceLog.warn("[PresenterAppSetAlexa]handleIntent() scheme=" + (uri == null ? null : uri.getScheme()));

        if (uri == null) {
            return awsCode;
        }


        String scheme = uri.getScheme();
        if (scheme != null && scheme.toLowerCase().startsWith("puwell")) {
            String getAlexaUrl = uri.getQueryParameter("alexa_url");
            if (getAlexaUrl != null) {
                Uri parseUri = Uri.parse(Uri.decode(getAlexaUrl));
                String errorDescription = parseUri.getQueryParameter("error_description");
                if (errorDescription != null) {
                    errorDescription = Uri.decode(errorDescription);
                    TraceLog.error("Error Description : " + errorDescription);
                    ToastUtils.showToastOnUiThread(mFragmentActivity, errorDescription);
                }
                // Once alexa_url is present, the inner code is returned even when null, and the
                // outer URI's own code parameter is never read.
                return parseUri.getQueryParameter("code");
            }
        }
        awsCode = uri.getQueryParameter("code");

        return awsCode;
    }

    /**
     * Handles an intent delivered to the running screen: a null intent is ignored, and otherwise
     * the extracted code, possibly null, goes to queryBindSate.
     */
    public void handleNewIntent(Intent intent) {

        if (intent == null) {
            Logger.info("[PresenterAppSetAlexa]handleNewIntent() intent = [" + intent + "] return.");
            return;
        }
        String awsCode = getAwsCodeFromIntent(intent);//传递下来的code

        Logger.info("[PresenterAppSetAlexa]handleNewIntent() hasAwsCode = [" + (awsCode != null) + "]");

        //1.把code 上传服务器。
        queryBindSate(awsCode);

    }



    /**
     * Takes the code from the launch intent's data first and falls back to the aws_code extra only
     * when that yields none; from_page is read only in that case and only for the log. The code is
     * stored in the view model after viewModel.initData runs, and onInitView later reads it.
     */
    @Override
    public void initData(FragmentActivity activity) {
        super.initData(activity);

        Intent intent = activity.getIntent();

        String from = null;
        String awsCode = getAwsCodeFromIntent(intent);

        if (awsCode == null) {
            awsCode = intent.getStringExtra("aws_code");
            from = intent.getStringExtra("from_page");
        }

        Logger.info("[PresenterAppSetAlexa]initData() hasAwsCode = [" + (awsCode != null) + "],from = [" + from + "]");

        viewModel.initData();
        //传递下来的code
        viewModel.setAwsCode(awsCode);
    }

    @Override
    public void initDataEvent(LifecycleOwner lifecycleOwner) {

        // States 0, 2 and 3 are drawn, and any other value leaves the views unchanged; each
        // drawing replaces the button's click listener, so only the latest state's action stays
        // active.
        viewModel.liveDataBindState.observe(lifecycleOwner, new ChangeObserver<Integer>() {

            @Override
            public void onChangeWithCheck(Integer vIsEnable) {


                if (vIsEnable == 0) {// 0 未授权

                    showAlexaCancelUi();


                } else if (vIsEnable == 2) {// 2 已授权但未启用 显示"点击启用的button"

                    //未启用
                    viewHolder.vFuncButton.setVisibility(View.VISIBLE);
                    viewHolder.vFuncButton.setBackgroundResource(R.drawable.bg_alexa_button_enable);
                    viewHolder.vFuncButton.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.alexa_button_enable_text));

                    viewHolder.vVideoCodeContent.setVisibility(View.GONE);

                    // The flag is set by disableAlexaSkills, so state 2 after an unbind shows the
                    // unbound image and text; state 2 from any other source shows the not-enabled
                    // ones.
                    if (viewModel.isUnbindAccountFlag()) {//已解绑的样式
                        viewHolder.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.img_alexa_unbound));
                        viewHolder.vContent.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_unbound_tip));
                    } else {//未启用的样式

                        viewHolder.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.img_alexa_inactive));
                        viewHolder.vContent.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_not_enabled_tip));
                    }


                    viewHolder.vFuncButton.setVisibility(View.VISIBLE);
                    viewHolder.vFuncButton.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_enable));

                    viewHolder.vFuncButton.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {

                            Logger.info("[PresenterAppSetAlexa]onThrottleClick() "+"vFuncButton.");
                            //进行状态查询
                            querySkillState();


                        }
                    });


                } else if (vIsEnable == 3) {//3 已授权且已启用 显示"禁用的button"
                    //已启用
                    viewHolder.vFuncButton.setVisibility(View.VISIBLE);
                    viewHolder.vFuncButton.setBackgroundResource(R.drawable.bg_alexa_button_disable);
                    viewHolder.vFuncButton.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.alexa_button_disable_text));

                    viewHolder.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.img_alexa_active));
                    viewHolder.vContent.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_enabled_tip));

                    viewHolder.vVideoCodeContent.setVisibility(View.VISIBLE);


                    viewHolder.vFuncButton.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_disable));

                    viewHolder.vFuncButton.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            disableAlexaSkills();//disable skills
                        }
                    });

                    // Each time state 3 is drawn the devices are checked again, and any with nal 1
                    // are set to 0.
                    queryVideoFrameParam();

                }
            }
        });

        //v2 版本接口
        viewModel.liveDataBindStateV2.observe(lifecycleOwner, new ChangeObserver<Integer>() {
            @Override
            public void onChangeWithCheck(Integer vIsEnable) {

                // Draws the same three states as the first observer; this stream gets its values
                // from queryBindSateV2, while the first gets them from enableAlexaSkills and
                // disableAlexaSkills.
                if (vIsEnable == 0) {// 0 未授权

                    showAlexaCancelUi();

                } else if (vIsEnable == 2) {// 2 已授权但未启用 显示"点击启用的button"

                    //未启用
                    viewHolder.vFuncButton.setVisibility(View.VISIBLE);
                    viewHolder.vFuncButton.setBackgroundResource(R.drawable.bg_alexa_button_enable);
                    viewHolder.vFuncButton.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.alexa_button_enable_text));

                    viewHolder.vVideoCodeContent.setVisibility(View.GONE);

                    // The unbind flag is shared with the first observer, so after an unbind, state
                    // 2 from this stream also uses the unbound style.
                    if (viewModel.isUnbindAccountFlag()) {//已解绑的样式
                        viewHolder.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.img_alexa_unbound));
                        viewHolder.vContent.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_unbound_tip));
                    } else {//未启用的样式

                        viewHolder.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.img_alexa_inactive));
                        viewHolder.vContent.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_not_enabled_tip));
                    }


                    viewHolder.vFuncButton.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_enable));

                    viewHolder.vFuncButton.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            Logger.info("[PresenterAppSetAlexa]onThrottleClick() "+"vFuncButton.");
                            //进行状态查询
                            querySkillState();
                        }
                    });

                } else if (vIsEnable == 3) {//3 已授权且已启用 显示"禁用的button"

                    //已启用
                    viewHolder.vFuncButton.setVisibility(View.VISIBLE);
                    viewHolder.vFuncButton.setBackgroundResource(R.drawable.bg_alexa_button_disable);
                    viewHolder.vFuncButton.setTextColor(ResourceHelper.getColor(mFragmentActivity, R.color.alexa_button_disable_text));

                    viewHolder.vImg.setImageDrawable(ContextCompat.getDrawable(mFragmentActivity, R.drawable.img_alexa_active));
                    viewHolder.vContent.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_enabled_tip));

                    viewHolder.vVideoCodeContent.setVisibility(View.VISIBLE);


                    viewHolder.vFuncButton.setText(ResourceHelper.getString(mFragmentActivity, R.string.alexa_disable));

                    viewHolder.vFuncButton.setOnClickListener(new ThrottleClickListener() {
                        @Override
                        public void onThrottleClick(View v) {
                            //disable skills
                            disableAlexaSkills();
                        }
                    });

                    queryVideoFrameParam();

                }
            }
        });
    }

    @Override
    public void initViewEvent() {



        // Runs on every layout pass, not once, so while the button is GONE each pass posts the
        // timed tip again, until a drawn state makes the button visible.
        viewHolder.vFuncButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (viewHolder.vFuncButton.getVisibility() == View.GONE) {
                    DialogTimedTip.getInstance().postShow(mFragmentActivity);
                }
            }
        });

        viewHolder.vBack.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {

                Logger.info("[PresenterAppSetAlexa]onThrottleClick() "+"vBack.");
                mFragmentActivity.finish();
            }
        });
    }

    @Override
    public void onAfterInit() {
        super.onAfterInit();

        // Starts the status check through queryParam; onInitView's else branch calls queryParam as
        // well when no stored code is present.
        queryParam();
    }

    @Override
    public void onInitView() {
        super.onInitView();

        // The button size comes from a theme attribute, so each theme can set its own size.
        int size = ResourceHelper.getThemeDimensionPixelSize(mFragmentActivity, R.attr.alexaButtonSize);

        ViewUtils.applyDimension(viewHolder.vFuncButton, size);

        if (viewHolder.vFuncButton.getVisibility() == View.GONE) {
            DialogTimedTip.getInstance().postShow(mFragmentActivity);
        }

        // With both a stored access token and a code from the intent, the code goes straight to
        // queryBindSate, which can go on to bind; otherwise the authorization check starts from
        // queryParam.
        if (viewModel.getAccessToken() != null && viewModel.getAwsCode() != null) {
            // 获取到了awsCode ,与Access token 后，直接进行查询是否已有绑定。

            queryBindSate(viewModel.getAwsCode());
        } else {
            //尝试重新授权
            queryParam();
        }
    }



}
