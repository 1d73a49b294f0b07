package com.pw.app.ipcpro.net.alexa;

import b9.d_2;

import d9.a_2;
import d9.c_2;
import d9.e_2;
import d9.k_2;
import d9.o_2;
import d9.t_2;

/**
 * bind and unbind take the same RequestSetBind body, and both answer with ResponseBindState, as do
 * the two bind-state queries.
 */
public interface AlexaApi {


    /**
     * The first five methods share this JSON header pair; only the last two carry no header list.
     */
    @k_2({"Content-Type: application/json","Accept: application/json"})
    @o_2("echo/api/query-bind-state")
    d_2<ResponseBindState> getBindState(@a_2 RequestBindState param);

    @k_2({"Content-Type: application/json","Accept: application/json"})
    @o_2("echo/api/query-bind-state/v2")
    d_2<ResponseBindState> getBindStateV2(@a_2 RequestBindStateV2 param);

    @k_2({"Content-Type: application/json","Accept: application/json"})
    @o_2("echo/api/bind-account")
    d_2<ResponseBindState> bind(@a_2 RequestSetBind param);

    @k_2({"Content-Type: application/json","Accept: application/json"})
    @o_2("echo/api/unbind-account")
    d_2<ResponseBindState> unbind(@a_2 RequestSetBind param);

    @k_2({"Content-Type: application/json","Accept: application/json"})
    @o_2("echo/api/query-aleax-url")
    d_2<ResponseAlexaUrl> getAlexaUrl(@a_2 RequestAlexaUrl param);

    @e_2
    @o_2("echo/oauth/code")
    d_2<ResponseCodeAuthData> getAuthData(@t_2("app_id") int app_id,@c_2("username") String username, @c_2("password") String password);

    /**
     * The Java parameter redirect_url is sent under the key "redirect_uri", so renaming the
     * parameter leaves the key unchanged.
     */
    @e_2
    @o_2("echo/oauth/token")
    d_2<ResponseAuthToken> getAuthToken(@c_2("grant_type") String grant_type, @c_2("code") String code, @c_2("client_id") String client_id, @c_2("redirect_uri") String redirect_url);


}
