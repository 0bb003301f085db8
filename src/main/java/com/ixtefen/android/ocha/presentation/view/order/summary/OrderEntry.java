/*
 * Holds one of four kinds of summary entry: a tax line, an extra fee, a discount entry or a points
 * payment. Each constructor sets only its own field and leaves the other three null, so a caller
 * tells the kind by which field is non-null.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderExtraFee;
import com.ixtefen.android.ocha.domain.interactor.order.model.PointsMoney;

public class OrderEntry {

    public TaxLine line;

    public OrderExtraFee charge;

    public DiscountEntry discount;

    public PointsMoney payment;

    public OrderEntry(TaxLine line) {
        this.line = line;
    }

    public OrderEntry(OrderExtraFee charge) {
        this.charge = charge;
    }

    public OrderEntry(DiscountEntry discount) {
        this.discount = discount;
    }

    public OrderEntry(PointsMoney payment) {
        this.payment = payment;
    }
}
