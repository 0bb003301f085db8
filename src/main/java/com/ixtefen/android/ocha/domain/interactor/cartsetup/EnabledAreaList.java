/*
 * Produces the table areas whose enabled flag is set, as read from the area manager. With
 * needNotify true it follows the manager's area stream and filters each list that stream emits.
 * With needNotify false it filters one snapshot taken from getAllAreaTables2. The flag is read
 * when the observable is built, so setNeedNotify must be called before the task runs.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;
import rx.functions.Func1;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

public final class EnabledAreaList extends BaseTask<List<? extends TableAreaData>> {

    private final TableAreaManager areaManager;
    /**
     * Defaults to false, which gives the single-snapshot behaviour.
     */
    private boolean needNotify;

    public EnabledAreaList(TableAreaManager manager,
                           JobExecutor batchExecutor,
                           SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.areaManager = manager;
    }

    public final void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }

    @Override
    protected Observable<List<? extends TableAreaData>> createObservable() {
        // Keeps observing the areas when needNotify is set, otherwise emits the current list once
        Observable<List<? extends TableAreaData>> compose = Observable.just(this.needNotify).concatMap((Func1<Boolean, Observable<List<TableAreaData>>>) (notify) -> {
            return (notify) ? areaManager.observeAllAreaTables() : Observable.just(areaManager.getAllAreaTables2());
        }).map((Func1<List<TableAreaData>, List<? extends TableAreaData>>) (list) -> {
            // A null list from the source passes through as null rather than as an empty list; an
            // empty source list gives an empty list.
            List<TableAreaData> newList = null;
            if (list != null) {
                Iterable areas = list;
                Collection enabledAreas = new ArrayList();
                // Source order is kept. For example, areas A (enabled), B (disabled) and C
                // (enabled) give [A, C].
                for (Object area : areas) {
                    if (((TableAreaData) area).enabled) {
                        enabledAreas.add(area);
                    }
                }
                newList = (List) enabledAreas;
            }
            return newList;
        });
        Intrinsics.checkNotNullExpressionValue(compose, "just(needNotify).concatM…area.enabled }\n        }");
        return compose;
    }

}
