/*
 * Holds only the Application it is given; it has no fields, observable values or methods of its
 * own.
 */
package com.pw.app.ipcpro.viewmodel.account;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Its presenter keeps no state here; the page reads the repositories directly.
 */
public class VmStartUp extends AndroidViewModel {

    public VmStartUp(Application app) {
        super(app);
    }
}
