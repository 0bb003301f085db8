/*
 * Emits ingredient history for a time window and one ingredient by passing the values stored by
 * setParams straight to loadHistory when createObservable runs. Call setParams first; until then
 * startTime and endTime are 0 and ingredientCid is null.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

public class IngredientHistoryUseCase extends BaseTask<List<IngredientHistory>> {
  private IngredientDataStore ingredientDataStore;
  private long startTime = 0;
  private long endTime;
  private String ingredientCid;

  protected IngredientHistoryUseCase(JobExecutor batchExecutor, SchedulerProvider postExecutionThread,
      IngredientDataStore ingredientDataStore) {
    super(batchExecutor, postExecutionThread);
    this.ingredientDataStore = ingredientDataStore;
  }

  /**
   * No checks are made here: a start after the end, or a null cid, reaches the data store
   * unchanged.
   */
  public void setParams(long startTime, long endTime, String ingredientCid) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.ingredientCid = ingredientCid;
  }

  @Override
  protected Observable<List<IngredientHistory>> createObservable() {
    // The fields are read at this point, so setParams calls made after the stream is built do not
    // affect it.
    return ingredientDataStore.loadHistory(startTime, endTime, ingredientCid);
  }
}
