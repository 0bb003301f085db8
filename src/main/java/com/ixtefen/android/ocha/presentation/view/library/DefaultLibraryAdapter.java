package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;

/**
 * Default library adapter.
 *
 */
public final class DefaultLibraryAdapter extends LibraryCategoryAdapter {

    private Context context;
    private Object data;

    /**
     * Construction only goes through create; context and data are kept but not read in this class.
     */
    private DefaultLibraryAdapter(Context context, Object data) {
        this.context = context;
        this.data = data;

        init();
    }


    /**
     * Create library adapter.
     *
     * @param context context
     * @param data    data
     * @return DefaultLibraryAdapter
     */
    public static DefaultLibraryAdapter create(Context context, Object data) {
        return new DefaultLibraryAdapter(context, data);
    }

    private void init() {
    }
}
