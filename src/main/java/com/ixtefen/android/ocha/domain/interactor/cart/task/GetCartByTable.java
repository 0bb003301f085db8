/*
 * Resolves the staging cart for a table. createObservable fails with TableNotFoundExpcetion when
 * either id is empty. Otherwise it looks the table up through the table manager and, if found,
 * hands the table data to the staging-table task and returns that task's observable.
 * setAreaAndTable must be called before execution for a lookup to happen. A null table yields the
 * same exception as empty ids.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.exception.TableNotFoundExpcetion;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingTableTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.concurrent.Executor;

import kotlin.Pair;
import rx.Observable;
import rx.functions.Func1;

public final class GetCartByTable extends BaseTask<StagingCart> {
  private final TableAreaManager tableManager;
  private final StagingTableTask createEmptyCartTask;

  private String areaId;
  private String tableId;

  public GetCartByTable(TableAreaManager tableManager, StagingTableTask createEmptyCartWithTableTask, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super((Executor) batchExecutor, postExecutionThread);
    this.tableManager = tableManager;
    this.createEmptyCartTask = createEmptyCartWithTableTask;
    // Both ids start as empty strings, so a task run without setAreaAndTable takes the error
    // branch instead of querying the table manager.
    this.areaId = "";
    this.tableId = "";
  }

  public final void setAreaAndTable(String areaId, String tableId) {
    this.areaId = areaId;
    this.tableId = tableId;
  }

  @Override
  protected Observable<StagingCart> createObservable() {
    if (StringUtils.isEmpty(this.areaId) || StringUtils.isEmpty(this.tableId)) {
      Observable<StagingCart> error = Observable.error((Throwable) new TableNotFoundExpcetion());
      return error;
    } else {
      // The emitted pair only triggers the lookup. The map reads the areaId and tableId fields
      // when it runs, so ids changed after createObservable but before subscription are the ones
      // used.
      Observable<StagingCart> result = Observable.just(new Pair<>(this.areaId, this.tableId)).map(new Func1<Pair<String, String>, TableData>() {
        @Override
        public final TableData call(Pair<String, String> pair) {
          return GetCartByTable.this.tableManager.getTable(GetCartByTable.this.areaId, GetCartByTable.this.tableId);
        }
      }).flatMap(new Func1<TableData, Observable<? extends StagingCart>>() {
        @Override
        public final Observable<StagingCart> call(TableData tableData) {
          Observable<StagingCart> cartObservable;
          if (tableData != null) {
            // The table data must be set on the shared staging-table task before its observable is
            // built, because that observable is created from the data set just before.
            GetCartByTable.this.createEmptyCartTask.setTableData(tableData);
            cartObservable = GetCartByTable.this.createEmptyCartTask.createObservable();
          } else {
            cartObservable = Observable.error((Throwable) new TableNotFoundExpcetion());
          }

          return cartObservable;
        }
      });
      return result;
    }
  }
}
