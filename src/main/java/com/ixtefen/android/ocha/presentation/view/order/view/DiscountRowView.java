/*
 * Binds a DiscountRow into a title/content row, with the bulleted name as the title and the
 * grouped amount prefixed with "- " as the content.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.order.summary.DiscountRow;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;

public class DiscountRowView extends OcTitleContentRowView implements BaseViewHolder.ItemBinder<DiscountRow> {

    public DiscountRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(DiscountRow item, int position) {
        setTitle("•  " + item.getName());
        // The sign is added as text, so the value itself is expected to be positive; a negative
        // value would show as "- " followed by a negative amount.
        setContent("- " + CurrencyFormatter.formatGroupedAmount(item.getValue()));
    }

}
