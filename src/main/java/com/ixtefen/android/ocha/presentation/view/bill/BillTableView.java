/*
 * Lets a presenter set and query loading, close the table screen with a result, and reach the
 * Android context.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

public interface BillTableView extends Reloadable {

    void setLoading(boolean loading);

    void finishWithResult();

    boolean isLoading();

    Context getContext();
}
