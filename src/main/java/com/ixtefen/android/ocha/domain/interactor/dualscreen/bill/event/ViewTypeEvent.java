/*
 * Event carrying a view type both as its communication payload and as a public field.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;

public final class ViewTypeEvent extends CommunicationEvent<Integer> {

    public final Integer viewType;

    public ViewTypeEvent(int viewType) {
        super(viewType);
        // The field and the payload are boxed from the same int, so for an input of 2 both hold
        // the value 2.
        this.viewType = viewType;
    }
}
