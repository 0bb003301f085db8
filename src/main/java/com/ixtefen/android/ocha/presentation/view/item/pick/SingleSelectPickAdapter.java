/*
 * Adapter for a grid of prices in which at most one position is selected, tracked as a flat item
 * position and shown by bolding that side.
 */
package com.ixtefen.android.ocha.presentation.view.item.pick;

import android.widget.LinearLayout;

import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;

public class SingleSelectPickAdapter extends PickPairAdapter<ItemPrice> {

    /**
     * -1 means nothing is selected.
     */
    private int selectedPosition = -1;

    public SingleSelectPickAdapter(LinearLayout container) {
        super(container);
    }

    @Override
    protected void bindPairItems(PickPairItemView layout, ItemPrice leftItem, int leftPos, ItemPrice rightItem, int rightPos) {
        layout.bindPair(leftItem, leftPos, rightItem, rightPos);

        layout.setLeftSelected(leftPos == selectedPosition);
        layout.setRightSelected(rightPos == selectedPosition);
    }

    @Override
    protected void bindLeftItem(PickPairItemView layout, ItemPrice data, int position) {
        layout.bindLeft(data, position);
    }

    @Override
    protected void bindRightItem(PickPairItemView layout, ItemPrice data, int position) {
        layout.bindRight(data, position);
    }

    @Override
    protected String getTag(int pos) {
        return "price_" + hashCode() + pos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Unselects the previous side if there was one, then selects the new one, touching only those
     * two rows; passing the current position does nothing.
     */
    public void setSelectedPosition(int position) {
        if (position == selectedPosition) {
            return;
        }

        int oldSelected = selectedPosition;
        selectedPosition = position;
        if (oldSelected != -1) {
            setItemSelected(oldSelected, false);
        }

        //new selection
        setItemSelected(selectedPosition, true);
    }
}
