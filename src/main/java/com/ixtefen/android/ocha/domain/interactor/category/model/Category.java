/*
 * A category record on top of SyncEntity. Only the name is bound to a JSON key. The three
 * transient fields are filled in by interactors after items are loaded, and Gson skips transient
 * fields.
 */
package com.ixtefen.android.ocha.domain.interactor.category.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category extends SyncEntity {

    @SerializedName("name")
    public String name;

    /**
     * is there any item enabled
     */
    public transient boolean hasEnabledItem;
    /**
     * is there any item available
     */
    public transient boolean hasAvailableItem;

    /**
     * Set to a new list by the interactors. The fields keep null until they run.
     */
    public transient List<Item> items;


    public Category() {

    }

    public Category(Category category) {
        copyFrom(category);
        this.name = category.name;
        this.hasEnabledItem = category.hasEnabledItem;
        this.hasAvailableItem = category.hasAvailableItem;
        // The item list reference is shared with the source category, so both copies see the same
        // list.
        this.items = category.items;
    }
}
