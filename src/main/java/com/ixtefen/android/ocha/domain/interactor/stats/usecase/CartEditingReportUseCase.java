/*
 * Fetches a page of the cart editing report and orders its pagination cursors. The fields hold a
 * time range, a window range, an editing time type and a pagination cursor, filled by setters
 * before createObservable runs. The cursor has no default: getPaginationParam throws when it is
 * null, and createObservable calls it while building the request, so setPaginationParam must be
 * called first. Each emitted page has its cursor list sorted in place by server id, largest first,
 * before it reaches subscribers.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EditingTimeType;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingPagination;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.ReportCartEditingLoadPaginationOrdering;
import com.ixtefen.android.ocha.domain.interactor.stats.model.page.CartPacksPage;
import com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.UninitializedPropertyAccessException;

import rx.Observable;

public final class CartEditingReportUseCase extends BaseTask<CartPacksPage> {

    private final ReportDataStore reportDataStore;

    private long startTime;
    private long endTime;
    private long startTimeWnd;
    private long endTimeWnd;
    private int editingTimeType;
    /**
     * Public and null until set; reading it through getPaginationParam turns a missing value into
     * an exception instead of passing null on.
     */
    public CartEditingPagination paginationParam;

    public CartEditingReportUseCase(ReportDataStore reportDataStore,
                                    JobExecutor batchExecutor,
                                    SchedulerProvider postExecutionThread) {
        super((Executor) batchExecutor, postExecutionThread);
        this.reportDataStore = reportDataStore;
        this.startTime = new Date().getTime();
        this.endTime = this.startTime;
        // Defaults to the id of EDITING_TIME_TYPE_ALL, so without setEditingTimeType the report is
        // not narrowed by editing time type.
        this.editingTimeType = EditingTimeType.EDITING_TIME_TYPE_ALL.id;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final void setStartTimeWnd(long startTimeWnd) {
        this.startTimeWnd = startTimeWnd;
    }

    public final void setEndTimeWnd(long endTimeWnd) {
        this.endTimeWnd = endTimeWnd;
    }

    public final void setEditingTimeType(int editingTimeType) {
        this.editingTimeType = editingTimeType;
    }

    public final CartEditingPagination getPaginationParam() {
        CartEditingPagination pagination = paginationParam;
        // Throws UninitializedPropertyAccessException when the cursor was never set; this happens
        // synchronously in createObservable, before any Observable exists.
        if (pagination == null) {
            throw new UninitializedPropertyAccessException("lateinit property paginationParam has not been initialized");
        }
        return pagination;
    }

    public final void setPaginationParam(CartEditingPagination paginationParam) {
        this.paginationParam = paginationParam;
    }

    @Override
    protected Observable<CartPacksPage> createObservable() {
        return this.reportDataStore.getCartEditingReport(this.startTime, this.endTime, this.startTimeWnd, this.endTimeWnd, this.editingTimeType, getPaginationParam())
                .map(it -> {
                    // Pages without pagination, without a cursor list, or with zero or one cursor
                    // are returned untouched, since such lists need no sorting.
                    if (it.pagination != null
                            && it.pagination.pageBegins != null
                            && it.pagination.pageBegins.size() > 1) {
                        List pageBegins = it.pagination.pageBegins;
                        if (pageBegins.size() > 1) {
                            // descending by server id
                            Collections.sort(pageBegins, (Comparator) (new Comparator() {
                                public final int compare(Object first, Object second) {
                                    // Comparing second before first gives descending order, for
                                    // example server ids 3, 9, 5 become 9, 5, 3; Long.compare
                                    // cannot overflow the way subtracting two longs can.
                                    return Long.compare(((ReportCartEditingLoadPaginationOrdering) second).serverId, ((ReportCartEditingLoadPaginationOrdering) first).serverId);
                                }
                            }));
                        }
                    }
                    return it;
                });
    }

}
