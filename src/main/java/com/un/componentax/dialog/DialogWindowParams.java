/*
 * Supplies the width, height and gravity values for a dialog window.
 */
package com.un.componentax.dialog;

public interface DialogWindowParams {

     int getWidth();

     int getHeight();

     int getGravity();
}
