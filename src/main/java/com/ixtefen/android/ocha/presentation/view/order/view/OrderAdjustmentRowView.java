/*
 * Shows one order adjustment as a row made of a bulleted title, a quantity or percentage text, and
 * an amount. The adjustment can be a discount, a tax or service-charge line, a point redemption,
 * or a charge. bind uses the first non-null of the entry's discount, line, payment and charge
 * fields, in that order, and ignores the rest.
 */
package com.ixtefen.android.ocha.presentation.view.order.view;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.presentation.view.order.summary.OrderEntry;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class OrderAdjustmentRowView extends ConstraintLayout {

    // Bound by InflatedOrderAdjustmentRowView
    OcTextView titleView;

    OcTextView quantityView;

    OcTextView amountView;

    View dividerView;

    public OrderAdjustmentRowView(Context context) {
        super(context);
    }

    /**
     * If every field of the entry is null, the title is just the bullet and the quantity and
     * amount are set to empty text.
     */
    public void bind(OrderEntry entry) {
        String amount = "";
        String quantity = "";
        String title = "•  ";
        if (entry.discount != null) {
            title += entry.discount.discount.name;
            // Only percentage discounts show their rate, in parentheses after the name; other
            // discount types leave the quantity text empty.
            if (entry.discount.discount.getDiscountType() == DiscountType.DISCOUNT_PERCENTAGE) {
                quantity = " (" + CurrencyFormatter.formatPercentage(getContext(), entry.discount.discount.value) + ")";
            }
            amount = "- " + CurrencyFormatter.formatGroupedAmount(entry.discount.amount);
        } else if (entry.line != null) {
            // For a service charge, the fixed service-charge label replaces the charge's own
            // name.
            if (entry.line.tax.isServiceCharge()){
                title += getContext().getString(R.string.oc_label_service_charge);
            } else {
                title += entry.line.tax.name;
            }
            // The included label is built first and then the formatted percent is put in front of
            // it, giving the percent followed by the included label in parentheses; when the tax
            // is not included, only the percent appears.
            if (entry.line.isIncluded) {
                quantity = " (" + getContext().getString(R.string.oc_label_included) + ")";
            }
            quantity = CurrencyFormatter.formatPercentage(getContext(), entry.line.tax.percent) + quantity;
            amount = CurrencyFormatter.formatGroupedAmount(entry.line.value);
        } else if (entry.payment != null) {
            // The point count fills the redemption label's placeholder, and the money is turned
            // into a BigDecimal and shown with a "- " prefix.
            title += getContext().getString(R.string.oc_label_member_point_redemption_x, entry.payment.getPoints());
            amount = "- " + CurrencyFormatter.formatGroupedAmount(new BigDecimal(entry.payment.getMoney()));
        } else if (entry.charge != null) {
            // Charges use their own text and show the percent and the value without a sign.
            title += entry.charge.text;
            quantity = CurrencyFormatter.formatPercentage(getContext(), entry.charge.percent);
            amount = CurrencyFormatter.formatGroupedAmount(entry.charge.value);
        }

        titleView.setText(title);
        quantityView.setText(quantity);
        amountView.setText(amount);
    }

}
