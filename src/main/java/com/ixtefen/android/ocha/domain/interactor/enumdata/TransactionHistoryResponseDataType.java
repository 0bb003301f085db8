package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kind of data a transaction history request asks for.
 */
public enum TransactionHistoryResponseDataType {
    RESPONSE_DATA_TYPE_NA(0),
    RESPONSE_DATA_TYPE_ORDER(1);

    public final int id;

    TransactionHistoryResponseDataType(int id) {
        this.id = id;
    }
}
