/*
 * Supplies the rows for the library detail list: each row is a LibraryAddItemView with 16dp side
 * padding and a white background. Before each bind the adapter copies its three display flags into
 * the row, so a recycled view reflects the current settings.
 */
package com.ixtefen.android.ocha.presentation.view.menu.libraryview;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ui.dimen.DimenConstants;

public class LibraryItemAdapter extends BaseListAdapter {

    public boolean clickable = true;
    public boolean subtitleVisible = true;
    public boolean selectionEnabled;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((LibraryItemView) holder.getView()).showStockWarning = selectionEnabled;
        ((LibraryItemView) holder.getView()).clickable = clickable;
        ((LibraryItemView) holder.getView()).subtitleVisible = subtitleVisible;
        // Flags are set before the base bind so the row's bind() reads them.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        LibraryItemView view = LibraryAddItemView.create(parent.getContext());
        view.setPadding(DimenConstants.dp16, 0, DimenConstants.dp16, 0);
        view.setBackgroundColor(Color.WHITE);
        return view;
    }
}
