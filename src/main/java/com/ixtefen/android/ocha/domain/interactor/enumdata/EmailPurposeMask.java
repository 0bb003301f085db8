package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is one bit of an e-mail address's purposes mask.
 */
public enum EmailPurposeMask {
    EMAIL_PURPOSE_MASK_DAILY_REPORT(1),
    EMAIL_PURPOSE_MASK_CASH_MANAGEMENT_END_SESSION_REPORT(2),
    EMAIL_PURPOSE_MASK_INVENTORY_WARNING(4);

    public final int id;

    EmailPurposeMask(int id) {
        this.id = id;
    }
}
