package com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model;

/**
 * What the customer display shows: nothing yet, the bill, the charge screen or the standby adverts.
 * The id is what travels in view type events and handler messages.
 */
public enum DualScreenViewType {
    NONE(0),
    BILL(1),
    CHARGE(2),
    STANDBY(3);

    private final int id;

    DualScreenViewType(int id) {
        this.id = id;
    }

    public final int getId() {
        return this.id;
    }
}
