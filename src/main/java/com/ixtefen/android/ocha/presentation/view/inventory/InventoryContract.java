package com.ixtefen.android.ocha.presentation.view.inventory;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * Use case of inventory setting (ingredient list, stock history, inventory config)
 */

public interface InventoryContract extends BaseView {

    Context getContext();

    /**
     * Passing false also marks the tracking session as started.
     */
    void setLoading(boolean inProgress);

    /**
     * Load tabs. Make sure all the setting enabled state are loaded before it's called
     */
    void loadTabs();

    /**
     * Is inventory management feature enabled?
     */
    void setSettingEnabled(boolean settingEnabled);

    /**
     * Is disabled inventory available?
     */
    void setDisabledEnabled(boolean hasDisabledInventory);

    /**
     * Is any ingredient in low stock state?
     */
    void setLowStockEnabled(boolean hasLowInventory);
}
