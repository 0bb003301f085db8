/*
 * The presenter calls showCancelledOrders with each loaded reply, in addition to the ReportView
 * callbacks.
 */
package com.ixtefen.android.ocha.presentation.view.report.cancelled;

import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrdersReply;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;

public interface CancelledReportView extends ReportView {

    void showCancelledOrders(CancelledOrdersReply cancelledOrdersReply);

}
