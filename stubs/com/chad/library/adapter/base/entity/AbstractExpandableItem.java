/*
 * Stand-in for AbstractExpandableItem of BaseRecyclerViewAdapterHelper 2.x (com.chad.library),
 * which no repository here serves: a list item at some level (getLevel) holding sub-items.
 */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no expanded state, unlike the library's class.
 */
public abstract class AbstractExpandableItem<T> {

    protected List<T> mSubItems;

    public abstract int getLevel();

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
