/*
 * Serves GridItem rows for the library panel. On each bind, three public display flags go into the
 * row view, then the row is enabled or dimmed by its id. Discount entries (modifier) are matched
 * against disabledIds, extra-fee entries (ingredient) against disabledCategoryIds, and any other
 * entry is always enabled. Row views are built from the context field, which a subclass must set;
 * DefaultLibraryGridAdapter sets it in init.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

public class LibraryGridAdapter extends BaseListAdapter {

    /**
     * These map to showStockWarning, showCompactPrices and showArrow on each row. Changing them
     * takes effect only after a data-set refresh.
     */
    public boolean highlightSelected;
    public boolean dimSelected = false;
    public boolean editMode;

    /**
     * Used to build row views instead of the parent's context, so it must be set before the first
     * row is created.
     */
    Context context;
    private Set<String> disabledIds = new HashSet<>();
    private Set<String> disabledCategoryIds = new HashSet<>();

    @Override
    protected View createItemView(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    /**
     * The set is kept by reference, not copied. A null set is allowed, because binding checks for
     * null and then enables every discount.
     */
    public void setDisabledIds(Set<String> disabledIds) {
        this.disabledIds = disabledIds;
        notifyDataSetChanged();
    }

    public void setDisabledCategoryIds(Set<String> disabledCategoryIds) {
        this.disabledCategoryIds = disabledCategoryIds;
        notifyDataSetChanged();
    }

    protected LibraryGridItemView createGridViewHolder(ViewGroup parent, int viewType) {
        return LibraryGridItemViewImpl.create(context);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder baseViewHolder, int position) {
        ((LibraryGridItemView) baseViewHolder.getView()).showArrow = editMode;
        ((LibraryGridItemView) baseViewHolder.getView()).showStockWarning = highlightSelected;
        ((LibraryGridItemView) baseViewHolder.getView()).showCompactPrices = dimSelected;
        super.onBindViewHolder(baseViewHolder, position);

        // For example, a discount whose clientId is in disabledIds is disabled and drawn at 0.3
        // alpha; otherwise it is enabled at full alpha.
        if (((GridItem) getItem(position)).getModifier() != null) {
            if (disabledIds != null && disabledIds.contains(((GridItem) getItem(position)).getModifier().clientId)) {
                ((LibraryGridItemView) baseViewHolder.getView()).setEnabled(false);
                ((LibraryGridItemView) baseViewHolder.getView()).setAlpha(0.3f);
            } else {
                ((LibraryGridItemView) baseViewHolder.getView()).setEnabled(true);
                ((LibraryGridItemView) baseViewHolder.getView()).setAlpha(1f);
            }
        } else {
            // Rows with neither a modifier nor an ingredient, such as items, are always enabled at
            // full alpha.
            if (((GridItem) getItem(position)).getIngredient() != null) {
                if (disabledCategoryIds != null
                        && disabledCategoryIds.contains(((GridItem) getItem(position)).getIngredient().clientId)) {
                    ((LibraryGridItemView) baseViewHolder.getView()).setEnabled(false);
                    ((LibraryGridItemView) baseViewHolder.getView()).setAlpha(0.3f);
                } else {
                    ((LibraryGridItemView) baseViewHolder.getView()).setEnabled(true);
                    ((LibraryGridItemView) baseViewHolder.getView()).setAlpha(1f);
                }
            } else {
                ((LibraryGridItemView) baseViewHolder.getView()).setEnabled(true);
                ((LibraryGridItemView) baseViewHolder.getView()).setAlpha(1f);
            }
        }
    }
}
