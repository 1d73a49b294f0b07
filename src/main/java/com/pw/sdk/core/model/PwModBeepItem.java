/*
 * Represents one selectable alarm beep: a file name, shown text, a language, a weight and a
 * checked flag, all plain fields set and read through accessors.
 */
package com.pw.sdk.core.model;

/**
 * 报警提示音选项：文件名、显示内容、语言、排序权重和是否选中
 */
public class PwModBeepItem {

    private String itemFileName;
    private String itemContent;
    /**
     * Setter only; within this class the value is read back only by toString.
     */
    private String itemLanguage;
    /**
     * Stored as given; nothing in this class sorts by it.
     */
    private int itemWeight;
    /**
     * Only a stored flag; nothing here keeps a single checked item across instances, so several
     * items can be checked at once.
     */
    private boolean itemChecked;

    public PwModBeepItem() {
    }

    public String getItemFileName() {
        return itemFileName;
    }

    public void setItemFileName(String itemFileName) {
        this.itemFileName = itemFileName;
    }

    public String getItemContent() {
        return itemContent;
    }

    public void setItemContent(String itemContent) {
        this.itemContent = itemContent;
    }

    public void setItemLanguage(String itemLanguage) {
        this.itemLanguage = itemLanguage;
    }

    public int getItemWeight() {
        return itemWeight;
    }

    public void setItemWeight(int itemWeight) {
        this.itemWeight = itemWeight;
    }

    public boolean isItemChecked() {
        return itemChecked;
    }

    public void setItemChecked(boolean itemChecked) {
        this.itemChecked = itemChecked;
    }

    @Override
    public String toString() {
        return "PwModBeepItem{" +
                "itemFileName=" + itemFileName +
                ", itemContent=" + itemContent +
                ", itemLanguage=" + itemLanguage +
                ", itemWeight=" + itemWeight +
                ", itemChecked=" + itemChecked +
                '}';
    }
}
