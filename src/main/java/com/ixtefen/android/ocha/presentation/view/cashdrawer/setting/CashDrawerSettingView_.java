package com.ixtefen.android.ocha.presentation.view.cashdrawer.setting;

import android.content.Context;

/**
 * Builds the setting tab in code.
 */
public final class CashDrawerSettingView_ {

    private CashDrawerSettingView_() {
    }

    /**
     * Calls onFinishInflate itself, because no XML inflation triggers it.
     */
    public static InflatedCashDrawerSettingView create(Context context) {
        InflatedCashDrawerSettingView view = new InflatedCashDrawerSettingView(context);
        view.onFinishInflate();
        return view;
    }
}
