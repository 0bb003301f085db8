/*
 * Serves product categories as LocalizedText items from a local greenDAO table, refreshing them
 * from SettingRequest.fetchProductCategories when the stored category version calls for it.
 * fetchSoundSettings is the main entry: it answers from an in-memory list, the database or the
 * server, and each of those paths leaves its result in cachedCategories. A long setting under
 * versionKey records that a server fetch succeeded, and lists come back in ascending ordering.
 * getById reads a single category by key straight from the database.
 */
package com.ixtefen.android.ocha.framework.service.setting.commondata;

import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBProductCategory;
import com.ixtefen.android.ocha.framework.db.model.DBProductCategoryDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoriesReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class ProductCategoryService extends BaseDbService implements SoundDeliveryStore {


    private SettingRequest settings;
    /**
     * Setting key for the last fetched category version; a stored value above zero means a server
     * fetch once succeeded.
     */
    private final String versionKey = "COMMON_DATA_" + CommonDataVersionType.VER_PRODUCT_CATEGORY.id;
    public ProductCategoryService(DbSession daoSession, SettingRequest settings) {
        super(daoSession, null);
        this.settings = settings;
    }

    @Override
    public Observable<LocalizedText> getById(final Long categoryId) {
        return Observable.fromCallable(new Callable<LocalizedText>() {
            @Override
            public LocalizedText call() throws Exception {
                return readProductCategory(categoryId);
            }
        });
    }
    private LocalizedText readProductCategory(long categoryId) {
        final DBProductCategory productCategory = daoSession.getDaoSession().load(DBProductCategory.class, categoryId);
        if (productCategory == null) {
            return null;
        }
        return DBDataConverters.convert(productCategory);
    }

    /**
     * Once this is non-empty, fetchSoundSettings returns it when no version is requested; a
     * requested version still goes to the server.
     */
    private List<LocalizedText> cachedCategories;

    @Override
    public Observable<List<LocalizedText>> fetchSoundSettings(final long version) {
        // The shortcut needs a non-empty list, so an empty read does not count and the next
        // unversioned call goes back to the version check. Example: version 0 after a successful
        // load returns the cached list without touching the database; version 3 skips the cache.
        if (version <= 0 && cachedCategories != null && !cachedCategories.isEmpty()) {
            return Observable.just(cachedCategories);
        }
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // no version requested and one already stored: local data is enough
                return version <= 0 && getLongSetting(versionKey) > 0;
            }
        }).flatMap(new Func1<Boolean, Observable<List<LocalizedText>>>() {
            @Override
            public Observable<List<LocalizedText>> call(Boolean notNeedToFetch) {
                // Network state and the stored version are checked at subscription; offline, the
                // database is read even when a version is requested.
                if (!notNeedToFetch && NetworkUtils.isNetworkAvailable()) {
                    return fetchProductCategoriesRemote()
                            .doOnNext(new Action1<List<LocalizedText>>() {
                                @Override
                                public void call(List<LocalizedText> categories) {
                                    // Sorts the list in place by ascending ordering before it is
                                    // cached. Example: orderings 3, 1, 2 become 1, 2, 3.
                                    Collections.sort(categories, new Comparator<LocalizedText>() {
                                        @Override
                                        public int compare(LocalizedText first, LocalizedText second) {
                                            return first.ordering - second.ordering;
                                        }
                                    });
                                    cachedCategories = categories;
                                    // Set only after the reply was saved and read back; 0 is
                                    // stored as 1 so a later unversioned call reads locally.
                                    putLongSetting(versionKey, version == 0 ? 1l : version);
                                }
                            })
                            .onErrorReturn(new Func1<Throwable, List<LocalizedText>>() {
                                @Override
                                public List<LocalizedText> call(Throwable throwable) {
                                    // A failed fetch or save falls back to the database rows,
                                    // which also replace the in-memory list; the version setting
                                    // is not written.
                                    cachedCategories = readProductCategoriesFromDb();
                                    return cachedCategories;
                                }
                            });
                }
                // The local read also refreshes the in-memory list, so the shortcut above can
                // serve the next unversioned call.
                return queryProductCategories().doOnNext(new Action1<List<LocalizedText>>() {
                    @Override
                    public void call(List<LocalizedText> localizedTexts) {
                        cachedCategories = localizedTexts;
                    }
                });
            }
        });
    }

    @Override
    public void saveSoundSettings(List<LocalizedText> categories) {
        // The in-memory list becomes the caller's list in the caller's order, not a database
        // re-read, and versionKey is untouched.
        daoSession.insertAll(DBDataConverters.convert(categories, false, DBDataConverters.PRODUCT_CATEGORY_TO_DB));
        cachedCategories = categories;
    }

    private Observable<List<LocalizedText>> fetchProductCategoriesRemote() {
        return settings
                .fetchProductCategories().map(
                        new Func1<CategoriesReply, List<LocalizedText>>() {
                            @Override
                            public List<LocalizedText> call(CategoriesReply reply) {
                                // Inserts the reply's categories and answers with a read of the
                                // whole table in ordering order, not with the reply's own list.
                                return replaceProductCategories(reply.categories, false);
                            }
                        });
    }

    private Observable<List<LocalizedText>> queryProductCategories() {
        return Observable.fromCallable(new Func0<List<LocalizedText>>() {
            @Override
            public List<LocalizedText> call() {
                return readProductCategoriesFromDb();
            }
        });
    }

    /**
     * clean is passed to the converter unchanged; the result is read back from the table rather
     * than taken from itemList.
     */
    private List<LocalizedText> replaceProductCategories(List<LocalizedText> itemList, boolean clean) {
        daoSession.insertAll(DBDataConverters.convert(itemList, clean, DBDataConverters.PRODUCT_CATEGORY_TO_DB));
        return readProductCategoriesFromDb();
    }

    private List<LocalizedText> readProductCategoriesFromDb() {
        // Ascending by the ordering column, which is the order every database-backed path of
        // fetchSoundSettings returns.
        return DBDataConverters.convert(daoSession.queryList(daoSession.queryBuilder(DBProductCategory.class).orderAsc(DBProductCategoryDao.Properties.ordering).build()), false, DBDataConverters.DB_TO_PRODUCT_CATEGORY);
    }

    @Override
    public Observable<List<LocalizedText>> getAll() {
        return null;
    }

    @Override
    public Observable<List<LocalizedText>> saveAll(List<LocalizedText> categories) {
        return null;
    }

}
