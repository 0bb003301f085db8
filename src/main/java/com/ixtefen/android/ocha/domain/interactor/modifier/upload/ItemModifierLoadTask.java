/*
 * Loads the modifier data for one item. It pairs every modifier set from ModifierManager with the
 * ModifierSetItem links stored for the item's client id. The result is a ModifierLoadResult that
 * is re-emitted each time either source emits, once both have emitted at least once. Set the item
 * id with setItemCid before calling createObservable, because the id is captured when the
 * observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ItemModifierLoadTask extends BaseTask<ModifierLoadResult> {

  private final ModifierManager manager;

  private final ModifierDataStore dataStore;

  public String itemCid;

  public ItemModifierLoadTask(
    ModifierManager manager,
    ModifierDataStore dataStore,
    JobExecutor batchExecutor,
    SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.manager = manager;
    this.dataStore = dataStore;
  }

  public final String getItemCid() {
    return this.itemCid;
  }
  public final void setItemCid(String itemCid) {
    this.itemCid = itemCid;
  }
  
  @Override
  protected Observable<ModifierLoadResult> createObservable() {
    final ItemModifierLoadTask task = this;
    // getItemCid() is read once here, so a later setItemCid does not change an observable that
    // already exists. A null id is still emitted and passed to the data store.
    Observable observable = Observable
      .just(getItemCid())
      .concatMap((Func1) new Func1<String, Observable>() {
        @Override
        public Observable call(String it) {
          // forceSync is false, so this query never asks the data store to force a sync.
          Observable<List<ModifierSetItem>> modObs = task.dataStore.getModifierSetItems(it, false);
          // Observable.combineLatest combines the manager's modifier sets with this item's links into one
          // ModifierLoadResult. Note that the lambda's argument order (mods, modItems) is swapped
          // when passed to the constructor, which expects items first.
          return Observable
            .combineLatest(task.manager.getAllModifierSets(), modObs,
              (mods, modItems) -> new ModifierLoadResult((List) modItems, (List) mods));
        }
      });
    return observable;
  }
}
