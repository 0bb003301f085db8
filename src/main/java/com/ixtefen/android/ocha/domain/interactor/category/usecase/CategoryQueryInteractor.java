/*
 * Queries categories and starts the query as soon as a parameter is set. A non-empty clientId
 * loads that single category wrapped in a one-element list. Otherwise fetchAll chooses between
 * getAllCategories and the generic getAll.
 */
package com.ixtefen.android.ocha.domain.interactor.category.usecase;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.Subscriber;

public class CategoryQueryInteractor extends BaseTask<List<Category>> {

    private CategoryRepository categoryRepository;
    /**
     * Never cleared here, so after a non-empty id is set, every later run, including one started
     * by setFetchAll, queries by that id.
     */
    private String clientId;
  private boolean fetchAll = false;

  public CategoryQueryInteractor(CategoryRepository categoryRepository, JobExecutor jobExecutor,
    SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.categoryRepository = categoryRepository;

    }

  /**
   * Storing the value and subscribing happen together. Each call starts a new run with the given
   * subscriber.
   */
  public void setFetchAll(boolean value, Subscriber subscriber) {
    this.fetchAll = value;
    subscribe(subscriber);
  }

  public void setClientId(String clientId, Subscriber subscriber) {
        this.clientId = clientId;
        subscribe(subscriber);
    }

    @Override
    public Observable<List<Category>> createObservable() {
        // A null or empty clientId falls through to the list queries.
        if (clientId != null && !clientId.equals("")) {
            return categoryRepository.getById(clientId).map(new Func1<Category, List<Category>>() {
                @Override
                public List<Category> call(Category category) {
                    return toList(category);
                }

                public List<Category> toList(Category category) {
                    // The wrapped list cannot be changed, so callers cannot add to or remove from
                    // it.
                    return Collections.singletonList(category);
                }
            });
        } else {
          if (fetchAll) {
            return categoryRepository.getAllCategories();
          } else {
            return categoryRepository.getAll();
          }
        }

    }

}
