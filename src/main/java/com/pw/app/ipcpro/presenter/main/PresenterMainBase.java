/*
 * Declares an empty abstract base class for main-screen presenters.
 */
package com.pw.app.ipcpro.presenter.main;

public abstract class PresenterMainBase {
}
