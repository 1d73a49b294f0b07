package com.pw.app.ipcpro.net.camera4g;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public interface TrafficTipsFor4GApi {

    /**
     * All three methods share these headers. The timeouts travel as header strings of 20000 each,
     * and every body is a RequestBody answered as ResponseBody.
     */
    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Dcp/B2C_getTrafficDetails")
    Call<ResponseBody> get4GTraffic(@Body RequestBody rb);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Api/Api_DcpAuth")
    Call<ResponseBody> get4gCardInfoFromServer(@Body RequestBody rb);

    @Headers({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @POST("Api/Api_BindEvent")
    Call<ResponseBody> apiBindCallBack(@Body RequestBody rb);

}
