/*
 * Backs a RecyclerView of Items with multi-selection tracked by clientId rather than by position.
 * onBindViewHolder sets each row's selected state from the set, and a click toggles both the row
 * and the set. setItems, selectAll and clearSelection change the set and request a full rebind.
 * Each of these changes reports the new selection count to the optional SelectionListener.
 * getSelectedItems maps the set back to items in list order.
 */
package com.ixtefen.android.ocha.presentation.view.setting.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PrinterItemAdapter extends RecyclerView.Adapter<PrinterItemAdapter.PrinterItemViewHolder> {

    private final List<Item> printerItems;
    /**
     * Keyed by clientId, so items that share a clientId are selected, counted and returned
     * together.
     */
    private final Set<String> selectedClientIds;
    private SelectionListener selectionListener = null;

    public PrinterItemAdapter() {
        super();
        printerItems = new ArrayList<>();
        selectedClientIds = new HashSet<>();
    }

    @Override
    public PrinterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_printer_item, parent, false);
        return new PrinterItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PrinterItemViewHolder viewHolder, int position) {
        viewHolder.titleText.setText(printerItems.get(position).name);
        // Selection is restored from the set on every bind because a recycled holder keeps the
        // previous row's selected state.
        viewHolder.itemView.setSelected(selectedClientIds.contains(printerItems.get(viewHolder.getAdapterPosition()).clientId));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's position is read at click time, since the position passed at bind
                // can be stale after the list changes.
                final String clientId = printerItems.get(viewHolder.getAdapterPosition()).clientId;
                v.setSelected(!v.isSelected());
                if (v.isSelected()) {
                    selectedClientIds.add(clientId);
                } else {
                    selectedClientIds.remove(clientId);
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionCountChanged(selectedClientIds.size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return printerItems.size();
    }

    /**
     * Clears the selection first, reporting 0 and requesting a rebind, so no old clientId carries
     * over to the new items.
     */
    public void setItems(List<Item> items) {
        resetSelection();
        printerItems.clear();
        printerItems.addAll(items);
    }

    public void selectAll() {
        // An empty list returns early, so the listener is not called and nothing is rebound.
        if (printerItems.isEmpty()) {
            return;
        }
        for (Item printerItem : printerItems) {
            selectedClientIds.add(printerItem.clientId);
        }
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedClientIds.size());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        resetSelection();
    }

    /**
     * Builds a new list on each call, in adapter order; for example, items A, B, C with C and A
     * selected give [A, C].
     */
    public List<Item> getSelectedItems() {
        List<Item> items = new ArrayList<>();

        for (Item item : printerItems) {
            if (selectedClientIds.contains(item.clientId)) {
                items.add(item);
            }
        }

        return items;
    }

    private void resetSelection() {
        selectedClientIds.clear();
        if (selectionListener != null) {
            selectionListener.onSelectionCountChanged(selectedClientIds.size());
        }
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public static class PrinterItemViewHolder extends RecyclerView.ViewHolder {
        OcTextView titleText;
        ImageView selectIcon;

        public PrinterItemViewHolder(View itemView) {
            super(itemView);
            titleText = (OcTextView) itemView.findViewById(R.id.oc_text_title);
            selectIcon = (ImageView) itemView.findViewById(R.id.oc_image_select);
        }
    }

    public interface SelectionListener {
        /**
         * The returned boolean is not read by this adapter.
         */
        boolean onSelectionCountChanged(int selectionCount);
    }
}
