package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import b9.d_2;

import d9.a_2;
import d9.f_2;
import d9.k_2;
import d9.o_2;
import d9.y_2;

import v8.C_2;
import v8.E_2;

public interface CloudPurchaseDialogApi {

    /**
     * This method and its ForCn variant post to the same path with the same signature. Only the
     * method name tells them apart.
     */
    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @o_2("Api/Api_Interactive")
    d_2<E_2> getCloudPurchaseInformation(@a_2 C_2 rb);

    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @o_2("Api/Api_Interactive")
    d_2<E_2> getCloudPurchaseInformationForCn(@a_2 C_2 rb);

    /**
     * Unlike the other methods, this one declares no path string, and imageUrl is its only
     * argument.
     */
    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @f_2
    d_2<E_2> getPreinstallImage(@y_2 String imageUrl);

    /**
     * The two Subs methods likewise share the path Subs/event and the same signature.
     */
    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @o_2("Subs/event")
    d_2<E_2> getSubsCloudPurchaseInformation(@a_2 C_2 rb);

    @k_2({"Content-Type: application/x-www-form-urlencoded;charset=utf-8","CONNECT_TIMEOUT:20000", "READ_TIMEOUT:20000", "WRITE_TIMEOUT:20000"})
    @o_2("Subs/event")
    d_2<E_2> getSubsCloudPurchaseInformationForCn(@a_2 C_2 rb);

}
