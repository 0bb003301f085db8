/*
 * Report tab contract that adds to ReportView one loadData call fed a page at a time.
 */
package com.ixtefen.android.ocha.presentation.view.report.tab2;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.pagination.PageBegin;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.ixtefen.android.ocha.presentation.view.report.ReportView;

import java.util.List;

public interface ReportTabView extends ReportView {
  /**
   * nextPage is null on the last page; both tabs here request the following page whenever it is
   * not null.
   */
  public abstract void loadData(List<? extends OrderContent> orders, List<? extends StaffUser> employees, PageBegin nextPage);

}
