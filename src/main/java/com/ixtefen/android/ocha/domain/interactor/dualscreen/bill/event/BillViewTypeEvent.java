/*
 * Event whose payload is a view type; the int argument is boxed to Integer in the super call.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;

public final class BillViewTypeEvent extends CommunicationEvent<Integer> {

    public BillViewTypeEvent(int viewType) {
        super(viewType);
    }
}
