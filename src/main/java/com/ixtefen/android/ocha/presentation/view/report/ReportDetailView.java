/*
 * Callbacks through which ReportPresenter pushes the report date range, the settle time and
 * advertising visibility to the screen.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface ReportDetailView extends BaseView {
    void showDateRange(long startMillis, long endMillis, int hourOfDay, int minute, String range);

    void setAdvertisingVisible(boolean visible);

    void showSettleTime(ShopSettings settings);
}
