/*
 * Declares five Retrofit calls for cloud purchase prompts. It POSTs a raw RequestBody to
 * Api/Api_Interactive or to Subs/event, and GETs an image at a URL the caller gives. Each call
 * returns the undecoded ResponseBody, so parsing is left to the caller, and the timeouts travel
 * only as header values.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface CloudPurchaseDialogApi {

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Api/Api_Interactive")
    Call<ResponseBody> getCloudPurchaseInformation(@Body RequestBody rb);

    /**
     * Uses the same path, headers and types as getCloudPurchaseInformation, and only the method
     * name differs.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Api/Api_Interactive")
    Call<ResponseBody> getCloudPurchaseInformationForCn(@Body RequestBody rb);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @GET
    Call<ResponseBody> getPreinstallImage(@Url String imageUrl);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Subs/event")
    Call<ResponseBody> getSubsCloudPurchaseInformation(@Body RequestBody rb);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Subs/event")
    Call<ResponseBody> getSubsCloudPurchaseInformationForCn(@Body RequestBody rb);

}
