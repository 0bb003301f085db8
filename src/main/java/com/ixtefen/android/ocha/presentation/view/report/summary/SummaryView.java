/*
 * Report view contract that adds a single callback, through which the summary presenter hands over
 * a loaded member sales report.
 */
package com.ixtefen.android.ocha.presentation.view.report.summary;

import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesReport;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;

public interface SummaryView extends ReportView {
    public void showReport(MemberSalesReport data);
}
