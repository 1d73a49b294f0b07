/*
 * Declares the Retrofit calls for linking an account to Alexa. There are JSON POSTs that query
 * bind state (in two variants), bind, unbind and fetch a URL, plus a form-encoded token request.
 * Retrofit builds the implementation, and a returned Call sends nothing until it is executed or
 * enqueued.
 */
package com.pw.app.ipcpro.net.alexa;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AlexaApi {


    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("echo/api/query-bind-state")
    Call<ResponseBindState> getBindState(@Body RequestBindState param);

    /**
     * Takes RequestBindStateV2 in place of RequestBindState but yields the same ResponseBindState.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("echo/api/query-bind-state/v2")
    Call<ResponseBindState> getBindStateV2(@Body RequestBindStateV2 param);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("echo/api/bind-account")
    Call<ResponseBindState> bind(@Body RequestSetBind param);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("echo/api/unbind-account")
    Call<ResponseBindState> unbind(@Body RequestSetBind param);

    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("echo/api/query-aleax-url")
    Call<ResponseAlexaUrl> getAlexaUrl(@Body RequestAlexaUrl param);


    /**
     * Sends four form fields, and the redirect_url parameter goes out under the key redirect_uri.
     */
    @FormUrlEncoded
    @POST("echo/oauth/token")
    Call<ResponseAuthToken> getAuthToken(@Field("grant_type") String grant_type, @Field("code") String code, @Field("client_id") String client_id, @Field("redirect_uri") String redirect_url);


}
