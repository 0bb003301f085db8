/*
 * Serves shop categories as ordered localized texts from three sources: an in-memory list, the
 * local database and the setting server. fetchLocalizedTexts returns the cached list if it has
 * entries. Otherwise it compares the requested version with the version stored under
 * categoryCacheKey to choose the server or the database. Server results are written to the
 * database and the version is recorded, and any failure on that path falls back to a database
 * query. categoryCache is shared by the fetch paths and saveLocalizedTexts, while getById always
 * reads the database directly.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBShopCategory;
import com.ixtefen.android.ocha.framework.db.model.DBShopCategoryDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryListReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class ShopCategoryRepository extends BaseDbService implements LocalizedTextStore {

    private SettingRequest settingService;
    private List<OrderedLocalizedText> categoryCache;
    /**
     * Settings key under which the last version fetched from the server is stored and read back
     * through putLongSetting and getLongSetting.
     */
    private final String categoryCacheKey = "COMMON_DATA_" + CommonDataVersionType.VER_SHOP_CATEGORY.id;

    public ShopCategoryRepository(DbSession databaseSession, SettingRequest settingService) {
        super(databaseSession, null);
        this.settingService = settingService;
    }

    @Override
    public Observable<OrderedLocalizedText> getById(final Long categoryId) {
        // fromCallable delays the database load until subscription, and a null categoryId makes
        // longValue throw, which reaches the subscriber as onError.
        return Observable.fromCallable(new Callable<OrderedLocalizedText>() {
            @Override
            public OrderedLocalizedText call() throws Exception {
                return loadCategoryById(categoryId.longValue());
            }
        });
    }

    /**
     * Loads the row by primary key through the DAO session and returns null when no row has that
     * id.
     */
    private OrderedLocalizedText loadCategoryById(long id) {
        DBShopCategory categoryDB = daoSession
                .getDaoSession()
                .load(DBShopCategory.class, id);
        if (categoryDB == null) {
            return null;
        }

        return DBDataConverters.toOrderedText(categoryDB);
    }

    /**
     * An empty cache counts as not loaded, so a list with no entries leads to a new lookup on
     * every call.
     */
    @Override
    public Observable<List<OrderedLocalizedText>> fetchLocalizedTexts(final long version) {
        // check if category cache already initialized
        if (categoryCache != null && !categoryCache.isEmpty())
            return Observable.<List<OrderedLocalizedText>>just(categoryCache);

        // the server is asked unless no version was given and one is already stored
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Worked cases: version 0 with a stored version of 5 gives false, so the database
                // is used; version 0 with a stored version of 0 gives true; version 3 gives true
                // whatever is stored.
                return !(version <= 0 && getLongSetting(categoryCacheKey) > 0);
            }
        }).flatMap(new Func1<Boolean, Observable<List<OrderedLocalizedText>>>() {
            @Override
            public Observable<List<OrderedLocalizedText>> call(Boolean shouldFetchRemote) {
                // Without network the database is used even when the version asked for a server
                // fetch; the list read is kept as the cache once emitted.
                if (!shouldFetchRemote || !NetworkUtils.isNetworkAvailable()) {
                    return observeLocalCategories().doOnNext(new Action1<List<OrderedLocalizedText>>() {
                        @Override
                        public void call(List<OrderedLocalizedText> dbCategories) {
                            categoryCache = dbCategories;
                        }
                    });
                }
                // Recording 1 for a version of 0 keeps the stored value above 0, so the version
                // check above picks the database on the next call made without a version.
                return fetchRemoteCategories()
                        .doOnNext(new Action1<List<OrderedLocalizedText>>() {
                            @Override
                            public void call(List<OrderedLocalizedText> serverCategories) {
                                categoryCache = serverCategories;

                                // a version of 0 is stored as 1
                                putLongSetting(categoryCacheKey, version == 0 ? 1 : version);
                            }
                        })
                        .onErrorReturn(new Func1<Throwable, List<OrderedLocalizedText>>() {
                            @Override
                            public List<OrderedLocalizedText> call(Throwable throwable) {
                                // Catches errors from the request, the database insert and the
                                // doOnNext step, then serves whatever the database holds; the
                                // stored version is left unchanged.
                                categoryCache = queryLocalCategories();
                                return categoryCache;
                            }
                        });
            }
        });
    }

    @Override
    public Observable<List<OrderedLocalizedText>> getAll() {
        return null;
    }

    @Override
    public void saveLocalizedTexts(List<OrderedLocalizedText> list) {
        // Inserts first and then sorts the caller's list in place by its natural order; that same
        // list object becomes the cache, so later edits to it show up in fetch results.
        List<DBShopCategory> categories = DBDataConverters.convertList(list, false, DBDataConverters.TO_ENTITY);
        daoSession.insertAll(categories);
        Collections.sort(list);
        categoryCache = list;
    }

    @Override
    public Observable<List<OrderedLocalizedText>> saveAll(List<OrderedLocalizedText> list) {
        return null;
    }

    /**
     * Writes the unsorted reply to the database, then sorts the reply's list in place and emits
     * it. It neither updates categoryCache nor records a version; fetchLocalizedTexts does both.
     */
    public Observable<List<OrderedLocalizedText>> fetchRemoteCategories() {
        return settingService.fetchShopCategories().map(new Func1<CategoryListReply, List<OrderedLocalizedText>>() {
            @Override
            public List<OrderedLocalizedText> call(CategoryListReply categoryListReply) {
                List<DBShopCategory> categories = DBDataConverters.convertList(categoryListReply.categories, false, DBDataConverters.TO_ENTITY);
                daoSession.insertAll(categories);
                Collections.sort(categoryListReply.categories);
                return categoryListReply.categories;
            }
        });
    }

    /**
     * Wraps the database query so it runs on subscription rather than when the Observable is
     * built.
     */
    private Observable<List<OrderedLocalizedText>> observeLocalCategories() {
        return Observable.fromCallable((Callable<List<OrderedLocalizedText>>) new Func0<List<OrderedLocalizedText>>() {
            @Override
            public List<OrderedLocalizedText> call() {
                return queryLocalCategories();
            }
        });
    }

    /**
     * Sorting ascending on the ordering column gives database results the same order that sorted
     * server results have.
     */
    private List<OrderedLocalizedText> queryLocalCategories() {
        List<DBShopCategory> categories = daoSession.queryList(daoSession.queryBuilder(DBShopCategory.class)
                .orderAsc(DBShopCategoryDao.Properties.ordering)
                .build());
        return DBDataConverters.convertList(categories, false, DBDataConverters.TO_ORDERED_TEXT);
    }
}
