/*
 * Shows a section header in the drawer history list from a HeaderItem. The factory reports the
 * header layout id and builds a holder that looks up a section title, a hint text and a divider.
 * bindHeader then toggles each of the three by whether the item carries text. The title and hint
 * appear only when their text is non-empty. The divider appears only when both are empty, so a
 * header with no text works as a plain separator line.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcHintTextView;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderFactory;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.model.HeaderItem;
import com.ochapos.vn.R;

// adapter header
public class HeaderAdapter extends StickyHeaderFactory<HeaderItem, HeaderAdapter.HeaderViewHolder> {

    @Override
    public HeaderViewHolder createViewHolder(View headerView) {
        return newViewHolder(headerView);
    }

    @Override
    public void bind(StickyHeaderAdapter adapter, HeaderViewHolder viewHolder, int position, HeaderItem data) {
        bindHeader(adapter, viewHolder, position, data);
    }

    @Override
    public int getViewType(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_drawer_history_header;
    }

    public HeaderViewHolder newViewHolder(View headerView) {
        return new HeaderViewHolder(headerView);
    }

    public void bindHeader(StickyHeaderAdapter adapter, HeaderViewHolder holder, int position, HeaderItem item) {

        // TextUtils.isEmpty treats null and "" alike, so a HeaderItem whose setters were never
        // called hides both text views.
        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setTitle(item.getTitle());
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        // The description is shown through the hint widget rather than as a second title.
        if (!TextUtils.isEmpty(item.getDescription())) {
            holder.hintView.setVisibility(View.VISIBLE);
            holder.hintView.setHint(item.getDescription());
        } else {
            holder.hintView.setVisibility(View.GONE);
        }

        // There are three cases. If both are empty, only the divider is visible. If only one is
        // set, that text shows and the divider hides. If both are set, both texts show and the
        // divider hides.
        if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getDescription())) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    // header Holder
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private OcSectionView titleView;
        private OcHintTextView hintView;
        private View dividerView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (OcSectionView) itemView.findViewById(R.id.oc_history_header_title);
            hintView = (OcHintTextView) itemView.findViewById(R.id.oc_history_header_hint);
            // The divider is kept as a plain View because only its visibility is ever changed.
            dividerView = (View) itemView.findViewById(R.id.oc_history_header_divider);
        }

    }
}
