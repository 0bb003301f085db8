package com.ixtefen.android.ocha.framework.db.model;

/**
 * Row of table "DBSHOP_CATEGORY", read and written by {@link DBShopCategoryDao}.
 */
public class DBShopCategory {

    private long id;
    private int ordering;
    private String text;
    private String textData;
    private boolean dirty;

    public DBShopCategory() {
    }

    public DBShopCategory(long id, int ordering, String text, String textData, boolean dirty) {
        this.id = id;
        this.ordering = ordering;
        this.text = text;
        this.textData = textData;
        this.dirty = dirty;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextData() {
        return textData;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
