/*
 * Shows rows of string cells in table row views, with an optional footer row in the last position.
 * Each styling option (background color resource, extra right padding dimension resource,
 * last-column drawable) is applied to item rows only when it is non-zero; footer rows get the
 * footer style, no drawable and no click listener. An optional ItemClickListener receives the
 * adapter position of a clicked item row. ReportTableAdapter uses this class for its nested
 * sub-rows.
 */
package com.ixtefen.android.ocha.presentation.view.report.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcTableRowView;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class TableRowAdapter extends RecyclerView.Adapter {
    private List<List<String>> rows = new ArrayList<>();
    private List<String> footerRow = new ArrayList<>();
    private List<Float> columnWeights = new ArrayList<>(); // weights of columns
    /**
     * Each of these three options uses zero to mean not set, and binding skips it in that case.
     */
    private int bgColor = 0;
    private int extraRightPadding = 0;
    private int lastColumnDrawable = 0;
    private int columnLayout = 0;
    private ItemClickListener itemClickListener = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return createRowViewHolder(vg, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        bindRowViewHolder((RowViewHolder) vh, pos);
    }

    /**
     * Copies the weights and does not notify; rows already on screen pick them up on their next
     * bind.
     */
    public void setColumnLayout(int columnLayout, List<Float> columnWeights) {
        this.columnLayout = columnLayout;
        this.columnWeights.clear();
        this.columnWeights.addAll(columnWeights);
    }

    public void setLastColumnDrawable(int lastColumnDrawable) {
        this.lastColumnDrawable = lastColumnDrawable;
    }

    public void setBgColor(int bgColorResId) {
        this.bgColor = bgColorResId;
    }

    /**
     * Stores a dimension resource id, not a pixel value, and the row view receives that id.
     */
    public void setExtraRightPadding(int dimenResId) {
        this.extraRightPadding = dimenResId;
    }

    public RowViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_view_table_row, parent, false);
        return new RowViewHolder(itemView);
    }

    public void bindRowViewHolder(final RowViewHolder holder, final int position) {
        // Every position goes to the item branch unless footerRow is non-empty and the position is
        // the last one.
        if (footerRow.isEmpty() || position != getItemCount() - 1) {
            holder.rowView.setColumns(columnLayout, columnWeights, false);
            holder.rowView.setContent(rows.get(position));
            if (bgColor != 0) {
                holder.rowView.setBgColor(bgColor);
            }
            if (extraRightPadding != 0) {
                holder.rowView.setExtraRightPadding(extraRightPadding);
            }
            if (position < rows.size()) {
                if (lastColumnDrawable != 0) {
                    holder.rowView.setLastColumnDrawable(lastColumnDrawable);
                }
            } else {
                holder.rowView.setLastColumnDrawable(0);
            }
            if (itemClickListener != null) {
                // The position is read at click time, so it reflects inserts or removals made
                // after the bind.
                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        itemClickListener.onItemClick(pos);
                    }
                });
            }
        } else {
            holder.rowView.setColumns(columnLayout, columnWeights, true);
            holder.rowView.setContent(footerRow);
            // Clearing the drawable and the listener keeps a holder recycled from an item row from
            // showing an arrow or reacting to clicks as the footer.
            holder.rowView.setLastColumnDrawable(0);
            holder.rowView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size() + (footerRow.isEmpty() ? 0 : 1);
    }

    /**
     * Refills the adapter's own list; the inner row lists are shared with the caller.
     */
    public void setRows(List<List<String>> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public void clearRows() {
        rows.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify; call refresh afterwards so the footer appears.
     */
    public void setFooterRow(List<String> cellTexts) {
        footerRow.clear();
        footerRow.addAll(cellTexts);
    }

    /** Redraws the rows and the footer row. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Takes effect for rows bound after this call.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        public void onItemClick(int pos);
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {
        OcTableRowView rowView;

        public RowViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.oc_table_row_view);
        }
    }
}
