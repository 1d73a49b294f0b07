/*
 * Two outcomes: onSuccess carries the file path, and onError carries no detail.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

/**
 * Result of fetching a cloud purchase dialog's picture: the saved file's path, or an error.
 */
public interface ImageCreatedCallBack {
    void onSuccess(String path);

    void onError();
}
