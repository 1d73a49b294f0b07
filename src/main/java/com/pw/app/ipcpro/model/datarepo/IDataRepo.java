/*
 * Single-method contract: release takes no arguments and returns nothing.
 */
package com.pw.app.ipcpro.model.datarepo;

/**
 * A repository that holds data and workers for the signed-in user and lets them go on release.
 */
public interface IDataRepo {
    void release();
}
