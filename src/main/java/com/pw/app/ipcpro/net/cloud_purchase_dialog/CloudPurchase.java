/*
 * Pairs two CloudPurchaseModel entries, cloud and update, with a binding-success flag, and prints
 * itself as JSON through Gson.
 */
package com.pw.app.ipcpro.net.cloud_purchase_dialog;

import com.google.gson.Gson;

public class CloudPurchase {
    private CloudPurchaseModel cloud;
    private CloudPurchaseModel update;
    private boolean isBindingSucceeded;

    public CloudPurchase() {
    }

    /**
     * Leaves isBindingSucceeded at false, so use the three-argument constructor or
     * setBindingSucceeded to set it.
     */
    public CloudPurchase(CloudPurchaseModel cloud, CloudPurchaseModel update) {
        this.cloud = cloud;
        this.update = update;
    }


    public CloudPurchase(CloudPurchaseModel cloud, CloudPurchaseModel update, boolean isBindingSucceeded) {
        this.cloud = cloud;
        this.update = update;
        this.isBindingSucceeded = isBindingSucceeded;
    }

    public CloudPurchaseModel getCloud() {
        return cloud;
    }

    public CloudPurchaseModel getUpdate() {
        return update;
    }

    public boolean isBindingSucceeded() {
        return isBindingSucceeded;
    }

    public void setBindingSucceeded(boolean bindingSucceeded) {
        isBindingSucceeded = bindingSucceeded;
    }

    public void setCloud(CloudPurchaseModel cloud) {
        this.cloud = cloud;
    }

    public void setUpdate(CloudPurchaseModel update) {
        this.update = update;
    }

    @Override
    public String toString() {
        // A fresh Gson serializes fields under their Java names, so the key is isBindingSucceeded,
        // and by default it drops null models from the output.
        return new Gson().toJson(this);
    }
}
