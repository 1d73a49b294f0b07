/*
 * Interface for handing a PwDevOrder to an implementer through setAbilityOrder.
 */
package com.pw.app.ipcpro.widget.play;

import com.pw.sdk.core.model.PwDevOrder;

public interface AbilityOrderReceiver
{
    void setAbilityOrder(PwDevOrder order);
}
