package com.ixtefen.android.ocha.presentation.view.bill.data;

/**
 * What the bills page is opened for: picking an open bill to work on, or choosing where to save
 * the current cart.
 */
public enum BillsPageMode {
    OPEN_BILL,
    SAVE_BILL
}
