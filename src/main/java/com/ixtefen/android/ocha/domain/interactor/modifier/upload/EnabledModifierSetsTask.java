/*
 * Emits the list of all modifier sets from ModifierManager, keeping only the enabled ones unless
 * setEnabledOnly(false) was called. The flag is read from the task when each list arrives, not
 * when the observable is built. A later change to it therefore affects the next emission, even on
 * an observable that already exists.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class EnabledModifierSetsTask extends BaseTask<List<? extends ModifierSet>> {

  /**
   * Data manager instance for loading the modifiers
   */
  private final ModifierManager manager;

  /**
   * Only show the enabled modifiers
   */
  private boolean enabledOnly;

  public EnabledModifierSetsTask(
      ModifierManager manager,
      JobExecutor batchExecutor,
      SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.manager = manager;
    // Filtering is on unless a caller turns it off.
    this.enabledOnly = true;
  }

  public final void setEnabledOnly(boolean enabledOnly) {
    this.enabledOnly = enabledOnly;
  }

  @Override
  protected Observable<List<? extends ModifierSet>> createObservable() {
    final EnabledModifierSetsTask task = this;
      Observable observable = manager.getAllModifierSets().map(new Func1<List, List>() {
        @Override
        public List call(List sets) {
          // With filtering off, the manager's list is returned unchanged, including when it is
          // null.
          if (!task.enabledOnly) {
            return sets;
          }
          // A null list stays null rather than becoming an empty list.
          if (sets == null) {
            return null;
          }
          // A new list is built, so the manager's list is not modified and the original order is
          // kept. For example, sets [A enabled, B disabled, C enabled] give [A, C].
          Collection filtered = new ArrayList();
          Iterator iterator = sets.iterator();
          while (iterator.hasNext()) {
            Object element = iterator.next();
            ModifierSet set = (ModifierSet) element;
            if (set.enabled) {
              filtered.add(element);
            }
          }
          return (List) filtered;
        }
      });
      return observable;
  }
}
