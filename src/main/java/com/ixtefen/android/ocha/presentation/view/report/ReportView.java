/*
 * View contract for a report screen. It takes a ReportActivity.ReportListener, shows summary,
 * detail and item data, and reports errors, empty state, loading and refreshing. It also displays
 * the date text and the current ReportFilter, and enables or disables actions.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.stats.model.Report;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface ReportView extends BaseView {

    void setReportListener(ReportActivity.ReportListener reportListener);

    void showSummary(StatsReport statsReport);

    void showDetail(Report report);

    void showError(Throwable throwable);

    void showItems(List<EnumConfig.EnumValue> enumValues);

    void setActionEnabled(boolean enable);

    void showEmptyState(boolean show);

    void showLoadError(Throwable throwable);

    void setDateText(String range);

    void setFilter(ReportFilter filter);

    void setRefreshing(boolean refreshing);

    void showLoading();

    void hideLoading();
}
