/*
 * Row object for a multi-type list: it carries a changeable count and reports item type 2, the
 * value the list's adapter uses to pick this row's layout.
 */
package com.pw.app.ipcpro.component.common.recycleviewitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The closing row of an alarm video list: how many videos the list shows.
 */
public class ItemAlarmExtra implements MultiItemEntity {
    private int count;

    public ItemAlarmExtra(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
