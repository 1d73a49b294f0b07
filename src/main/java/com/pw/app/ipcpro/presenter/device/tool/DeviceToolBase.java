/*
 * Empty abstract base type with no members, state or behaviour.
 */
package com.pw.app.ipcpro.presenter.device.tool;

public abstract class DeviceToolBase {
}
