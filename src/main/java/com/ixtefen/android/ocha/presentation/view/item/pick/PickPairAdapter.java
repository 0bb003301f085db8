/*
 * Lays out a flat list of items as rows of two in a LinearLayout, one PickPairItemView per row,
 * with item position p shown in row p / 2, on the left when p is even and on the right when odd.
 * refresh rebuilds every row, reusing existing children by index and creating the rest. addItem
 * and notifyItemChanged update only the affected row. Subclasses decide how an item is drawn
 * through the three bind hooks. Each row gets the shared listener, which the row view calls back
 * on clicks and quantity changes.
 */
package com.ixtefen.android.ocha.presentation.view.item.pick;

import android.view.View;
import android.widget.LinearLayout;

import com.ochapos.vn.R;

import java.util.Collections;

public abstract class PickPairAdapter<V> extends PairListAdapter<V> {

    /**
     * Handed to every row view in refresh and addItem, so setListener must be called before those
     * for rows to report clicks.
     */
    protected PickPairListener listener;

    PickPairAdapter(LinearLayout container) {
        this.container = container;
        // pairHeight is only read from the dimension resource while it still holds -1.
        if (pairHeight == -1) {//only set once
            pairHeight = container.getContext().getResources().getDimensionPixelSize(R.dimen.oc_item_size);
        }
    }

    public void setListener(PickPairListener listener) {
        this.listener = listener;
    }

    protected abstract void bindLeftItem(PickPairItemView layout, V data, int position);

    protected abstract void bindPairItems(PickPairItemView layout, V leftData, int leftPos, V rightData, int rightPos);

    protected abstract void bindRightItem(PickPairItemView layout, V data, int position);

    @Override
    protected boolean isPairView(View view) {
        return view != null && view instanceof PickPairItemView;
    }

    /**
     * Rows are matched to existing children by index, so child i is always the row for pair i
     * after this runs.
     */
    @Override
    public void refresh() {
        if(container.getChildCount() > 0){
            removeInvisibleViews();
        }

        int pairCount = getPairCount();
        // With no pairs the rows are left as they are after removeInvisibleViews, and only a
        // redraw is requested.
        if (pairCount <= 0) {
            container.invalidate();
            return;
        }

        for (int i = 0; i < pairCount; i++) {
            PickPairItemView view;
            View v = container.getChildAt(i);

            boolean reused;
            if (v == null || !(v instanceof PickPairItemView)) {
                view = PickPairItemViewImpl.create(container.getContext());
                reused = false;
            } else {
                view = (PickPairItemView) v;
                view.setVisibility(View.VISIBLE);
                reused = true;
            }
            view.setClickListener(listener);

            // For row i the left item is position 2i and the right is 2i + 1, so row 2 binds
            // positions 4 and 5.
            V leftData = getItemForPosition(i, true);
            V rightData = getItemForPosition(i, false);

            bindPairItems(view, leftData, (i * 2), rightData, (i * 2 + 1));

            // New views must be added to the container, while reused ones are already attached and
            // only need their tag refreshed for the row index.
            if (!reused) {
                addPairView(view, i);
            }else{
                view.setTag(R.id.oc_tag_data, getTag(i));
            }

        }
    }

    /**
     * Appends one item and touches only the row it lands in, falling back to setItems when there
     * are no pairs yet.
     */
    public void addItem(V item, boolean isSelectLeft) {
        if (getPairCount() <= 0) {
            setItems(Collections.singletonList(item));
            return;
        }
        // An even count before the add means the new item opens a new row: with 4 items, the 5th
        // becomes position 4 in row 5 / 2 = 2, and its right side is bound with null.
        boolean addRow = items.size() % 2 == 0;
        items.add(item);

        if (addRow) {
            PickPairItemView view;
            View v = container.getChildAt(items.size() / 2);
            boolean reused;
            if (v == null || !(v instanceof PickPairItemView)) {
                view = PickPairItemViewImpl.create(container.getContext());
                reused = false;
            } else {
                view = (PickPairItemView) v;
                view.setVisibility(View.VISIBLE);
                reused = true;
            }
            view.setClickListener(listener);
            bindPairItems(view, item, items.size() - 1, null, items.size());
            view.setLeftSelected(isSelectLeft);

            if (reused) {
                view.setTag(R.id.oc_tag_data, getTag(items.size() / 2));
            } else {
                addPairView(view, items.size() / 2);
            }
        } else {
            // An odd count means the item fills the right slot of the last row: with 6 items after
            // the add, row 6 / 2 - 1 = 2 gets position 5.
            View v = container.getChildAt((items.size() / 2 - 1));
            if (v != null && v instanceof PickPairItemView) {
                PickPairItemView pairView = (PickPairItemView) v;
                bindRightItem(pairView, item, items.size() - 1);

                pairView.setRightSelected(isSelectLeft);
            }
        }
    }

    /**
     * Every branch of the row expression reduces to pos / 2, so position 5 maps to row 2, right
     * side, and position 0 to row 0, left side. Nothing happens if that child is missing or is not
     * a row view.
     */
    public void setItemSelected(int pos, boolean selected) {
        boolean isLeft = pos % 2 == 0;
        int parentPos = (pos == 0) ? 0 : (isLeft ? (pos / 2) : (pos / 2));

        View view = container.getChildAt(parentPos);
        if (view != null && view instanceof PickPairItemView) {
            PickPairItemView pairView = (PickPairItemView) view;
            if (isLeft) {
                pairView.setLeftSelected(selected);
            } else {
                pairView.setRightSelected(selected);
            }
        }

    }

    /**
     * Rebinds one side of one row from getItem(pos) and sets its selected state from booleanExtra.
     * It returns without changes when the item is null or the row child is absent.
     */
    @Override
    public void notifyItemChanged(int pos, boolean booleanExtra) {
        boolean isLeft = pos % 2 == 0;
        int parentPos = isLeft ? (pos / 2) : (pos / 2);
        V v = getItem(pos);
        View view = container.getChildAt(parentPos);
        if (v == null || view == null || !(view instanceof PickPairItemView)) {
            return;
        }

        PickPairItemView pairView = (PickPairItemView) view;
        if (isLeft) {
            bindLeftItem(pairView, v, pos);
            pairView.setLeftSelected(booleanExtra);
        } else {
            bindRightItem(pairView, v, pos);
            pairView.setRightSelected(booleanExtra);
        }
    }

    /**
     * Callbacks a row view makes. Item click reports the bound item and its flat position.
     * canChangeQuantity can veto a new quantity before onQuantityChanged reports it.
     */
    public interface PickPairListener<V> {
        void onItemClick(V item, int position);

        boolean canChangeQuantity(int quantity, int position);

        void onQuantityChanged(int quantity, int position);
    }
}
