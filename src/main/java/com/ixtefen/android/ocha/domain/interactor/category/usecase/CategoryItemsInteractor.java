/*
 * Builds the category list joined with its items, paired with the item list. Categories come from
 * CategoryRepository, and items come from the in-memory GridState cache. In local-cache mode, item
 * lists also arrive from ItemPrinterEvent posts on the event bus, merged over the cache by
 * clientId. Each combineLatest emission runs the joiner again, which resets and refills the shared
 * category objects. When the flag read from includeUnavailable is true, categories that have items
 * but none available are dropped. Both setters must be called before the observable is created.
 */
package com.ixtefen.android.ocha.domain.interactor.category.usecase;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ItemPrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Subscriber;
import rx.Subscription;

public class CategoryItemsInteractor extends CommunicationTask<FirstSecondPair<List<Category>, List<Item>>> {
  private CategoryRepository categoryRepository;
  /**
   * Supplies the baseline item list. Its items field is read when the observable is built and
   * again on each bus event.
   */
  private GridState itemCache;

  /**
   * Chooses getAllCategories with live item events when true. When false, it uses getAll with one
   * cache snapshot.
   */
  private boolean useLocalCache;
  private boolean includeUnavailable;

  public CategoryItemsInteractor(EventBus communication, CategoryRepository categoryRepository,
                                 GridState itemPagerCache,
                                 JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
    super(communication, jobExecutor, schedulerProvider);
    this.categoryRepository = categoryRepository;
    this.itemCache = itemPagerCache;
  }

  public void setUseLocalCache(boolean value) {
        this.useLocalCache = value;
    }

    public void setIncludeUnavailable(boolean value) {
        this.includeUnavailable = value;
    }

    @Override
    public Observable<FirstSecondPair<List<Category>, List<Item>>> createObservable() {

        // The flag is copied when the observable is built, so later setter calls do not change a
        // stream that already exists.
        final boolean includeUnavailable = this.includeUnavailable;

        if (useLocalCache) {
            return Observable.combineLatest(categoryRepository.getAllCategories(), observeItemChanges(),
                  combineCategoriesWithItems(includeUnavailable));
        } else {
            // Only one item list is emitted here, so every new emission comes from the category
            // source.
            return Observable.combineLatest(categoryRepository.getAll(), Observable.just(itemCache.items),
                  combineCategoriesWithItems(
                  includeUnavailable));

        }
    }

    private Observable<List<Item>> observeItemChanges() {
        // The cached list goes out first, so combineLatest can emit as soon as categories arrive.
        // concat then switches to the event-driven merges, because just completes at once.
        return Observable.concat(Observable.just(itemCache.items), mergeItemsByClientId());
    }

    /**
     * 观察商品更新事件，并将更新的商品与内存缓存中的商品合并
     */
    private Observable<List<Item>> mergeItemsByClientId() {

        return Observable.create(new Action1<Emitter<List<Item>>>() {
            @Override
            public void call(final Emitter<List<Item>> emitter) {
                // Every ItemPrinterEvent on the bus becomes an emission. Errors and completion
                // from the bus are ignored, so this stream never ends by itself.
                final Subscription subscription = getCommunication().subscribe(ItemPrinterEvent.class, new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object itemPrinterEvent) {

                        handle((ItemPrinterEvent) itemPrinterEvent);

                    }

                    public void handle(ItemPrinterEvent event) {
                        // Events with a null item list are skipped.
                        if (event.items != null) {
                            emitter.onNext(event.items);
                        }
                    }
                });

                // Removes the bus subscription when the downstream unsubscribes, so no more events
                // are handled after that.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        getCommunication().unsubscribe(ItemPrinterEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER).flatMap(new Func1<List<Item>, Observable<List<Item>>>() {
            @Override
            public Observable<List<Item>> call(List<Item> syncedItems) {
                // Merging happens once per event against the current cache contents.
                return mergeWithCached(syncedItems);
            }

            /**
             * 将已同步更新的商品数据与内存缓存中的商品合并，过滤掉未启用的商品，并返回合并后的商品列表
             */
            public Observable<List<Item>> mergeWithCached(List<Item> syncedItems) {
                // For duplicate clientIds the synced item replaces the cached one. For example, a
                // cache of A and B with a synced B' and C merges to A, B' and C. itemCache.items
                // itself is not changed, so each event merges against the cache and not against
                // earlier merges.
                final Map<String, Item> models = new HashMap<>();

                for (Item item : itemCache.items) {
                    models.put(item.clientId, item);
                }
                if (syncedItems != null) {
                    for (Item syncedItem : syncedItems) {
                        models.put(syncedItem.clientId, syncedItem);
                    }
                }
                // The test is true for disabled items. The merged list is built from HashMap
                // values, so its order is not tied to cache order.
                List<Item> mergedItems = CollectionUtils.filterOut(models.values(),
                    new CollectionUtils.ItemFilter<Item>() {
                        @Override
                        public boolean test(Item item) {
                            return !item.enabled;
                        }
                    });
                return Observable.just((List<Item>) new ArrayList<Item>(mergedItems));
            }
        });
    }

  /**
   * 将商品列表关联到对应的Category中
   */
  private Func2<List<Category>, List<Item>, FirstSecondPair<List<Category>, List<Item>>> combineCategoriesWithItems(final boolean hideEmptyCategory) {
        // The same category objects come back on every combineLatest emission.
        return new Func2<List<Category>, List<Item>, FirstSecondPair<List<Category>, List<Item>>>() {
            @Override
            public FirstSecondPair<List<Category>, List<Item>> call(List<Category> categories, List<Item> items) {

          // 只有items不为null才进行关联
          if (items != null && categories != null && !categories
                .isEmpty()) {
                    final Map<String, Category> categoryMap = new HashMap<>();

                    for (Category category : categories) {
                        // The flags and the item list are reset first. Without this, values from
                        // an earlier emission would stick, because the flags only move from false
                        // to true below.
                        category.hasEnabledItem = false;
                        category.hasAvailableItem = false;
                        category.items = new ArrayList<>();
                        categoryMap.put(category.clientId, category);
                    }

            for (Item item : items) {
                Category category = categoryMap.get(item.categoryId);
                if (category != null) {
                            category.items.add(item);
                            // Each flag becomes true once any attached item passes its check.
                            // hasEnabledItem uses the delivery-now price, and hasAvailableItem
                            // uses fixed or variable delivery.
                            if (!category.hasEnabledItem) {
                                 category.hasEnabledItem = item.hasDeliveryNowPrice();
                            }
                            if (!category.hasAvailableItem) {
                                category.hasAvailableItem = item.hasFixedOrVariableDelivery();
                            }
                }
            }

          }

          // When items is null the join is skipped, but this filter still runs over whatever the
          // categories already hold.
          if (hideEmptyCategory && categories != null) {
            List<Category> noEmptyCategories = new ArrayList<>();
            for (Category category : categories) {

              // A category is kept if it has no items, a null list, or at least one available
              // item. For example, three items with none available drops the category, while zero
              // items keeps it.
              if (category.items == null || category.items.isEmpty()
                  || category.hasAvailableItem) {
                noEmptyCategories.add(category);
              }
            }
            // The item list is passed on whole. Only the category list is filtered.
            return new FirstSecondPair<>(noEmptyCategories, items);
          }
          return new FirstSecondPair<>(categories, items);
        }
    };
    }
}
