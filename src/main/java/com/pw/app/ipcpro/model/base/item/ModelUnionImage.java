/*
 * Mutable holder in which index is written only through setIndex, and path stays null until
 * setPath is called.
 */
package com.pw.app.ipcpro.model.base.item;

/**
 * One picture of a union device: its 0-based index and, once downloaded, its file path.
 */
public class ModelUnionImage {
    private int index;
    private String path;

    public void setIndex(int index) {
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
