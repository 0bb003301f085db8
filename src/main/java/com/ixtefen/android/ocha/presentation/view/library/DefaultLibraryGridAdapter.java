package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;

/**
 * Default library grid adapter.
 *
 */
public final class DefaultLibraryGridAdapter extends LibraryGridAdapter {

    private Context context2;
    private Object data;

    /**
     * create passes a null data, which is kept but never read.
     */
    private DefaultLibraryGridAdapter(Context context, Object data) {
        this.context2 = context;
        this.data = data;

        init();
    }


    /**
     * Create library grid adapter.
     *
     * @param context context
     * @param data    data
     * @return DefaultLibraryGridAdapter
     */
    public static DefaultLibraryGridAdapter create(Context context, Object data) {
        return new DefaultLibraryGridAdapter(context, data);
    }

    private void init() {
        // The base adapter builds row views from this field, so without this assignment the row
        // views would get a null context.
        this.context = context2;
    }
}
