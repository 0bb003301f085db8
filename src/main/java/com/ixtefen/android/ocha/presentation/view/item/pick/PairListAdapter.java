package com.ixtefen.android.ocha.presentation.view.item.pick;

import android.view.View;
import android.widget.LinearLayout;

import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chooser screen's pick lists: the items are laid out two per row (one row view a
 * pair) in a plain vertical LinearLayout, not a RecyclerView, so a few options sit inside a
 * scrolling page. Item i sits in row i / 2, on the left when i is even. Subclasses build and
 * bind the row views in refresh().
 */
public abstract class PairListAdapter<V> {

    /**
     * Row height in pixels, read once from R.dimen.oc_item_size by the first adapter and shared by
     * later ones; -1 until then.
     */
    protected static int pairHeight = -1;

    protected LinearLayout container;

    protected List<V> items = new ArrayList<>();

    /** Whether a child of the container is one of this adapter's row views. */
    protected abstract boolean isPairView(View view);

    /** Tag put on row view {@code pairPosition} (R.id.oc_tag_data). */
    protected abstract String getTag(int pairPosition);

    /** Rebinds every row from {@link #items}. */
    public abstract void refresh();

    /**
     * Replaces the items (copied, so the adapter may add to them later) and rebinds the rows.
     */
    public void setItems(List<V> newItems) {
        items = newItems == null ? new ArrayList<V>() : new ArrayList<>(newItems);
        refresh();
    }

    public List<V> getItems() {
        return items;
    }

    /** The item at {@code position}, or null when out of range (e.g. no selection, -1). */
    public V getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** Number of rows: 5 items need 3 rows. */
    public int getPairCount() {
        return (getItemCount() + 1) / 2;
    }

    /** Left or right item of row {@code pairPosition}; null for the empty right half of the last row. */
    public V getItemForPosition(int pairPosition, boolean left) {
        return getItem(pairPosition * 2 + (left ? 0 : 1));
    }

    /**
     * Replaces the item at {@code position} and rebinds it, keeping the given selected state.
     */
    public void updateItem(int position, V item, boolean selected) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        items.set(position, item);
        notifyItemChanged(position, selected);
    }

    /** Rebinds one item; the base rebinds everything. */
    public void notifyItemChanged(int position, boolean selected) {
        refresh();
    }

    /** Adds a new row view at {@code pairPosition}, tagged and sized to the shared row height. */
    protected void addPairView(View view, int pairPosition) {
        view.setTag(R.id.oc_tag_data, getTag(pairPosition));
        int height = pairHeight > 0 ? pairHeight : LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        int index = Math.min(pairPosition, container.getChildCount());
        container.addView(view, index, params);
    }

    /**
     * Drops the row views past the current row count (left over from a longer list), so a
     * refresh that reuses rows by index shows no stale rows.
     */
    protected void removeInvisibleViews() {
        int pairCount = getPairCount();
        for (int i = container.getChildCount() - 1; i >= pairCount; i--) {
            View child = container.getChildAt(i);
            if (isPairView(child)) {
                container.removeViewAt(i);
            }
        }
    }
}
