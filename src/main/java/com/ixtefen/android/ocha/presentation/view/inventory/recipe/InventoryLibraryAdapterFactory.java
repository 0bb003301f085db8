/*
 * Builds the category-list adapter through a static create method and keeps the given context and
 * data alongside it. All list behaviour comes from the parent adapter.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.content.Context;

public final class InventoryLibraryAdapterFactory extends InventoryLibraryAdapter {

    private Context context;
    private Object data;

    private InventoryLibraryAdapterFactory(Context context, Object data) {
        this.context = context;
        this.data = data;
        init();
    }

    public static InventoryLibraryAdapterFactory create(Context context, Object data) {
        InventoryLibraryAdapterFactory instance = new InventoryLibraryAdapterFactory(context, data);
        return instance;
    }

    private void init() {
    }

}
