/*
 * Base class for order entities whose status is an int of bit flags. addStatus sets a flag and
 * hasStatus tests for one.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.google.gson.annotations.SerializedName;

public class OrderStatusHolder extends SyncHostEntity {
    @SerializedName("status")
    public int status;

    public OrderStatusHolder() {
    }

    public OrderStatusHolder(OrderStatusHolder that) {
        super(that);
        this.status = that.status;
    }

    public void addStatus(OrderStatus status) {
        this.status |= status.id;
    }

    public boolean hasStatus(OrderStatus status) {
        // A zero id has no bits to test, so it matches only when status is exactly zero. Otherwise
        // any shared bit counts: status 6 has flag 2 but not flag 1.
        return (status.id == 0) ? this.status == status.id :
                (this.status & status.id) > 0;
    }

    public boolean lacksStatus(OrderStatus status) {
        return (hasStatus(status) == false);
    }
}
