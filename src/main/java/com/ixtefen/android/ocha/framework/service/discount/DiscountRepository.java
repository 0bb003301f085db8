/*
 * Keeps discounts in sync between the server, reached through DiscountApi, and the local database
 * in daoSession. It hands out lists read from the database with each discount's category links
 * attached. A sync sends the version saved under SyncKeys.SyncType.DISCOUNT, writes what comes
 * back, saves the new version, reloads from the database, and posts the list as a ServiceListEvent
 * on the event bus. getAllDiscounts and getActiveDiscounts emit a first load and then each list
 * posted later, so subscribers see every later sync. Uploads go through pushDiscounts, which
 * merges the server's answer into the caller's objects before storing them.
 */
package com.ixtefen.android.ocha.framework.service.discount;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ServiceListEvent;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBCategoryDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBCategoryDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.DBDiscount;
import com.ixtefen.android.ocha.framework.db.model.DBDiscountDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountListResponse;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountVersionResponse;
import com.ixtefen.android.ocha.framework.utils.DBUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

public class DiscountRepository extends BaseDbService implements
    com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository {

  /**
   * The query is built once, when the field initializers run after the BaseDbService constructor,
   * and loadLocalDiscounts runs it again on each call; it returns enabled discounts ordered by
   * name.
   */
  private RxQuery<DBDiscount> discounts =
      daoSession.queryBuilder(DBDiscount.class)
          .orderAsc(DBDiscountDao.Properties.name)
          .where(DBDiscountDao.Properties.enabled.eq(Boolean.TRUE))
          .rx();

  private DiscountApi discountApi;

  public DiscountRepository(DbSession db, EventBus communication,
      DiscountApi discountApi) {
    super(db, communication);
    this.discountApi = discountApi;
  }

  @Override
  public Observable<List<Discount>> getAll() {
    // When offline, the server is not tried at all and only stored discounts are returned.
    if (NetworkUtils.isNetworkAvailable()) {
      // fall back to the local discounts when the sync fails
      return getDiscountsWithUsage().onErrorResumeNext(new Func1<Throwable, Observable<List<Discount>>>() {
        @Override
        public Observable<List<Discount>> call(Throwable throwable) {
          return loadLocalDiscounts();
        }
      });
    }
    return loadLocalDiscounts();
  }

  @Override
  public Observable<Discount> getById(String cid) {
    // unique() yields at most one row for the clientId.
    return daoSession
        .queryBuilder(DBDiscount.class)
        .where(DBDiscountDao.Properties.clientId.eq(cid))
        .rx()
        .unique()
        .map(new Func1<DBDiscount, Discount>() {
          @Override
          public Discount call(DBDiscount discount) {
            Discount result = DBDataConverters.toDiscount(discount);
            if (result != null) {
              // A singleton list works here because attachCategories only reads the list and sets
              // fields on its elements.
              attachCategories(java.util.Collections.singletonList(result));
            }
            return result;
          }
        });
  }

  private Observable<List<Discount>> observeDiscountEvents() {
    // Turns ServiceListEvent posts on the event bus into a stream that never completes; events
    // with null data are dropped, and data is cast to List<Discount> without a check.
    return Observable
        .create(new Action1<Emitter<List<Discount>>>() {
          @Override
          public void call(final Emitter<List<Discount>> emitter) {
            final Subscription subscription = communication.subscribe(ServiceListEvent.class,
                new Subscriber<ServiceListEvent>() {
                  @Override
                  public void onNext(ServiceListEvent event) {
                    if (event.data != null) {
                      emitter.onNext((List<Discount>) event.data);
                    }
                  }

                  @Override
                  public void onCompleted() {

                  }

                  @Override
                  public void onError(Throwable e) {

                  }
                });
            // When the downstream subscriber unsubscribes, the bus subscription is removed so no
            // listener is left behind.
            emitter.setCancellation(new Cancellable() {
              @Override
              public void cancel() throws Exception {
                communication.unsubscribe(ServiceListEvent.class, subscription);
              }
            });
          }
        }, Emitter.BackpressureMode.BUFFER);
  }

  @Override
  public Observable<List<Discount>> getAllDiscounts() {
    // concat subscribes to events only after getAll completes, so the event posted inside
    // getDiscountsWithUsage during that first load is not received a second time.
    return Observable.concat(getAll(), observeDiscountEvents());
  }

  @Override
  public Observable<List<Discount>> getActiveDiscounts() {
    // Unlike getAllDiscounts, this never contacts the server; it starts from the database and then
    // follows later syncs.
    return Observable.concat(loadLocalDiscounts(), observeDiscountEvents());
  }

  @Override
  public Observable<List<Discount>> getDiscountsForSelection() {
    // Only enabled percentage discounts that have a name are offered, ordered by name.
    return daoSession.queryBuilder(DBDiscount.class)
        .where(DBDiscountDao.Properties.enabled.eq(Boolean.TRUE),
            DBDiscountDao.Properties.discountType
                .eq(DiscountType.DISCOUNT_PERCENTAGE.id))
        .orderAsc(DBDiscountDao.Properties.name)
        .rx()
        .list()
        .map(new Func1<List<DBDiscount>, List<Discount>>() {
          @Override
          public List<Discount> call(List<DBDiscount> discounts) {
            // Discounts with an empty or null name are removed in memory after the query, and the
            // surviving order is kept.
            Iterator<DBDiscount> iter = discounts.iterator();
            while (iter.hasNext()) {
              DBDiscount discount = iter.next();
              if (TextUtils.isEmpty(discount.getName())) {
                iter.remove();
              }
            }
            return DBDataConverters.convertList(discounts, false,
                DBDataConverters.DISCOUNT_FROM_DB);
          }
        });
  }

  @Override
  public Observable<List<Discount>> getDiscountsWithUsage() {
    // The stored discount version is read before the request, so each sync asks only about changes
    // since the last saved version.
    return
        discountApi.getDiscounts(
            getLongSetting(SyncKeys.SyncType.DISCOUNT))
            .flatMap(new Func1<DiscountVersionResponse, Observable<List<Discount>>>() {
              @Override
              public Observable<List<Discount>> call(DiscountVersionResponse discountVersionResponse) {
                // A null response writes nothing and keeps the old version, but still returns the
                // local list.
                if (discountVersionResponse != null) {
                  List<Discount> summary = new ArrayList<>();
                  if (discountVersionResponse.discounts != null) {
                    AppLog.logDebug("load discounts: %d", discountVersionResponse.discounts.size());
                    daoSession
                        .insertAll(DBDataConverters.transformList(discountVersionResponse.discounts, false,
                            DBDataConverters.DISCOUNT_TO_DB));
                  }

                  if (discountVersionResponse.categoryDiscounts != null) {
                    List<CategoryDiscount> categoryDiscounts = discountVersionResponse.categoryDiscounts;
                    Iterator<CategoryDiscount> iterator = categoryDiscounts.iterator();
                    // disabled category discounts are removed locally and not stored again
                    while (iterator.hasNext()) {
                      CategoryDiscount discount = iterator.next();
                      // Disabled category discounts are deleted by clientId (insertEntity removes
                      // the row with that key) and removed from the response list, so the
                      // insertAll that follows skips them.
                      if (!discount.enabled) {
                        daoSession.insertEntity(DBCategoryDiscount.class, discount.clientId);
                        iterator.remove();
                      }
                    }
                    // Only the enabled category discounts left after the loop are written.
                    daoSession
                        .insertAll(DBDataConverters.transformList(discountVersionResponse.categoryDiscounts,
                            false,
                            DBDataConverters.CATEGORY_DISCOUNT_TO_DB));
                  }
                  // The version is saved only after both writes; if either write throws, the
                  // flatMap errors and the next sync asks from the old version again.
                  putLongSetting(SyncKeys.SyncType.DISCOUNT,
                      discountVersionResponse.discountVersion);
                }
                return loadLocalDiscounts();
              }
            })
            .map(new Func1<List<Discount>, List<Discount>>() {
              @Override
              public List<Discount> call(List<Discount> discounts) {
                // The freshly loaded list is broadcast so that streams from observeDiscountEvents
                // receive it.
                communication.post(new ServiceListEvent(discounts));
                return discounts;
              }
            })
            .onErrorResumeNext(new Func1<Throwable, Observable<List<Discount>>>() {
              @Override
              public Observable<List<Discount>> call(Throwable throwable) {
                AppLog.logException(throwable);
                return Observable.error(throwable);
              }
            });
  }

  @Override
  public Observable<List<Discount>> getDiscountsByCategory(String category) {
    return DBUtils
        .searchByColumns(daoSession.getDaoSession().getDiscountDao(), DBDiscountDao.Properties.name.columnName,
            DBDiscountDao.Properties.name.columnName, category)
        .map(new Func1<List<DBDiscount>, List<Discount>>() {
          @Override
          public List<Discount> call(List<DBDiscount> discounts) {
            // Results of this search are converted without attachCategories, so their categories
            // are not filled here.
            return DBDataConverters.convertList(discounts, false, DBDataConverters.DISCOUNT_FROM_DB);
          }
        });
  }

  /**
   * Reads the enabled discounts through the shared query and attaches their category links; this
   * is the one path all sync and fallback results end on.
   */
  private Observable<List<Discount>> loadLocalDiscounts() {
    return discounts
        .list()
        .map(new Func1<List<DBDiscount>, List<Discount>>() {
          @Override
          public List<Discount> call(List<DBDiscount> discount2List) {
            return toDiscountList(discount2List);
          }

          private List<Discount> toDiscountList(List<DBDiscount> discount2List) {
            return attachCategories(DBDataConverters.transformList(discount2List, false, DBDataConverters.DISCOUNT_FROM_DB));
          }
        });
  }

  @Override
  public Observable<List<Discount>> saveAll(List<Discount> resourceList) {
    return pushDiscounts(resourceList);
  }

  private Observable<List<Discount>> pushDiscounts(final List<Discount> discountList) {
    return discountApi.createOrUpdateDiscounts(discountList)
        .flatMap(new Func1<DiscountListResponse, Observable<List<Discount>>>() {
          @Override
          public Observable<List<Discount>> call(DiscountListResponse response) {
            // A null response completes without emitting and changes nothing locally.
            if (response != null) {
              List<Discount> discounts = response.discounts;
              List<CategoryDiscount> categoryDiscounts = response.categoryDiscounts;

              List<String> cancelList = new ArrayList<>();
              if (response.categoryDiscounts != null && !response.categoryDiscounts.isEmpty()) {
                for (CategoryDiscount discount : response.categoryDiscounts) {
                  if (discount.discountCid != null) {
                    cancelList.add(discount.discountCid);
                  }
                }
              }

              saveSyncChanges(response);

              // Merging happens after saveSyncChanges, and the reload that follows reads what both
              // wrote.
              mergeDiscounts(discountList, discounts, categoryDiscounts);

              return loadLocalDiscounts();
            }
            return Observable.empty();
          }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<Discount>>>() {
          @Override
          public Observable<List<Discount>> call(Throwable throwable) {
            AppLog.logException(throwable);
            return Observable.error(throwable);
          }
        });
  }

  /**
   * @param discountList original list of discounts
   * @param discounts discounts returned by the server
   * @param categoryDiscounts category discounts to be merged
   */
  private List<Discount> mergeDiscounts(List<Discount> discountList, List<Discount> discounts,
      List<CategoryDiscount> categoryDiscounts) {
    // Local discounts and their nested category discounts are indexed by clientId; for duplicate
    // clientIds, the last one wins.
    Map<String, Discount> discountCidMap = new HashMap<>();
    Map<String, CategoryDiscount> categoryDiscountCidMap = new HashMap<>();
    for (Discount discount : discountList) {
      discountCidMap.put(discount.clientId, discount);

      if (discount.categories != null) {
        for (CategoryDiscount categoryDiscount : discount.categories) {
          categoryDiscountCidMap.put(categoryDiscount.clientId, categoryDiscount);
        }
      }
    }
    List<Discount> mergeList = new ArrayList<>(discounts != null ? discounts.size() : 0);
    // Only server discounts that match a caller discount are kept, merged into the caller's
    // object; for example, caller A, B with server A, C gives [A].
    for (Discount discount : discounts != null ? discounts : new ArrayList<Discount>()) {
      Discount discountItem = discountCidMap.get(discount.clientId);
      if (discountItem != null) {
        discountItem.mergeByUpdTime(discount);
        mergeList.add(discountItem);
      }
    }

    if (categoryDiscounts != null) {
      for (CategoryDiscount categoryDiscount : categoryDiscounts) {
        // Server category discounts with no caller match are ignored and not written.
        CategoryDiscount item = categoryDiscountCidMap.get(categoryDiscount.clientId);
        if (item != null) {
          item.mergeByUpdTime(categoryDiscount);
          // A category discount the server reports as disabled is deleted by key and left out of
          // the insertAll below.
          if (!item.enabled) {
            daoSession.insertEntity(DBCategoryDiscount.class, item.clientId);
            categoryDiscountCidMap.remove(item.clientId);
          }
        }
      }
    }
    // Every caller category discount still in the map is written, including ones the server did
    // not mention, before the merged discounts themselves.
    daoSession
        .insertAll(DBDataConverters.convertList(new ArrayList<>(categoryDiscountCidMap.values()), false,
            DBDataConverters.CATEGORY_DISCOUNT_TO_DB));
    daoSession.insertAll(DBDataConverters.convertList(mergeList, false, DBDataConverters.DISCOUNT_TO_DB));
    return mergeList;
  }

  /**
   * Fills each discount's categories with its stored category links, so that a discount limited
   * to categories applies to their items only.
   */
  private List<Discount> attachCategories(List<Discount> discountList) {
    // Each discount's categories is replaced with a new empty list, even if it already had
    // entries, so the result reflects only stored links.
    Map<String, Discount> byId = new HashMap<>();
    for (Discount discount : discountList) {
      discount.categories = new ArrayList<>();
      byId.put(discount.clientId, discount);
    }
    // Returning early avoids running an IN query with an empty key set.
    if (byId.isEmpty()) {
      return discountList;
    }
    // All links are fetched with one IN query over every discount id, not one query per discount.
    List<DBCategoryDiscount> links = daoSession.queryBuilder(DBCategoryDiscount.class)
        .where(DBCategoryDiscountDao.Properties.discountCid.in(byId.keySet()))
        .list();
    for (CategoryDiscount link : DBDataConverters.convertList(links, false, DBDataConverters.CATEGORY_DISCOUNT_FROM_DB)) {
      // Links are grouped by discountCid; for example, links (d1,c1) and (d1,c2) give d1 two
      // categories and leave d2 empty. With duplicate clientIds, only the last discount indexed
      // receives links.
      Discount discount = byId.get(link.discountCid);
      if (discount != null) {
        discount.categories.add(link);
      }
    }
    return discountList;
  }
}
