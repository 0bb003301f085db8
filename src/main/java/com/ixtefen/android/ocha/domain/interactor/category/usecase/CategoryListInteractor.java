/*
 * Saves a pending list of categories through the repository. For each list that the save emits, it
 * posts a ProductListEvent carrying it on the event bus.
 */
package com.ixtefen.android.ocha.domain.interactor.category.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ProductListEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class CategoryListInteractor extends CommunicationTask<List<Category>> {

    private CategoryRepository categoryRepository;
    /**
     * Reused across runs. Each setter clears it first, so only the latest selection is saved.
     */
    private List<Category> categories = new ArrayList<>();

    public CategoryListInteractor(EventBus communication,
                                  CategoryRepository categoryRepository,
                                  JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
        super(communication, jobExecutor, schedulerProvider);
        this.categoryRepository = categoryRepository;
    }

    public void setCategory(Category item) {
        categories.clear();
        categories.add(item);
    }

    /**
     * A null argument makes addAll throw a NullPointerException after the list has already been
     * cleared.
     */
    public void setCategories(List<Category> items) {
        categories.clear();
        categories.addAll(items);
    }

    @Override
    protected Observable<List<Category>> createObservable() {
        // The event carries the list emitted by saveAll, not the pending list. It is posted before
        // subscribers get the same value.
        return categoryRepository.saveAll(categories).doOnNext(new Action1<List<Category>>() {
            @Override
            public void call(List<Category> items) {
                getCommunication().post(new ProductListEvent(items));
            }
        });
    }
}
