/*
 * Shows payment-history rows in a RecyclerView, each row a list of cell texts drawn by the
 * OcTableRowView in the row layout. Column settings given to setColumnWeights are stored once and
 * applied to every row at bind time. addRows and clearRows change the backing list and refresh the
 * whole list with notifyDataSetChanged.
 */
package com.ixtefen.android.ocha.presentation.view.setting.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcTableRowView;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Backing data, one inner list of cell texts per row; addRows appends the given inner lists,
     * so later changes to the caller's outer list do not show here.
     */
    private List<List<String>> rows = new ArrayList<>();
    private List<Float> columnWeights = new ArrayList();
    private int selectedColumn = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRowHolder((PaymentRowHolder) holder, position);
    }

    /**
     * Replaces the stored weights with the given ones; rows already on screen keep their old
     * columns until rebound, since no refresh is sent here.
     */
    public void setColumnWeights(int selectedColumn, List<Float> columnWeights) {
        this.selectedColumn = selectedColumn;
        this.columnWeights.clear();
        this.columnWeights.addAll(columnWeights);
    }

    public PaymentRowHolder createRowHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.ocha_view_payment_history_table_row, parent, false);
        return new PaymentRowHolder(view);
    }

    public void bindRowHolder(PaymentRowHolder holder, int position) {
        // Columns are set before content on every bind, so a recycled row gets the current column
        // setup before its cells are filled.
        holder.tableRow.setColumns(selectedColumn, columnWeights, false);
        holder.tableRow.setContent(rows.get(position));
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void addRows(List<List<String>> rows) {
        this.rows.addAll(rows);
        notifyDataSetChanged();
    }

    public void clearRows() {
        rows.clear();
        notifyDataSetChanged();
    }

    /**
     * Finds the table row view once when the holder is created, so binds do not search the layout
     * again.
     */
    public class PaymentRowHolder extends RecyclerView.ViewHolder {
        OcTableRowView tableRow;

        public PaymentRowHolder(View itemView) {
            super(itemView);
            tableRow = itemView.findViewById(R.id.oc_table_row_view);
        }
    }

}
