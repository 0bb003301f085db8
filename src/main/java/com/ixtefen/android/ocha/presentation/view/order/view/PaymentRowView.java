/*
 * Binds a PaymentLine into a title/content row, with the line's label as the title and its grouped
 * amount, without a sign, as the content.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.order.summary.PaymentLine;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;

public class PaymentRowView extends OcTitleContentRowView implements BaseViewHolder.ItemBinder<PaymentLine> {

    public PaymentRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(PaymentLine item, int position) {
        // The label is used exactly as PaymentLine builds it from the payment type and reference
        // number.
        setTitle(item.getLabel());
        setContent(CurrencyFormatter.formatGroupedAmount(item.getAmount()));
    }

}
