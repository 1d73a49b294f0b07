/*
 * Declares the Retrofit calls that report device binding, read and set user partner data, fetch
 * protocol pages, upload a device work overview and fetch solar panel guide config. Each returns a
 * Call whose body is wrapped in PwNetDataBase. Fixed paths start with a slash and so resolve from
 * the host root. The two @Url methods instead take the whole relative or absolute URL, query
 * string included, from the caller.
 */
package com.pw.sdk.android.http;

import com.pw.sdk.core.model.PwModUserPartner;
import com.pw.sdk.core.model.PwModUserPartnerList;
import com.pw.sdk.core.model.net.PageData;
import com.pw.sdk.core.model.net.PwBindDevSucUploadInfo;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.net.PwUnitDevBindSucUploadUnitParam;
import com.pw.sdk.core.model.net.TDeviceWorkOverviewDTO;
import com.pw.sdk.core.model.net.TProtocolDTO;
import com.pw.sdk.core.model.net.TSolarPanelGuideConfigDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PwServiceApi {
    /**
     * 绑定成功上报
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/ability-mall/bussiness/tdevicebindlog")
    Call<PwNetDataBase<Object>> bindDevSucUploadInfo(@Body PwBindDevSucUploadInfo pwBindDevSucUploadInfo);


    /**
     * 单元绑定相关信息上报
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/ability-mall/bussiness/tdevicesupportability")
    Call<PwNetDataBase<Object>> unitDevBindSucUploadUnitParam(@Body PwUnitDevBindSucUploadUnitParam pwUnitDevBindSucUploadUnitParam);


    /**
     * 获取用户信息
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET
    Call<PwNetDataBase<PwModUserPartnerList>> getUserPartner(@Url String urlParams);


    /**
     * 设置用户信息
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/ability-mall/bussiness/tappuseranddept")
    Call<PwNetDataBase<Object>> setUserPartner(@Body PwModUserPartner pwModUserPartner);


    /**
     * 获取服务端协议
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/customer-service/bussiness/tprotocol/page")
    Call<PwNetDataBase<PageData<TProtocolDTO>>> getProtocolFromServer(@Query("page") int pageInd, @Query("limit") int pageSize);


    /**
     * 上传设备工作概览
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("/customer-service/bussiness/tdeviceworkoverview")
    Call<PwNetDataBase<Object>> uploadDeviceWorkOverview(@Body TDeviceWorkOverviewDTO dto);

    /**
     * 获取太阳能电池板指南
     */
    @Headers({
            "Content-Type: application/x-www-form-urlencoded",
            "Accept: */*"
    })
    @GET
    Call<PwNetDataBase<PageData<TSolarPanelGuideConfigDTO>>> getSolarEnergyTipURL(@Url String param);

}
