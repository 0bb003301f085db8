/*
 * Keeps a local greenDAO category table in step with the server and serves it as RxJava streams. A
 * fetch asks for changes since the stored sync version, inserts them, and then answers from the
 * local enabled-category query. When offline or when the fetch fails, reads fall back to that
 * local query. Writes push the full list and store the merged reply as clean rows; offline or on
 * error code -1, rows are stored dirty, and hasCategories pushes dirty rows again later. Each
 * successful fetch posts the refreshed list on the event bus, and getAllCategories relays those
 * posts to its subscribers.
 */
package com.ixtefen.android.ocha.framework.service.category;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ProductListEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBCategory;
import com.ixtefen.android.ocha.framework.db.model.DBCategoryDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.category.dto.CategoryListReply;
import com.ixtefen.android.ocha.framework.service.category.dto.CategorySyncReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.Subscription;

public class CategoryRepositoryImpl extends BaseDbService implements CategoryRepository {

  /**
   * Server calls for fetching changes and pushing edits, used by getEnabledCategories and
   * pushCategories.
   */
  private CategoryApi api;

  /**
   * Built once: enabled categories in name order, reused by every local load.
   */
  private RxQuery<DBCategory> categoryQuery = daoSession.queryBuilder(DBCategory.class)
      .orderAsc(DBCategoryDao.Properties.name).where(DBCategoryDao.Properties.enabled.eq(true)).rx();

  public CategoryRepositoryImpl(DbSession dbSession, EventBus communication, CategoryApi api) {
    super(dbSession, communication);
    this.api = api;
  }

  @Override
  public rx.Observable<Category> getById(String clientId) {
    // Uses a fresh query on clientId instead of the shared enabled-only query, so disabled
    // categories are found as well.
    return daoSession.queryBuilder(DBCategory.class)
        .where(DBCategoryDao.Properties.clientId.eq(clientId)).rx().unique()
        .map(new Func1<DBCategory, Category>() {
          @Override
          public Category call(DBCategory dbCategory) {
            return DBDataConverters.toCategory(dbCategory);
          }
        });
  }

  @Override
  public rx.Observable<List<Category>> getAll() {
    // With a network, the server fetch is tried first and any error falls back to the local list,
    // so fetch failures never reach the caller. Offline, the local list is returned directly.
    if (NetworkUtils.isNetworkAvailable()) {
      return getEnabledCategories()
          .onErrorResumeNext(new Func1<Throwable, Observable<List<Category>>>() {
            @Override
            public Observable<List<Category>> call(Throwable throwable) {
              return loadLocalCategories();
            }
          });
    } else {
      return loadLocalCategories();
    }
  }

  @Override
  public rx.Observable<List<Category>> getAllCategories() {
    // The one-shot result of getAll comes first. Because of concat, the event-bus stream is
    // subscribed only after getAll completes, and from then on every later category list posted on
    // the bus is relayed. This stream does not complete on its own.
    return Observable.concat(getAll(), observeCategoryChanges());
  }

