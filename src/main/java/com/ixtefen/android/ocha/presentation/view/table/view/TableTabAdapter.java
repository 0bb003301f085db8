/*
 * Shows table areas as selectable tabs in a RecyclerView. setTabs copies the list and redraws, and
 * setSelectedIndex marks one tab as selected. Each item view carries its position as a tag, so the
 * single click listener set by the owner can tell which tab was tapped. A click does not change
 * the selection; the owner must call setSelectedIndex.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.table.model.TableArea;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class TableTabAdapter extends RecyclerView.Adapter<TableTabAdapter.TabViewHolder> {

    private Context context;
    private View emptyView;
    private View.OnClickListener onItemClickListener;

    private final List<TableArea> tabs = new ArrayList<>();

    /**
     * -1 means no tab is selected. Nothing ties it to the list size, so an index past the end
     * simply matches no item.
     */
    private int selectedIndex = -1;

    public TableTabAdapter(Context context, View emptyView) {
        this.context = context;
        this.emptyView = emptyView;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ocha_item_bill_tab, parent, false);
        // Wraps the field so the listener can be set or replaced after holders exist; while it is
        // null, taps do nothing.
        item.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(v);
                        }
                    }
                }
        );
        return new TabViewHolder(item);
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        TableArea tab = getTab(position);
        holder.label.setText(tab.name);
        holder.itemView.setSelected(position == selectedIndex);
        // The position is stored as an Integer tag, and the click listener reads it from the view
        // passed in.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }

    /**
     * The list is copied into the adapter's own list; null clears all tabs.
     */
    public void setTabs(List<TableArea> tabs) {
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // Redraws every item because the previously selected one must lose its selected state too.
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    private TableArea getTab(int index) {
        return tabs.get(index);
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        public TabViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be an OcTextView or this cast fails.
            label = (OcTextView) itemView;
        }
    }

}
