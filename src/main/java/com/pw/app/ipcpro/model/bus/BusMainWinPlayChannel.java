/*
 * A mutable message naming the channel to play in the main window, with a flag for whether the
 * definition should be switched.
 */
package com.pw.app.ipcpro.model.bus;

public class BusMainWinPlayChannel {
    public int channel;
    public boolean isNeedSwitchDef;

    public BusMainWinPlayChannel(int channel, boolean isNeedSwitchDef) {
        this.channel = channel;
        this.isNeedSwitchDef = isNeedSwitchDef;
    }

    /**
     * Only the channel appears in this text; isNeedSwitchDef is left out.
     */
    @Override
    public String toString() {
        return "BusEventMainWinPlayChannel{" +
                "channel=" + channel +
                '}';
    }
}