  private Observable<List<Category>> observeCategoryChanges() {
    // Turns ProductListEvent posts on the bus into an Observable; BUFFER holds events that arrive
    // faster than the subscriber consumes them.
    return Observable.create(new Action1<Emitter<List<Category>>>() {
      @Override
      public void call(final Emitter<List<Category>> emitter) {
        final Subscription subscription = communication.subscribe(
            ProductListEvent.class, new rx.Subscriber<ProductListEvent>() {
              // Completion and error signals from the bus are ignored, so this stream never ends
              // or fails through them.
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onNext(ProductListEvent productListEvent) {
                // Events without data are skipped. The data is cast to a category list without a
                // check, matching the list that getEnabledCategories posts.
                if (productListEvent.data != null) {
                  emitter.onNext((List<Category>) productListEvent.data);
                }
              }
            });
        // Removes the bus subscription when the subscriber unsubscribes, so no events are pushed
        // into an emitter nobody is listening to.
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            communication.unsubscribe(ProductListEvent.class, subscription);
          }
        });
      }
    }, Emitter.BackpressureMode.BUFFER);
  }

  @Override
  public rx.Observable<List<Category>> getEnabledCategories() {
    // fromCallable postpones reading the stored version until subscription, so each subscriber
    // sends the version that is current at that moment.
    return Observable.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        return getLongSetting(SyncKeys.SyncType.CATEGORY);
      }
    })
        .flatMap(new Func1<Long, Observable<List<Category>>>() {
          @Override
          public Observable<List<Category>> call(Long version) {
            // Example: stored version 5 is sent; a reply with version 8 and three categories
            // inserts those three rows as not dirty, stores 8, and emits the full local list.
            return api.fetchCategories(version)
                .flatMap(new Func1<CategorySyncReply, Observable<List<Category>>>() {
                  @Override
                  public Observable<List<Category>> call(CategorySyncReply categoryData) {
                    if (categoryData != null) {
                      if (categoryData.categories != null) {
                        AppLog.logDebug("load categories: %d", categoryData.categories.size());
                        // Rows are written before the version is stored, so if the insert throws,
                        // the version does not advance and the next fetch asks again from the old
                        // version.
                        daoSession.insertAll(DBDataConverters.convertAll(categoryData.categories, false,
                            DBDataConverters.CATEGORY_TO_DB));
                      }
                      // The version is stored for any non-null reply, even one whose category list
                      // is null.
                      putLongSetting(SyncKeys.SyncType.CATEGORY, categoryData.categoryVersion);
                    }
                    // The emitted list comes from the local enabled query in name order, not from
                    // the reply, so fetched rows appear together with rows already stored.
                    return loadLocalCategories();
                  }
                }).map(new Func1<List<Category>, List<Category>>() {
                  @Override
                  public List<Category> call(List<Category> categories) {
                    // Posting the list here is what feeds observeCategoryChanges subscribers after
                    // each successful fetch.
                    communication.post(new ProductListEvent(categories));
                    return categories;
                  }
                }).onErrorResumeNext(new Func1<Throwable, Observable<List<Category>>>() {
                  @Override
                  public Observable<List<Category>> call(Throwable e) {
                    // The error is logged and then rethrown, so callers such as getAll still see
                    // it and can fall back to local data.
                    AppLog.logException(e);
                    return Observable.error(e);
                  }
                });
          }
        });
  }

  @Override
  public rx.Observable<Boolean> hasCategories() {
    // Finds rows still marked dirty, left by offline saves or by pushes that failed with code -1,
    // and pushes them as one list.
    return daoSession.queryBuilder(DBCategory.class)
        .where(DBCategoryDao.Properties.dirty.eq(true))
        .rx().list()
          .flatMap(new Func1<List<DBCategory>, Observable<Boolean>>() {
              @Override
              public Observable<Boolean> call(List<DBCategory> dbCategories) {
                  if (dbCategories != null && !dbCategories.isEmpty()) {
                      List<Category> categories =
                          DBDataConverters.convertAll(dbCategories, false,
                              DBDataConverters.DB_TO_CATEGORY);
                      // Emits true after a successful push. If the reply is null, the push
                      // completes empty, so this stream completes without a value. Push errors
                      // pass through to the caller.
                      return pushCategories(categories).map(new Func1<List<Category>, Boolean>() {
                          @Override
                          public Boolean call(List<Category> categories) {
                              return true;
                          }
                      });
                  } else {
                      // With nothing dirty, the result is true and no network call is made.
                      return Observable.just(true);
                  }
              }
          });
  }

  private rx.Observable<List<Category>> loadLocalCategories() {
    // Every read and write path ends here, so callers always get the enabled rows in name order.
    return categoryQuery.list().map(new Func1<List<DBCategory>, List<Category>>() {
      @Override
      public List<Category> call(List<DBCategory> categories) {
        return DBDataConverters.convertAll(categories, false, DBDataConverters.DB_TO_CATEGORY);
      }
    });
  }

  @Override
  public rx.Observable<List<Category>> saveAll(final List<Category> categories) {
    if (NetworkUtils.isNetworkAvailable()) {
      return pushCategories(categories)
          .onErrorResumeNext(new Func1<Throwable, Observable<List<Category>>>() {
            @Override
            public Observable<List<Category>> call(Throwable throwable) {
              // Error code -1 keeps the changes as dirty, so hasCategories can retry them later.
              // Code 11 passes the error on. Any other failure is passed on as well.
              if (throwable instanceof NetworkException) {
                int errorCode = ((NetworkException) throwable).getErrorCode();
                // -1: keep the changes locally as dirty; 11: pass the error on
                if (errorCode == -1) {
                  return saveLocalCategories(categories, true);
                } else if (errorCode == 11) {
                  return Observable.error(throwable);
                }
              }
              return Observable.error(throwable);
            }
          });
    } else {
      // Offline saves are stored dirty, so a later hasCategories call pushes them.
      return saveLocalCategories(categories, true);
    }
  }

  private rx.Observable<List<Category>> pushCategories(
      final List<Category> categories) {
    // The whole given list is sent, and the categories in the reply are merged back into the
    // caller's objects before saving.
    return api.createOrUpdateCategories(categories)
        .flatMap(new Func1<CategoryListReply, Observable<List<Category>>>() {
          @Override
          public Observable<List<Category>> call(CategoryListReply reply) {
            if (reply != null) {
              final List<Category> updatedCategories = reply.categories;
              saveSyncChanges(reply);
              final List<Category> mergedCategories =
                  mergeCategories(categories, updatedCategories);
              // Merged rows are saved as not dirty, since the server has accepted them.
              return saveLocalCategories(mergedCategories, false);
            } else {
              // A null reply ends the stream with no item instead of an error.
              return Observable.empty();
            }
          }
        });
  }

  private rx.Observable<List<Category>> saveLocalCategories(List<Category> categories,
      boolean dirty) {
    // The dirty flag is stored on each converted row; true marks rows that still need to be
    // pushed.
    List<DBCategory> dbCategories =
        DBDataConverters.convertAll(categories, dirty,
            DBDataConverters.CATEGORY_TO_DB);
    // Once the entities observable emits, the result is swapped for a fresh load of all enabled
    // rows rather than the saved input, so a saved category that is disabled does not appear in
    // it.
    return daoSession.observeEntities(dbCategories)
        .flatMap(new Func1<Iterable<DBCategory>, Observable<List<Category>>>() {
          @Override
          public Observable<List<Category>> call(Iterable<DBCategory> dbCategories) {
            return loadLocalCategories();
          }
        });
  }

  /**
   * Keeps only the remote categories whose clientId matches a local one, in remote order, and
   * updates the matching local objects in place. Example: local A, B and remote B', C give [B
   * updated from B']; C is dropped. If local clientIds repeat, the last one in the list is used.
   */
  private List<Category> mergeCategories(List<Category> localCategories,
      List<Category> remoteCategories) {
    Map<String, Category> localCategoryMap = new HashMap<>();
    for (Category category : localCategories) {
      localCategoryMap.put(category.clientId, category);
    }
    List<Category> mergedCategories = new ArrayList<>(remoteCategories.size());
    for (Category category : remoteCategories) {
      Category localCategory = localCategoryMap.get(category.clientId);
      if (localCategory != null) {
        localCategory.updateFrom(category);
        mergedCategories.add(localCategory);
      }
    }
    return mergedCategories;
  }

}
