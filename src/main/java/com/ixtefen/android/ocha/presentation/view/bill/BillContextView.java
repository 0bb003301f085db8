/*
 * Adds a Context getter to the BaseView contract for presenters.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface BillContextView extends BaseView {
    Context getContext();
}
