/*
 * Shows a bottom-sheet list of three PTZ speed choices and reports a new choice to a
 * SpeedListener. getItems builds the entries once and afterwards only re-marks which one matches
 * the current tab. showDialog creates the dialog on first use and reuses it until dismissDialog
 * clears it. A click on an unchecked entry calls onPtzSpeedListener with the stored speed and that
 * entry's type.
 */
package com.pw.app.ipcpro.helper;

import android.content.Context;

import com.pw.app.ipcpro.R;

import app.dialog.DialogBottomSheetList;
import app.dialog.ListItem;

import resources.ResourceHelper;

import logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PtzSpeedHelper {
    Context context;
    int speed = 0;
    /** 1 ~ 3. */
    int tab = 1;
    /**
     * Built lazily by showDialog and set back to null by dismissDialog, so the next showDialog
     * builds a new dialog from getItems.
     */
    DialogBottomSheetList dialog;
    /**
     * Raw list of ListItem, created once by getItems and then updated in place.
     */
    List items;
    SpeedListener speedListener;
    TabListener tabListener;


    public PtzSpeedHelper(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    public int getSpeed() {
        return speed;
    }

    public TabListener getTabListener() {
        return tabListener;
    }

    public List getItems() {
        // The first call creates entries typed 1, 2 and 3, each labelled with its resource string
        // plus its type in parentheses, and checks the one equal to tab; e.g. tab 2 checks only
        // the second entry.
        if (items == null) {
            items = new ArrayList(3);
            for (int i = 0; i < 3; i++) {
                ListItem item = new ListItem();
                item.type = i + 1;
                if (i == 0) {
                    item.label = ResourceHelper.getString2(context, R.string.Mc)
                            + " (" + item.type + ")";
                    item.checked = this.tab == 1;
                } else if (i == 1) {
                    item.label = ResourceHelper.getString2(context, R.string.Lc)
                            + " (" + item.type + ")";
                    item.checked = this.tab == 2;
                } else {
                    item.label = ResourceHelper.getString2(context, R.string.Kc)
                            + " (" + item.type + ")";
                    item.checked = this.tab == 3;
                }
                items.add(item);
            }
        } else {
            // Later calls keep the same objects and only recompute checked, so a tab outside 1..3
            // leaves every entry unchecked.
            Iterator it = items.iterator();
            while (it.hasNext()) {
                ListItem item = (ListItem) it.next();
                item.checked = item.type == this.tab;
            }
        }
        return items;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setSpeedListener(SpeedListener listener) {
        this.speedListener = listener;
    }

    public void setTabListener(TabListener listener) {
        this.tabListener = listener;
    }

    public void showDialog() {
        if (context == null) return;
        if (dialog == null) {
            dialog = new DialogBottomSheetList(context)
                    .setTitle(ResourceHelper.getString2(context, R.string.la))
                    .setItems(getItems())
                    .setItemClickCallback(new DialogBottomSheetList.OnItemClickCallback() {
                        @Override
                        public void onItemClickListener(int position, ListItem item) {
                            Logger.info("PtzSpeedHelper DialogSheetList onItemClickListener position: " + position + " item: " + item);
                            // The dialog is dismissed first, so a null item or a click on the
                            // already checked entry still closes the sheet, just without notifying
                            // the listener.
                            dismissDialog();
                            if (item == null) return;
                            else if (!item.checked) {
                                if (speedListener != null) {
                                    speedListener.onPtzSpeedListener(speed, item.type);
                                }
                            }
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public interface SpeedListener {
        void onPtzSpeedListener(int src, int target);
    }

    public interface TabListener {
        void onPtzTabListener(int src, int target);
    }
}
