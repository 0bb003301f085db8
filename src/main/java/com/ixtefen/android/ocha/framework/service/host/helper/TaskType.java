package com.ixtefen.android.ocha.framework.service.host.helper;

/**
 * Work of the host's server sync thread; value is the handler message id of the task.
 */
public enum TaskType {
    SYNC_CART(0x01001),
    LOAD_CART_FROM_SERVER(0x01002),
    SYNC_ORDER(0x01003),
    BROADCAST_CART_UPDATED_FROM_SERVER(0x01004),
    CLOSE_SYNC_MANAGER(0x010FF);

    public final int value;

    TaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
