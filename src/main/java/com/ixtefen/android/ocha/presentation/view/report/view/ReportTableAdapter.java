/*
 * Shows a report table as expandable sections. Each section is a header row whose optional
 * sub-rows appear in a nested RecyclerView driven by its own TableRowAdapter. The sections are
 * followed by an optional footer row and then an optional hint text row. The view types are 0 for
 * sections, 1 for the footer and 2 for the hint, and only type 2 gets a separate layout. The
 * expanded state lives on each TableRowItem, so it survives recycling. A click finds its item
 * through the view tag that onBindViewHolder sets.
 */
package com.ixtefen.android.ocha.presentation.view.report.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.widget.OcTableRowView;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class ReportTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TableRowItem> sections = new ArrayList<>();
    private List<String> footerRow = new ArrayList<>();
    private List<Float> columnWeights = new ArrayList<>(); // weights of columns
    private int columnLayout = 0;
    private String hintText = "";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Types 0 and 1 both get the row layout; onBindViewHolder tells the footer apart by its
        // position.
        if (i == 2) {  // view type = HINT
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ocha_view_table_hint, viewGroup, false);
            return new HintViewHolder(itemView);
        } else {   // view type = TABLE
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ocha_view_item_table_row, viewGroup, false);
            final TableRowViewHolder holder = new TableRowViewHolder(itemView);
            // Each holder gets its own sub-adapter, configured with the column settings current at
            // creation time. Calling setColumnLayout later does not reach sub-adapters that
            // already exist.
            holder.subAdapter = new TableRowAdapter();
            holder.subAdapter.setColumnLayout(columnLayout, columnWeights);
            holder.subAdapter.setBgColor(R.color.oc_border_grey_10);
            holder.subAdapter.setExtraRightPadding(R.dimen.oc_padding_report_item_table);
            holder.subRecyclerView.setLayoutManager(new LinearLayoutManager(holder.rowView.getContext()));
            holder.subRecyclerView.setAdapter(holder.subAdapter);
            holder.subRecyclerView.setNestedScrollingEnabled(false);
            holder.subRecyclerView.setVisibility(View.VISIBLE);
            // The listener reads the section from the view tag instead of capturing a position, so
            // it acts on whichever section the recycled holder currently shows.
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TableRowItem rowItem = (TableRowItem) view.getTag();
                    if (rowItem == null) {
                        return;
                    }
                    final List<List<String>> sections = rowItem.subRows;
                    // Sections with no sub-rows ignore clicks.
                    if (sections != null && !sections.isEmpty()) {
                        rowItem.expanded = !rowItem.expanded;
                        holder.rowView.setLastColumnDrawable(rowItem.expanded ? R.drawable.ele_list_dropup : R.drawable.ele_list_dropdown);
                        if (rowItem.expanded) {
                            holder.subRecyclerView.setVisibility(View.VISIBLE);
                            holder.subAdapter.setRows(sections);
                            // Runs after setRows, which has already notified a full change.
                            holder.subAdapter.notifyItemRangeInserted(0, sections.size());
                        } else {
                            holder.subRecyclerView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (getItemViewType(position) == 2) {  // view type = HINT
            HintViewHolder hintViewHolder = (HintViewHolder) vh;
            hintViewHolder.hintView.setText(hintText);
        } else {   // view type = TABLE
            TableRowViewHolder holder = (TableRowViewHolder) vh;
            // A table-type view holder at a position at or beyond sections.size() is the footer.
            if (position < sections.size()) {
                holder.rowView.setColumns(columnLayout, columnWeights, false);
                holder.rowView.setContent(sections.get(position).header);

                // This local name shadows the field; this.sections still refers to the adapter's
                // list.
                final List<List<String>> sections = this.sections.get(position).subRows;
                if (sections != null && !sections.isEmpty()) {
                    if (this.sections.get(position).expanded) {
                        holder.rowView.setLastColumnDrawable(R.drawable.ele_list_dropup);
                        holder.subRecyclerView.setVisibility(View.VISIBLE);
                        // Reloading the sub-rows on every bind makes sure a recycled holder shows
                        // this section's rows and not those of an earlier section.
                        holder.subAdapter.setRows(sections);
                        holder.subAdapter.notifyDataSetChanged();
                    } else {
                        holder.rowView.setLastColumnDrawable(R.drawable.ele_list_dropdown);
                        holder.subRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // Passing 0 removes the arrow for sections that cannot expand.
                    holder.rowView.setLastColumnDrawable(0);
                    holder.subRecyclerView.setVisibility(View.GONE);
                }
                // The click listener installed in onCreateViewHolder reads this tag.
                holder.rowView.setTag(this.sections.get(position));

            } else {
                holder.rowView.setColumns(columnLayout, columnWeights, true);
                holder.rowView.setContent(footerRow);
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 sections plus a footer plus non-blank hint text give 5 items.
        return sections.size() + (footerRow.isEmpty() ? 0 : 1) + (StringUtils.isBlank(hintText) ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // p starts at the last section index and is pre-incremented only for parts that are
        // present. With 3 sections, a footer and a hint, the footer is at 3 and the hint at 4.
        // Without a footer, the short-circuit skips the first ++p, so the hint is at 3.
        int p = sections.size() - 1;
        if (!footerRow.isEmpty() && position == ++p) { // view type = FOOTER
            return 1;
        } else if (!StringUtils.isBlank(hintText) && position == ++p) {  // view type = HINT
            return 2;
        } else {  // view type = TABLE
            return 0;
        }
    }

    /**
     * Header rows pick up the new layout on their next bind. Sub-adapters receive it only for
     * holders created after this call.
     */
    public void setColumnLayout(int columnLayout, List<Float> columnWeights) {
        this.columnLayout = columnLayout;
        this.columnWeights.clear();
        this.columnWeights.addAll(columnWeights);
    }


    public void setSections(List<TableRowItem> sections) {
        this.sections.clear();
        this.sections.addAll(sections);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; call it before setSections or trigger a refresh so the footer shows up.
     */
    public void setFooterRow(List<String> cellTexts) {
        footerRow.clear();
        footerRow.addAll(cellTexts);
    }

    /**
     * Does not notify either. Blank text removes the hint row from the count.
     */
    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public class TableRowViewHolder extends RecyclerView.ViewHolder {
        OcTableRowView rowView;
        RecyclerView subRecyclerView;
        TableRowAdapter subAdapter = null;

        public TableRowViewHolder(View v) {
            super(v);
            rowView = v.findViewById(R.id.oc_table_row_view);
            subRecyclerView = v.findViewById(R.id.oc_recyclerview_subitems);
        }
    }

    /**
     * Row model: header cells, optional sub-rows, and an expanded flag that starts as false.
     */
    public static class TableRowItem {
        public List<String> header;
        public List<List<String>> subRows;
        public boolean expanded;


        /**
         * A section built without sub-rows shows no arrow and cannot expand.
         */
        public TableRowItem(List<String> header) {
            this.header = header;
        }

        public TableRowItem(List<String> header, List<List<String>> subRows) {
            this.header = header;
            this.subRows = subRows;
        }
    }

    public class HintViewHolder extends RecyclerView.ViewHolder {
        OcTextView hintView;

        public HintViewHolder(View v) {
            super(v);
            hintView = v.findViewById(R.id.oc_text_hint);
        }
    }
}
