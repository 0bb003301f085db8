/*
 * Event that carries an OrderMemberData payload, such as the one OrderMemberUpdateTask posts when
 * its member data is set.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;

import kotlin.jvm.internal.Intrinsics;

public final class OrderMemberEvent extends CommunicationEvent<OrderMemberData> {

    public OrderMemberEvent(OrderMemberData orderMemberData) {
        super(orderMemberData);
        // Throws for a null payload, but only after the super constructor has already received the
        // value.
        Intrinsics.checkNotNullParameter(orderMemberData, "orderMemberData");
    }
}
