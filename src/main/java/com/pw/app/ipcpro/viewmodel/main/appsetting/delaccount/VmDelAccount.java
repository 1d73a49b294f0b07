/*
 * Holds only the Application passed to its constructor and adds no fields, observable values or
 * methods.
 */
package com.pw.app.ipcpro.viewmodel.main.appsetting.delaccount;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

/**
 * Its presenter keeps no state here; the page reads the repositories directly.
 */
public class VmDelAccount extends AndroidViewModel {

    public VmDelAccount(Application app) {
        super(app);
    }
}
