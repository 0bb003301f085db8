/*
 * Shows rows of string cells in quantity-table row views, with an optional footer row in the last
 * position when footerRow is non-empty. setRows replaces the rows, appendRows extends them and
 * clearRows empties them. The column layout and weights stored by setColumnLayout are applied
 * again on every bind.
 */
package com.ixtefen.android.ocha.presentation.view.report.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcQtyTableRowView;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class QtyTableAdapter extends RecyclerView.Adapter {
    private List<List<String>> rows = new ArrayList<>();
    private List<String> footerRow = new ArrayList<>();
    private List<Float> columnWeights = new ArrayList<>(); // weights of columns
    private int columnLayout = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        return createRowViewHolder(vg, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        bindRowViewHolder((QtyRowViewHolder) vh, pos);
    }

    /**
     * Copies the weights and does not notify, so call it before rows are set or before a rebind.
     */
    public void setColumnLayout(int columnLayout, List<Float> columnWeights) {
        this.columnLayout = columnLayout;
        this.columnWeights.clear();
        this.columnWeights.addAll(columnWeights);
    }

    public QtyRowViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_view_qty_table_row, parent, false);
        return new QtyRowViewHolder(itemView);
    }

    /**
     * The footer path is taken only when footerRow is non-empty and the position is the last one.
     * The third setColumns argument is true only for the footer.
     */
    public void bindRowViewHolder(QtyRowViewHolder holder, final int position) {
        if (footerRow.isEmpty() || position != getItemCount() - 1) {
            holder.rowView.setColumns(columnLayout, columnWeights, false);
            holder.rowView.setContent(rows.get(position));
        } else {
            holder.rowView.setColumns(columnLayout, columnWeights, true);
            holder.rowView.setContent(footerRow);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size() + (footerRow.isEmpty() ? 0 : 1);
    }

    /**
     * Clears and refills the adapter's own list. The inner row lists are shared with the caller,
     * not copied.
     */
    public void setRows(List<List<String>> rows) {
        this.rows.clear();
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing rows, but notifies a full data-set change rather than an inserted
     * range.
     */
    public void appendRows(List<List<String>> rows) {
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public void clearRows() {
        rows.clear();
        notifyDataSetChanged();
    }

    /**
     * The footer is not counted here.
     */
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public class QtyRowViewHolder extends RecyclerView.ViewHolder {
        OcQtyTableRowView rowView;

        public QtyRowViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.oc_table_row_view);
        }
    }
}
