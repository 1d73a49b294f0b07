/*
 * Base for album rows: subclasses supply getItemType from MultiItemEntity, and this class adds one
 * selection flag, false until setSelected.
 */
package com.pw.app.ipcpro.model.base.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the album: a date header or a file, each of which can be selected.
 */
public abstract class ModelAlbumItem implements MultiItemEntity {
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
