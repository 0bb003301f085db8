/*
 * A list row that shows a refund option's name and payment amount, and in refund mode disables
 * options with nothing left to refund.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.order.summary.RefundInfo;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class RefundOptionRowView extends OcTitleContentRowView implements BaseViewHolder.ItemBinder<RefundInfo> {
    /**
     * Off by default, so every row is enabled until setRefund(true) is called; it must be set
     * before bind to affect that row.
     */
    private boolean refundMode = false;

    public RefundOptionRowView(Context context) {
        super(context);
    }


    @Override
    public void bind(RefundInfo item, int position) {
        setTitle(item.name);
        setContent(CurrencyFormatter.formatGroupedAmount(item.paymentValue));
        // In refund mode a row is enabled only when refundableValue is above zero, so 0 disables
        // it; outside refund mode every row is enabled.
        setEnabled(!refundMode || item.refundableValue.compareTo(BigDecimal.ZERO)>0);
    }

    @Override
    public void setEnabled(boolean enabled){
        super.setEnabled(enabled);
        // The right arrow icon appears only on enabled rows; 0 leaves a drawable slot empty.
        setContentDrawables(0, 0, enabled?R.drawable.oc_element_icon_list_right:0, 0);
    }

    public void setRefund(boolean refundMode) {
        this.refundMode = refundMode;
    }
}
