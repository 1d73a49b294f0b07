/*
 * Declares two Retrofit GET calls to the ability mall service, each returning its result wrapped
 * in PwNetDataBase. The first path starts with a slash and so resolves from the host root, while
 * the second resolves relative to the base URL's path.
 */
package com.pw.sdk.android.http;

import com.pw.sdk.core.model.net.PageData;
import com.pw.sdk.core.model.net.PwNetDataBase;
import com.pw.sdk.core.model.net.abilitymall.TAbilitySetDistributeChannelDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import java.util.Map;

public interface AbilityMallApi {
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @GET("/pms/bussiness/tunionproducelog/getDeviceListWithUnionParams/{uuidList}")
    Call<PwNetDataBase<String []>> getDeviceListWithUnionParams(@Path("uuidList") String uuidList);


    /**
     * Each entry of mapParams is sent as one query parameter, so the caller chooses all paging and
     * filter values.
     */
    @Headers({
        "Content-Type: application/json",
        "Accept: application/json"
    })
    @GET("ability-mall/bussiness/tabilitysetdistributechannel/page")
    Call<PwNetDataBase<PageData<TAbilitySetDistributeChannelDTO>>> tabilitysetdistributechannel_page(
                                        @QueryMap Map<String, Object> mapParams);
}
