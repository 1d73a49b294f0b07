/*
 * Declares Retrofit calls to a gateway's customer-service and cloud-storage paths. Each method
 * returns an unstarted Call whose body is a PwNetDataBase wrapper around the typed payload, and
 * the caller runs it with enqueue or execute. Every method sends and accepts JSON through the same
 * header pair. POST methods serialize their argument as the JSON body, while GET methods carry
 * data in the path, a query map or one query parameter. Paths that begin with a slash resolve from
 * the host root of the base url, and methods taking @Url use the caller's whole address instead.
 */
package api;

import com.pw.app.ipcpro.model.server.cloud.DataCloudSubscription;
import com.pw.app.ipcpro.model.server.cloud.ParamCloudSubscriptionBase;
import com.pw.app.ipcpro.model.server.http.ModeUserSellerList;
import com.pw.app.ipcpro.model.server.http.ModelDeviceUseInfo;
import com.pw.app.ipcpro.model.server.http.ModelDeviceUseList;
import com.pw.app.ipcpro.model.server.http.ModelPostBatteryAnalyzeLog;
import com.pw.app.ipcpro.model.server.http.ModelPostDeleteCloudInfo;
import com.pw.app.ipcpro.model.server.http.ModelPostDevParams;
import com.pw.app.ipcpro.model.server.http.account.ModThirdRemoteControlData;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.web.ability.AbilityFreeCountData;
import com.pw.sdk.core.web.ability.AbilityFreeCountParams;
import com.pw.sdk.core.web.ability.PwWebAccountInfoPack;
import com.pw.sdk.core.web.ability.TimeScaleOperationPack;
import com.pw.sdk.core.web.ability.TimeScalePlanPack;
import com.pw.sdk.core.web.ability.TimeScaleProgressParams;
import com.pw.sdk.core.web.push.ParamPushReply;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The vendor gateway's ability, cloud and customer-service endpoints. A method that takes a
 * String url calls that full url; the others resolve against the base url given to
 * RetrofitManager.
 */
public interface AbilityApi {

    /**
     * The reply carries no typed data, so its payload is read as a plain Object and callers can
     * only check success, code and message.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/customer-service/bussiness/tpushreply")
    Call<PwNetDataBase<Object>> pushReply(@Body ParamPushReply param);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/cloud-storage/bussiness/tcloudsubscription/query")
    Call<PwNetDataBase<DataCloudSubscription>> querySubscription(@Body ParamCloudSubscriptionBase param);

    /**
     * The progress payload is an untyped map of field names to values, so callers have to cast
     * each entry they read.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/cloud-storage/bussiness/ttimescaleoperation/progress")
    Call<PwNetDataBase<HashMap<String, Object>>> queryProgress(@Body TimeScaleProgressParams params);

    /**
     * Each key and value of the map becomes one query parameter on the GET request, and no body is
     * sent.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/cloud-storage/bussiness/ttimescaleoperation/page")
    Call<PwNetDataBase<TimeScaleOperationPack>> timeScaleOperation(@QueryMap Map<String, String> params);

    /**
     * planId is written into the path in place of {planId}; for example, 7 requests
     * /cloud-storage/bussiness/ttimescaleplan/7.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/cloud-storage/bussiness/ttimescaleplan/{planId}")
    Call<PwNetDataBase<TimeScalePlanPack>> getTimeScalePlans(@Path("planId") int planId);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/cloud-storage/bussiness/tclouddeletelog")
    Call<PwNetDataBase<Object>> postDeleteCloudInfo(@Body ModelPostDeleteCloudInfo info);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Call<PwNetDataBase<ModThirdRemoteControlData>> getThirdLoginConfig(@Url String url);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Call<PwNetDataBase<ModelDeviceUseList>> getDeviceUsePage(@Url String url);

    /**
     * Posts a device-usage record as JSON; the reply's data is untyped.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/customer-service/bussiness/tdeviceusage")
    Call<PwNetDataBase<Object>> saveDeviceUse(@Body ModelDeviceUseInfo info);

    /**
     * The url argument sets the whole address, while params is still serialized as the JSON body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Call<PwNetDataBase<AbilityFreeCountData>> checkFreeCount(@Url String url, @Body AbilityFreeCountParams params);

    /**
     * Posts device parameters as JSON; only the wrapper's success and code tell the caller the
     * outcome.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/customer-service/bussiness/tdeviceparam")
    Call<PwNetDataBase<Object>> postDevParam(@Body ModelPostDevParams params);

    /**
     * Posts a battery analysis log as JSON, with an untyped reply like the other customer-service
     * posts.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/customer-service/bussiness/tbatteryanalyzelog")
    Call<PwNetDataBase<Object>> postBatteryAnalyzeLog(@Body ModelPostBatteryAnalyzeLog log);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET
    Call<PwNetDataBase<ModeUserSellerList>> getUserSellerPage(@Url String url);

    /**
     * userId is sent as a query parameter; for example, 42 requests
     * /cloud-storage/bussiness/taccountinfo/page?userId=42.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/cloud-storage/bussiness/taccountinfo/page")
    Call<PwNetDataBase<PwWebAccountInfoPack>> getAccountInfo(@Query("userId") int userId);
}
