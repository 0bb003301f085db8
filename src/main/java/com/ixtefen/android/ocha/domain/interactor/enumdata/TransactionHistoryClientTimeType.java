package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Which client time a transaction history search filters on.
 */
public enum TransactionHistoryClientTimeType {
    CLIENT_TIME_TYPE_NA(0),
    CLIENT_TIME_TYPE_ORDER(1),
    CLIENT_TIME_TYPE_REFUND(2),
    CLIENT_TIME_TYPE_VOID(3);

    public final int id;

    TransactionHistoryClientTimeType(int id) {
        this.id = id;
    }
}
