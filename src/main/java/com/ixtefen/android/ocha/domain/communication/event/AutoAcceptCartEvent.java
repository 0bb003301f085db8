package com.ixtefen.android.ocha.domain.communication.event;

import java.util.List;

/**
 * Client ids of the delivery carts received for auto accept.
 */
public class AutoAcceptCartEvent {
    public final List<String> clientIds;

    public AutoAcceptCartEvent(List<String> clientIds) {
        this.clientIds = clientIds;
    }
}
