/*
 * Emits ingredient items for one of two queries, chosen when createObservable runs. With an empty
 * ingredientCid it streams loadAllAndNotify, optionally filtered by the active flag according to
 * filterMode. With a non-empty cid it fetches that one ingredient via getById and wraps it in a
 * one-element list. Set the cid and mode through the setters before the stream is built, because
 * createObservable reads them at that point.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public final class ActiveIngredientsUseCase extends BaseTask<List<? extends IngredientItem>> {
  private final IngredientDataStore mIngredientDataStore;
  /**
   * Empty by default, which selects the list query. Any non-empty value switches to a single-item
   * lookup, and filterMode is then ignored.
   */
  private String ingredientCid;
  /**
   * Defaults to 1, so a fresh instance emits only active ingredients.
   */
  private int filterMode;
  public static final Companion Companion;

  protected ActiveIngredientsUseCase(JobExecutor batchExecutor, SchedulerProvider postExecutionThread, IngredientDataStore ingredientDataStore) {
    super(batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    Intrinsics.checkNotNullParameter(ingredientDataStore, "mIngredientDataStore");
    mIngredientDataStore = ingredientDataStore;
    ingredientCid = "";
    filterMode = 1;
  }

  public final void setIngredientCid(String ingredientCid) {
    // Rejects null with a Kotlin null-check exception; pass an empty string to return to the list
    // query.
    Intrinsics.checkNotNullParameter(ingredientCid, "ingredientCid");
    this.ingredientCid = ingredientCid;
  }

  public final void setFilterMode(int filterMode) {
    this.filterMode = filterMode;
  }

  @Override
  public Observable<List<? extends IngredientItem>> createObservable() {
    CharSequence charSequence = ingredientCid;
    // Example: cid "" with mode 2 takes the list branch and emits inactive items, while cid "abc"
    // goes straight to getById whatever the mode.
    if (charSequence == null || charSequence.length() == 0) {
      // 1 keeps the active ingredients, 2 the inactive ones, any other mode keeps all
      int i = filterMode;
      Observable observable;
      if (i == 1) {
        // The map runs on every list the store emits, so each notification yields a freshly
        // filtered list.
        observable = mIngredientDataStore.loadAllAndNotify().map(list -> filterActive(list));
        Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.loa\u2026ctive }\n                }");
      } else if (i == 2) {
        observable = mIngredientDataStore.loadAllAndNotify().map(list -> filterInactive(list));
        Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.loa\u2026ctive }\n                }");
      } else {
        observable = mIngredientDataStore.loadAllAndNotify();
        Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.loadAllAndNotify()");
      }
      return observable;
    }
    // toList turns each emitted item into a one-element list, so both branches share the same List
    // result type.
    Observable observable = mIngredientDataStore.getById(ingredientCid).map(item -> toList(item));
    Intrinsics.checkNotNullExpressionValue(observable, "mIngredientDataStore.loa\u2026listOf(it)\n            })");
    return observable;
  }

  /**
   * Builds a new list of the items whose isActive is true, keeping their order; an empty input
   * gives an empty list.
   */
  private static final List filterActive(List list) {
    Intrinsics.checkNotNullExpressionValue(list, "it");
    Iterable<IngredientItem> iterable = (Iterable<IngredientItem>) list;
    Collection arrayList = new ArrayList();
    for (Object obj : iterable) {
      if (((IngredientItem) obj).isActive) {
        arrayList.add(obj);
      }
    }
    return (List) arrayList;
  }

  /**
   * Mirror of filterActive: keeps the items whose isActive is false, in input order.
   */
  private static final List filterInactive(List list) {
    Intrinsics.checkNotNullExpressionValue(list, "it");
    Iterable<IngredientItem> iterable = (Iterable<IngredientItem>) list;
    Collection arrayList = new ArrayList();
    for (Object obj : iterable) {
      if (!((IngredientItem) obj).isActive) {
        arrayList.add(obj);
      }
    }
    return (List) arrayList;
  }

  private static final List toList(IngredientItem data) {
    return CollectionsKt.listOf(data);
  }

  static {
    Companion = new Companion(null);
  }

  /**
   * Holds no members; its only use is the static Companion instance created in the static block.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
