/*
 * Declares two operations a web page's host must provide: finish and reload.
 */
package com.pw.app.ipcpro.web;

public interface WebPageHost {
    void finish();
    void reload();
}
