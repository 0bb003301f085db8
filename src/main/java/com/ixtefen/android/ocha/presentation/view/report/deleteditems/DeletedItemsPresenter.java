/*
 * Loads the deleted-items report one page at a time for a view. loadReport resets paging, cancels
 * any running request, sets the use case's time window, filter type and a page size of 20, and
 * subscribes. The first page's list of page-begin orderings is kept, and loadNextPage uses it with
 * pageIndex to request the following page. The interactor must be injected before either load
 * method is called.
 */
package com.ixtefen.android.ocha.presentation.view.report.deleteditems;

import com.ixtefen.android.ocha.domain.interactor.stats.usecase.CartEditingReportUseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingPagination;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.ReportCartEditingLoadPaginationOrdering;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class DeletedItemsPresenter extends BasePresenter<DeletedItemsView> {

    /**
     * Package-visible so DeletedItemsPresenterInjector can set it; nothing here checks it for
     * null.
     */
    CartEditingReportUseCase interactor;

    /**
     * Page-start markers from the latest first-page response, where entry i begins page i.
     */
    private List<ReportCartEditingLoadPaginationOrdering> orderings;
    private int pageIndex;

    DeletedItemsPresenter(DeletedItemsView view) {
        super(view);
    }

    public void loadReport(long startTime, long endTime, long startTimeWnd, long endTimeWnd,
        int filterType) {
        pageIndex = 0;
        // Cancels any request in flight before its parameters are overwritten.
        interactor.cancel();
        interactor.setStartTime(startTime);
        interactor.setEndTime(endTime);
        interactor.setStartTimeWnd(startTimeWnd);
        interactor.setEndTimeWnd(endTimeWnd);
        interactor.setEditingTimeType(filterType);
        interactor.setPaginationParam(new CartEditingPagination(20));
        view.setRefreshing(true);
        view.setActionEnabled(false);
        interactor.subscribe(new Subscriber() {
            @Override
            public void onError(Throwable throwable) {
                view.setRefreshing(false);
                view.showError(throwable);
            }

            public void handlePage(CartPacksPage cartPacksPage) {
                // If a response carries no pagination, the orderings from an earlier load are
                // kept.
                if (cartPacksPage.pagination != null && cartPacksPage.pagination.pageBegins != null) {
                    orderings = cartPacksPage.pagination.pageBegins;
                }
                // More than one ordering means a second page exists, so a size of 3 gives true.
                boolean hasMore = orderings != null && orderings.size() > 1;
                view.setHasMoreData(hasMore);
                view.setRefreshing(false);
                view.showReport(cartPacksPage);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                handlePage((CartPacksPage) o);
            }
        });
    }

    public void loadNextPage() {
        // With pageIndex 0 and three orderings, this requests the page starting at
        // orderings.get(1).
        if (orderings != null && orderings.size() > (pageIndex + 1)) {
            interactor.paginationParam.pageBegin = orderings.get(pageIndex + 1);
            view.showEmptyState(true);
            interactor.subscribeReplacing(new Subscriber() {
                @Override
                public void onError(Throwable throwable) {
                    view.showEmptyState(false);
                    view.showLoadError(throwable);
                }

                public void handlePage(CartPacksPage cartPacksPage) {
                    // pageIndex only advances on success, so after an error the next call asks for
                    // the same page again.
                    pageIndex++;
                    // With pageIndex now 2 and three orderings, 3 > 3 is false and paging stops.
                    boolean hasMore = orderings != null && orderings.size() > (pageIndex + 1);
                    view.setHasMoreData(hasMore);
                    view.showEmptyState(false);
                    view.showReport(cartPacksPage);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onNext(Object o) {
                    handlePage((CartPacksPage) o);
                }
            }, true);
        }
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        interactor.cancel();
    }
}
