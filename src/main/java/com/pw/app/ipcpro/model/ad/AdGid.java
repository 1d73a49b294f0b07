/*
 * Defines the numeric ad slot ids as source-only int constants, with 0 meaning no slot.
 */
package com.pw.app.ipcpro.model.ad;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AdGid {
    int None = 0;
    int Top = 1;
    int Bottom = 2;
    int devEmpty = 3;
    int AdDialog = 4;
    int HomeFullScreen = 5;
}
