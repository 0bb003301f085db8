/*
 * A view contract that can show progress and supply its Context.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface InventoryView extends BaseView {
    void setInProgress(boolean inProgress);

    Context getContext();
}
