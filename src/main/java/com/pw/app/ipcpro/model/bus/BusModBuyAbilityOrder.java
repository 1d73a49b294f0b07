/*
 * A mutable message that carries a device id, a linkage state int and a purchase-order object for
 * a bought ability. Its public fields can be set directly or through the three-argument
 * constructor.
 */
package com.pw.app.ipcpro.model.bus;

import com.pw.sdk.core.model.PwDevOrder;

public class BusModBuyAbilityOrder {
    public int did;
    public int linkageState;
    public PwDevOrder devOrder;

    /**
     * The no-argument form leaves did and linkageState at 0 and devOrder null.
     */
    public BusModBuyAbilityOrder() {
    }

    public BusModBuyAbilityOrder(int did, int linkageState, PwDevOrder devOrder) {
        this.did = did;
        this.linkageState = linkageState;
        this.devOrder = devOrder;
    }

    @Override
    public String toString() {
        return "BusModBuyAbilityOrder{" +
                "did=" + did +
                "linkageState=" + linkageState +
                ", devOrder=" + devOrder +
                '}';
    }
}
