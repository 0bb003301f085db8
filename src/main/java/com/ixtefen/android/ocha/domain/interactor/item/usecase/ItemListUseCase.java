package com.ixtefen.android.ocha.domain.interactor.item.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Items of one category (an empty id for all of them), by name; with refresh the items changed
 * on the server are fetched first.
 */
public class ItemListUseCase extends BaseTask<List<Item>> {

    private final IngredientRepository itemRepository;
    private String categoryId;
    private boolean enabledOnly;
    private int limit = -1;
    private boolean refresh;

    public ItemListUseCase(IngredientRepository itemRepository, JobExecutor batchExecutor,
                           SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.itemRepository = itemRepository;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void loadItems(String categoryId, boolean enabledOnly, Subscriber subscriber) {
        execute(categoryId, enabledOnly, -1, subscriber);
    }

    /**
     * A limit below one gives every item.
     */
    public void execute(String categoryId, boolean enabledOnly, int limit, Subscriber subscriber) {
        this.categoryId = categoryId;
        this.enabledOnly = enabledOnly;
        this.limit = limit;
        subscribe(subscriber);
    }

    @Override
    protected Observable<List<Item>> createObservable() {
        final String category = categoryId;
        final boolean enabled = enabledOnly;
        final int max = limit;
        Observable<List<Item>> items = refresh ? itemRepository.getItems("", -1) : itemRepository.getAll();
        return items.map(new Func1<List<Item>, List<Item>>() {
            @Override
            public List<Item> call(List<Item> all) {
                List<Item> result = new ArrayList<>();
                if (all == null) {
                    return result;
                }
                for (Item item : all) {
                    if (max > 0 && result.size() >= max) {
                        break;
                    }
                    if (enabled && !item.enabled) {
                        continue;
                    }
                    if (!StringUtils.isEmpty(category) && !category.equals(item.categoryId)) {
                        continue;
                    }
                    result.add(item);
                }
                return result;
            }
        });
    }
}
