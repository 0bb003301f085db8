/*
 * Shows the deleted-items report as one RecyclerView row per deleted item, followed by a total
 * row. addItems turns each DeletedItemRow into six cell strings (name, quantity with unit,
 * date-time, staff, reason, rounded total) and stores its beforeCutoff flag in a parallel list. It
 * also adds the item's total to a running sum that carries over between calls. When a total row
 * exists, binding gives it the last position. clear resets the sum to zero but keeps a total row
 * showing zero, so the adapter still reports one item afterwards.
 */
package com.ixtefen.android.ocha.presentation.view.report.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.report.deleteditems.DeletedItemsReportView;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeletedItemsAdapter extends RecyclerView.Adapter {
    /**
     * rows and flags are parallel lists: flags at index i holds beforeCutoff for rows at index i.
     * addItems appends to both together and clear empties both together.
     */
    private List<List<String>> rows = new ArrayList<>();
    /**
     * Empty until the first addItems or clear. Neither method empties it again, so from then on
     * getItemCount counts one extra position for it.
     */
    private List<String> totalRow = new ArrayList<>();
    private List<Float> columnWeights = new ArrayList<>(); // weights of columns
    /**
     * Running sum over every addItems batch since the last clear; for example, batches totalling
     * 10 and 5 give 15.
     */
    private BigDecimal totalAmount = BigDecimal.ZERO;
    private int columnLayout = 0;
    private List<Boolean> flags = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createItemViewHolder(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        bindViewHolder((DeletedItemViewHolder) vh, pos);
    }

    /**
     * Copies the weights into the adapter's own list, so later edits to the caller's list have no
     * effect here. There is no notify, so rows already on screen keep the old layout until they
     * are rebound.
     */
    public void updateColumnLayout(int columnLayout, List<Float> columnWeights) {
        this.columnLayout = columnLayout;
        this.columnWeights.clear();
        this.columnWeights.addAll(columnWeights);
    }

    public DeletedItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oc_deleted_item_row, parent, false);
        return new DeletedItemViewHolder(itemView);
    }

    /**
     * With a total row and 3 item rows, getItemCount is 4. Position 3 binds the total row with
     * both flags true, and positions 0 to 2 read rows and flags at the same index.
     */
    public void bindViewHolder(DeletedItemViewHolder deletedItemViewHolder, int position) {
        if (totalRow.isEmpty() || totalRow == null || position != (getItemCount() - 1)) {
            deletedItemViewHolder.rowView.setColumns(columnLayout, columnWeights, rows.get(position), false, flags.get(position));
        } else {
            deletedItemViewHolder.rowView.setColumns(columnLayout, columnWeights, totalRow, true, true);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size() + (totalRow.isEmpty() ? 0 : 1);
    }

    public void addItems(List<DeletedItemsReportView.DeletedItemRow> items) {
        // A null or empty batch changes nothing, including the total row.
        if (items == null || items.isEmpty()) {
            return;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (DeletedItemsReportView.DeletedItemRow itemRow : items) {
            // A blank item name falls back to the localized custom-amount label.
            String itemName = StringUtils.isBlank(itemRow.itemName) ? OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_custom_amount) : itemRow.itemName;
            // The six cells are built in the same column order used by the total row below.
            rows.add(Arrays.asList(
                    itemName,
                    " \u00D7" + CommonUtils.formatFloat(itemRow.quantity) + (StringUtils.isBlank(itemRow.unitName) ? "" : itemRow.unitName),
                    DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, itemRow.clientTime * 1000L),
                    itemRow.staffName,
                    itemRow.reason,
                    CurrencyFormatter.formatRoundedAmount(itemRow.total)
            ));
            flags.add(itemRow.beforeCutoff);
            sum = sum.add(itemRow.total);
        }
        totalAmount = totalAmount.add(sum);
        // Rebuilt with six cells to match the item rows, with only the label and the amount filled
        // in.
        totalRow = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", "", "", "",
                CurrencyFormatter.formatRoundedAmount(totalAmount)
        );
        notifyDataSetChanged();
    }

    public void clear() {
        totalAmount = BigDecimal.ZERO;
        // A zero total row is kept instead of an empty one, so getItemCount is 1 after clear.
        totalRow = Arrays.asList(
                OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_total), "", "", "", "",
                CurrencyFormatter.formatRoundedAmount(totalAmount)
        );
        rows.clear();
        flags.clear();
        notifyDataSetChanged();
    }

    /**
     * Looks only at item rows and ignores the total row, so it returns true after clear even
     * though getItemCount is 1.
     */
    public boolean isEmpty() {
        return rows.isEmpty();
    }

    public class DeletedItemViewHolder extends RecyclerView.ViewHolder {
        DeletedItemRowView rowView;

        public DeletedItemViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.oc_row_view);
        }
    }
}
