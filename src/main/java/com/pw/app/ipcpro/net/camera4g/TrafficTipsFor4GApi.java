package com.pw.app.ipcpro.net.camera4g;

import b9.d_2;

import d9.a_2;
import d9.k_2;
import d9.o_2;

import v8.C_2;
import v8.E_2;

public interface TrafficTipsFor4GApi {

    /**
     * All three methods share these headers. The timeouts travel as header strings of 20000 each,
     * and every body is a C_2 answered as E_2.
     */
    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @o_2("Dcp/B2C_getTrafficDetails")
    d_2<E_2> get4GTraffic(@a_2 C_2 rb);

    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @o_2("Api/Api_DcpAuth")
    d_2<E_2> get4gCardInfoFromServer(@a_2 C_2 rb);

    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @o_2("Api/Api_BindEvent")
    d_2<E_2> apiBindCallBack(@a_2 C_2 rb);

}
