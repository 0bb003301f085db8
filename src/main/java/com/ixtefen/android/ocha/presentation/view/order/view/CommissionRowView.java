/*
 * Binds a DiscountDisplay into a title/content row, with the bulleted name as the title and the
 * grouped amount prefixed with "- " as the content.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.order.summary.DiscountDisplay;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;

public class CommissionRowView extends OcTitleContentRowView implements BaseViewHolder.ItemBinder<DiscountDisplay> {

    public CommissionRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(DiscountDisplay item, int position) {
        setTitle("•  " + item.getName());
        // The minus sign is literal text and is not part of the number, so a value of 5000 shows
        // as "- " followed by the formatted 5000.
        setContent("- " + CurrencyFormatter.formatGroupedAmount(item.getValue()));
    }

}
