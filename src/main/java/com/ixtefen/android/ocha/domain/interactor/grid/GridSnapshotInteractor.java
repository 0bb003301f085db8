/*
 * Loads all items and all discounts and combines them into one GridItemLists for building the
 * grid. The two repository streams are paired with Observable.zip, so a result is emitted only
 * after both have produced a value, and the nth item list is paired with the nth discount list.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItemLists;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func2;

public class GridSnapshotInteractor extends com.ixtefen.android.ocha.domain.interactor.BaseTask<GridItemLists> {
    IngredientRepository ingredientStore;
    DiscountRepository discountStore;

    /**
     * Keeps both repositories for createObservable and passes the executor and scheduler on to
     * BaseTask.
     */
    public GridSnapshotInteractor(IngredientRepository ingredientStore,
                                  DiscountRepository discountStore,
                                  ThreadExecutor executor,
                                  SchedulerProvider uiScheduler) {
        super(executor, uiScheduler);
        this.ingredientStore = ingredientStore;
        this.discountStore = discountStore;
    }

    @Override
    protected Observable<GridItemLists> createObservable() {
        return Observable.zip(ingredientStore.getAll(), discountStore.getAllDiscounts(), new Func2<List<Item>, List<Discount>, GridItemLists>() {
            @Override
            public GridItemLists call(List<Item> ingredients, List<Discount> modifiers) {
                return combine(ingredients, modifiers);
            }

            public GridItemLists combine(List<Item> ingredients, List<Discount> modifiers) {
                GridItemLists itemLists = new GridItemLists();
                // Items go through CollectionUtils.filterOut with a predicate that is true for
                // disabled items, while the discounts are stored unchanged.
                itemLists.itemList = CollectionUtils.filterOut(ingredients, new CollectionUtils.ItemFilter<Item>() {
                    @Override
                    public boolean test(Item e) {
                        return !e.enabled;
                    }
                });
                itemLists.modifierList = modifiers;
                return itemLists;
            }
        });
    }
}
