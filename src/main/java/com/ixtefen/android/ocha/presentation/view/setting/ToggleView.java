package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * Checked-state view. toggle inverts the value reported by isChecked.
 */
public interface ToggleView extends BaseView {
    boolean isChecked();

    void setChecked(boolean checked);

    void toggle();

    /** ShopDetailPresenter's busy flag and reload. */
    boolean isLoading();

    void setLoading(boolean loading);

    void refresh();
}
