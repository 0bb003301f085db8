/*
 * Loads the items of one category for the recipe item list. search asks the injected item use case
 * for that category's items, and each emitted list is filtered in place and passed to setData.
 * Errors are only logged. unsubscribeAll also cancels the use case, so the use case must be bound
 * before either call.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class ItemSearchPresenter extends BasePresenter<RecipeItemView> {

    ItemListUseCase interactor;

    public ItemSearchPresenter(RecipeItemView view) {
        super(view);
    }

    public void search(String categoryId) {
        interactor.loadItems(categoryId, true, new rx.Subscriber() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object obj) {
                // The emitted value is cast to an item list without a check.
                onItemsLoaded((List<Item>) obj);
            }

            public void onItemsLoaded(List<Item> items) {
                CollectionUtils.retainIf(items,new CollectionUtils.ItemFilter<Item>() {
                    @Override
                    public boolean test(Item item) {
                        // The test is true for every stock type except the ITEM_TRACK_STOCK id.
                        return item.stockType != ItemStockType.ITEM_TRACK_STOCK.id;
                    }
                });
                view.setData(items);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        interactor.cancel();
    }
}
