/*
 * Loads a single modifier set by client id through ModifierManager. Without an id, it emits one
 * null value instead.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

public final class ModifierSetLoadTask extends BaseTask<ModifierSet> {

  private final ModifierManager manager;
  private String modSetClientId;

  public ModifierSetLoadTask(
    ModifierManager manager,
    JobExecutor batchExecutor,
    SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.manager = manager;
  }

  public final void setModSetClientId(String modSetClientId) {
    this.modSetClientId = modSetClientId;
  }

  @Override
  protected Observable<ModifierSet> createObservable() {
    // With a null id, the manager is never called, and subscribers receive a single null item. Any
    // non-null id, including an empty string, is passed through to the manager.
    return modSetClientId == null
        ? Observable.just(null)
        : manager.getModifierSet(modSetClientId);
  }
}
