/*
 * Creates and binds rows for the same tab layout as the icon-and-color tab factory, but marks the
 * selected tab only by its icon. bindViewHolder and bind both cast their arguments and forward
 * them to bindItem. A holder that is not a TextViewHolder, or data that is not a TabItem, fails
 * with ClassCastException.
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

public class TextTabItemAdapter extends StickyHeaderFactory {

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return newViewHolder(itemView);
    }

    public void bindViewHolder(StickyHeaderAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, StickyItemData itemData) {
        bindItem(adapter, (TextViewHolder) viewHolder, position, (TabItem) itemData);
    }

    // StickyBinder.bind (this factory extends the raw StickyHeaderFactory)
    @Override
    public void bind(StickyHeaderAdapter adapter, Object viewHolder, int position, Object itemData) {
        bindItem(adapter, (TextViewHolder) viewHolder, position, (TabItem) itemData);
    }

    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return R.layout.ocha_tab_item_common;
    }

    public TextViewHolder newViewHolder(View itemView) {
        return new TextViewHolder(itemView);
    }

    public void bindItem(StickyHeaderAdapter adapter, TextViewHolder viewHolder, int position, TabItem itemData) {
        Context context = viewHolder.itemView.getContext();
        // Only the icon differs between the branches, since both set dark text, so selection shows
        // through the selected versus unselected icon alone. Setting the icon every time keeps a
        // recycled holder from carrying over the previous row's icon.
        if (adapter.getSelectedPosition() == position) {
            viewHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(itemData.getSelectedIcon(), 0, 0, 0);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.oc_text_dark));
        } else {
            viewHolder.nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(itemData.getUnselectedIcon(), 0, 0, 0);
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.oc_text_dark));
        }
        viewHolder.nameView.setText(itemData.getText());
    }

    static class TextViewHolder extends DefaultViewHolder {
        private OcTextView nameView;

        public TextViewHolder(View itemView) {
            super(itemView);
            // Only the label is looked up here, so unlike the other tab holder, the arrow view
            // stays as the layout inflates it.
            this.nameView = (OcTextView) itemView.findViewById(R.id.oc_tab_item_name);
        }
    }
}
