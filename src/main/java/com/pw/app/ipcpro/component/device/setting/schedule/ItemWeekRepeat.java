/*
 * Holds one weekday row of the repeat picker. day and res are fixed at construction, and check is
 * the only state that changes, through setCheck, as the row is ticked or cleared.
 */
package com.pw.app.ipcpro.component.device.setting.schedule;

/**
 * A day of the week in the schedule's repeat list: its number, the string naming it and whether
 * it is ticked.
 */
public class ItemWeekRepeat {
    private final int day;
    private final int res;
    private boolean check;

    public ItemWeekRepeat(int day, int res, boolean check) {
        this.day = day;
        this.res = res;
        this.check = check;
    }

    public int getRes() {
        return res;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
