/*
 * Creates and binds rows for the tab layout in the sticky-header list. The caller may use either
 * bindViewHolder or bind. Both cast their arguments and pass them to bindItem, so the holder must
 * be a TabItemViewHolder and the data a TabItem, or a ClassCastException follows. bindItem styles
 * the label by comparing the adapter's selected position with the row's position.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs;

import com.ochapos.vn.R;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderFactory;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyItemData;

public class TabItemAdapter extends StickyHeaderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public void bindViewHolder(StickyHeaderAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, StickyItemData itemData) {
        bindItem(adapter, (TabItemViewHolder) viewHolder, position, (TabItem) itemData);
    }

    // StickyBinder.bind (this factory extends the raw StickyHeaderFactory)
    @Override
    public void bind(StickyHeaderAdapter adapter, Object viewHolder, int position, Object itemData) {
        bindItem(adapter, (TabItemViewHolder) viewHolder, position, (TabItem) itemData);
    }

    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return R.layout.ocha_tab_item_common;
    }

    public TabItemViewHolder newViewHolder(View itemView) {
        return new TabItemViewHolder(itemView);
    }

    public void bindItem(StickyHeaderAdapter adapter, TabItemViewHolder viewHolder, int position, TabItem itemData) {
        Context context = viewHolder.itemView.getContext();
        // Both branches set the icon and the color, so a recycled holder never keeps the styling
        // of the row it showed before. The selected row gets the selected icon and green text;
        // every other row gets the unselected icon and dark text.
        if (adapter.getSelectedPosition() == position) {
            // The icon goes at the start side of the label, and the zeros leave the top, end and
            // bottom without a drawable.
            viewHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(itemData.getSelectedIcon(), 0, 0, 0);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.oc_color_green));
        } else {
            viewHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(itemData.getUnselectedIcon(), 0, 0, 0);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.oc_text_dark));
        }
        viewHolder.nameView.setText(itemData.getText());
    }

    static class TabItemViewHolder extends DefaultViewHolder {
        private View arrowView;
        private OcTextView nameView;

        public TabItemViewHolder(View itemView) {
            super(itemView);
            this.nameView = (OcTextView) itemView.findViewById(R.id.oc_tab_item_name);
            this.arrowView = itemView.findViewById(R.id.oc_tab_item_arrow);
            // Each holder hides the arrow view right after looking it up, so tabs bound here never
            // show it.
            this.arrowView.setVisibility(View.GONE);
        }
    }
}
