/*
 * Loads every category and every item once and joins them. Each item is attached to the category
 * whose clientId matches the item's categoryId, and hasEnabledItem is set when any attached item
 * has a delivery-now price. The combined result is the same category list that the repository
 * emitted, with those objects changed in place.
 */
package com.ixtefen.android.ocha.domain.interactor.category.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func2;

public class CategoryAndItemInteractor extends BaseTask<List<Category>> {

    private CategoryRepository categoryRepository;
    private IngredientRepository itemRepository;

    public CategoryAndItemInteractor(CategoryRepository categoryRepository,
                                     IngredientRepository itemRepository,
                                     JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.categoryRepository = categoryRepository;
        this.itemRepository = itemRepository;
    }

    @Override
    public Observable<List<Category>> createObservable() {
        // take(1) lets each repository source emit once, so combineLatest emits at most one joined
        // list and then completes.
        return Observable.combineLatest(categoryRepository.getAll().take(1),
             itemRepository.getAll().take(1),
            new Func2<List<Category>, List<Item>, List<Category>>() {
                @Override
                public List<Category> call(List<Category> categories, List<Item> items) {
                    return combine(categories, items);
                }

                public List<Category> combine(List<Category> categories, List<Item> items) {

                    // 只有有items才进行关联
                    if (items != null && !items.isEmpty() && categories != null && !categories
                        .isEmpty()) {

                        // Index categories by clientId so that each item finds its category in
                        // constant time. With duplicate clientIds, the later category wins the
                        // key.
                        final Map<String, Category> categoryMap = new HashMap<>();

                        for (Category category : categories) {
                            // Every category gets a fresh empty list before matching. A category
                            // with no items therefore ends with an empty list rather than stale
                            // contents.
                            category.items = new ArrayList<>();
                            categoryMap.put(category.clientId, category);
                        }

                        for (Item item : items) {
                            // Items whose categoryId matches no category are dropped from the
                            // result.
                            Category category = categoryMap.get(item.categoryId);
                            if (category != null) {
                                category.items.add(item);
                                // Once one item has set the flag to true, later items cannot set
                                // it back to false. For example, items with prices false, true and
                                // false leave the flag true.
                                if (!category.hasEnabledItem) {
                                    category.hasEnabledItem = item.hasDeliveryNowPrice();
                                }
                            }
                        }
                    }
                    // If either input is null or empty, the categories are returned untouched, and
                    // their items fields are not reset.
                    return categories;
                }
            }
        );


    }
}
