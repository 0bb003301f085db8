/*
 * Extends the report view contract with the callbacks the presenter uses to deliver a page and to
 * say whether another page exists.
 */
package com.ixtefen.android.ocha.presentation.view.report.deleteditems;

import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;

public interface DeletedItemsView extends ReportView {
    void showReport(CartPacksPage deletedItemReportModel);
    void setHasMoreData(boolean hasMoreData);
}
