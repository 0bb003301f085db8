/*
 * Click handler for the split entry in the bill panel's more-items popup. It closes the popup,
 * asks to discard unsaved changes when the cart is dirty, and then swaps the recycler view to the
 * split adapter with the bill's item rows.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillItemData;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Enters split mode; it does nothing when there is no cart or the cart is not saved.
 */
class SplitModeClickListener implements View.OnClickListener {
    final BillPanel billView;

    SplitModeClickListener(BillPanel billView) {
        this.billView = billView;
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed first, even when the click then does nothing.
        billView.moreItemPopUp.dismiss();
        if (billView.currentCart == null || !billView.currentCart.isPersisted()) {
            return;
        }

        // With unsaved edits, splitting waits for the user to discard them. The positive button
        // reloads the staging cart and then calls startSplit; the negative button leaves the cart
        // and the view as they are.
        if (billView.currentCart.dirty) {
            MaterialDialog dialog = new MaterialDialog.Builder(billView.getContext())
                    .content(R.string.oc_label_discard_unsave_changes_msg)
                    .positiveText(R.string.oc_button_discard)
                    .negativeText(R.string.oc_button_cancel)
                    .onPositive(new DiscardConfirmListener(this))
                    .build();
            MessageHelper.showImmersiveDialog(dialog);
        } else {
            startSplit();
        }
    }

    /**
     * Collects item rows from the top of the bill up to the first SEPARATOR row, skipping other
     * row types and rows without an item, and caps the split selection at their summed quantity.
     * Example: rows A (quantity 2), B (quantity 3), SEPARATOR, C give a selection limit of 5 with
     * A and B, and C is never offered. An empty bill, or one with no qualifying rows, leaves split
     * mode off.
     */
    void startSplit() {
        List<BillItemData> items = billView.adapter.getItems();
        if (items == null || items.size() < 1) {
            return;
        }
        List<BillItemData> selectedItems = new ArrayList<>();
        int totalQuantity = 0;

        for (BillItemData itemData : items) {
            if (itemData.type == BillItemData.BillItemType.SEPARATOR) {
                break;
            }
            if (itemData.type == BillItemData.BillItemType.ITEM && itemData.item != null) {
                selectedItems.add(itemData);
                totalQuantity += itemData.item.quantity;
            }
        }
        if (!selectedItems.isEmpty()) {
            billView.splitAdapter.setSelectionLimit(totalQuantity);
            billView.splitAdapter.setItems(selectedItems);
            billView.recyclerView.setAdapter(billView.splitAdapter);
            billView.setSplitMode(true);
        }
    }
}
