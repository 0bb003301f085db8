/*
 * Binds a ChargeDisplay into a title/content row, with the bulleted name as the title and the
 * grouped amount as the content.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.order.summary.ChargeDisplay;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;

public class ExtraFeeRowView extends OcTitleContentRowView implements BaseViewHolder.ItemBinder<ChargeDisplay> {

    public ExtraFeeRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(ChargeDisplay item, int position) {
        setTitle("•  " + item.getName());
        // Unlike the discount and commission rows, no "- " is added, because a fee adds to the
        // order.
        setContent(CurrencyFormatter.formatGroupedAmount(item.getValue()));
    }

}
