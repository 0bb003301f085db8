/*
 * Keeps the local table of extra fees in step with the server. Reads go through loadFromDb, which
 * returns only enabled fees sorted by name. A sync fetches fees using the stored version, inserts
 * them, saves the new version, reloads from the database and posts the list as a TaxListEvent. The
 * observeEvents stream, which getExtraFees and getActiveExtraFees append after their first list,
 * re-emits those posts. Saving sends fees to the server, merges the server's copies into the local
 * objects, stores them and reloads from the database.
 */
package com.ixtefen.android.ocha.framework.service.extrafee;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TaxListEvent;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.DBExtraFee;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeListResponse;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeVersionedList;
import com.ixtefen.android.ocha.framework.utils.DBUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.rx.RxQuery;

import rx.Emitter;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;
import rx.Subscriber;

/**
 * Extra fees are stored in the DBExtraFee table through DBExtraFeeDao properties, and the local
 * database is the source for every list returned.
 */
public class ExtraFeeRepositoryImpl extends BaseDbService implements ExtraFeeRepository {
    /**
     * Built once in the constructor and reused by every loadFromDb call.
     */
    private RxQuery<DBExtraFee> visibleFeesQuery;
    private ExtraFeeApi api;

    @Override
    public Observable<ExtraFee> getById(String clientId) {
        return findByClientId(clientId);
    }

    public ExtraFeeRepositoryImpl(DbSession dbSession, EventBus eventBus, ExtraFeeApi extraFeeApi) {
        super(dbSession, eventBus);
        // Enabled extra fees, sorted by name.
        this.visibleFeesQuery = this.daoSession.queryBuilder(DBExtraFee.class)
                .orderAsc(new Property[]{DBExtraFeeDao.Properties.name}).where(DBExtraFeeDao.Properties.enabled.eq(Boolean.valueOf(true)), new WhereCondition[0]).rx();
        this.api = extraFeeApi;
    }

    public Observable<ExtraFee> findByClientId(String clientId) {
        // Uses unique(), so it emits a single entity rather than a list.
        return this.daoSession.queryBuilder(DBExtraFee.class).where(DBExtraFeeDao.Properties.clientId.eq((Object) clientId), new WhereCondition[0]).rx().unique().map(new Func1<DBExtraFee, ExtraFee>() {
            @Override
            public ExtraFee call(DBExtraFee extraFee) {
                return DBDataConverters.toDomain(extraFee);
            }
        });
    }

    @Override
    public Observable<List<ExtraFee>> getAll() {
        // When offline, the server is skipped and only the database is read.
        if (NetworkUtils.isNetworkAvailable()) {
            // Any sync failure, which getExtraFeesForSync logs and rethrows, becomes a database
            // read, so callers still get a list.
            return getExtraFeesForSync().onErrorResumeNext(new Func1<Throwable, Observable<List<ExtraFee>>>() {
                @Override
                public Observable<List<ExtraFee>> call(Throwable error) {
                    return ExtraFeeRepositoryImpl.this.loadFromDb();
                }
            });
        }
        return loadFromDb();
    }

    @Override
    public Observable<List<ExtraFee>> getExtraFees() {
        // observeEvents never completes, so the stream emits the getAll result once and then every
        // later posted list, until it is unsubscribed.
        return Observable.concat(getAll(), observeEvents());
    }

    @Override
    public Observable<List<ExtraFee>> getActiveExtraFees() {
        // Same as getExtraFees, but starts from the database without contacting the server.
        return Observable.concat(loadFromDb(), observeEvents());
    }

    private Observable<List<ExtraFee>> observeEvents() {
        // BUFFER queues posted lists when the subscriber falls behind, so none are dropped.
        return Observable.create(new Action1<Emitter<List<ExtraFee>>>() {
            @Override
            public void call(final Emitter<List<ExtraFee>> emitter) {
                final Subscription subscription = ExtraFeeRepositoryImpl.this.communication.subscribe(TaxListEvent.class, new Subscriber<TaxListEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }

                    @Override
                    public void onNext(TaxListEvent taxListEvent) {
                        // Events with null data are skipped rather than sent downstream as null.
                        if (taxListEvent.data != null) {
                            emitter.onNext((List) taxListEvent.data);
                        }
                    }
                });
                // Removes the bus subscription when downstream unsubscribes; without this, each
                // stream would stay registered on the bus.
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {
                        ExtraFeeRepositoryImpl.this.communication.unsubscribe(TaxListEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<List<ExtraFee>> getExtraFeesForSync() {
        // The stored EXTRA_FEE version is sent, and the version in the response replaces it.
        return this.api.fetchExtraFees(getLongSetting(SyncKeys.SyncType.EXTRA_FEE)).flatMap(new Func1<ExtraFeeVersionedList, Observable<List<ExtraFee>>>() {
            @Override
            public Observable<List<ExtraFee>> call(ExtraFeeVersionedList extraFeeVersionedList) {
                if (extraFeeVersionedList != null) {
                    if (extraFeeVersionedList.extraFees != null) {
                        AppLog.logDebug("load extra fees: %d", extraFeeVersionedList.extraFees.size());
                        ExtraFeeRepositoryImpl.this.daoSession.insertAll(DBDataConverters.mapList(extraFeeVersionedList.extraFees, false, DBDataConverters.DB_CONVERTER));
                    }
                    // The version is saved even when the response contains no fees.
                    ExtraFeeRepositoryImpl.this.putLongSetting(SyncKeys.SyncType.EXTRA_FEE, extraFeeVersionedList.extraFeeVersion);
                }
                return ExtraFeeRepositoryImpl.this.loadFromDb();
            }
        }).map(new Func1<List<ExtraFee>, List<ExtraFee>>() {
            @Override
            public List<ExtraFee> call(List<ExtraFee> list) {
                // Posting here is what feeds lists to open observeEvents streams.
                ExtraFeeRepositoryImpl.this.communication.post(new TaxListEvent(list));
                return list;
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<ExtraFee>>>() {
            @Override
            public Observable<List<ExtraFee>> call(Throwable error) {
                // Logs the error and passes it on unchanged.
                AppLog.logException(error);
                return Observable.error(error);
            }
        });
    }

    @Override
    public Observable<List<ExtraFee>> getExtraFeesByName(String name) {
        // The same name column is passed for both column arguments.
        return DBUtils.queryByNameFilter(this.daoSession.getDaoSession().getExtraFeeDao(), DBExtraFeeDao.Properties.name.columnName, DBExtraFeeDao.Properties.name.columnName, name).map(new Func1<List<DBExtraFee>, List<ExtraFee>>() {
            @Override
            public List<ExtraFee> call(List<DBExtraFee> list) {
                return DBDataConverters.convertList(list, false, DBDataConverters.DOMAIN_CONVERTER);
            }
        });
    }

    private Observable<List<ExtraFee>> loadFromDb() {
        return this.visibleFeesQuery.list().map(new Func1<List<DBExtraFee>, List<ExtraFee>>() {
            @Override
            public List<ExtraFee> call(List<DBExtraFee> list) {
                return DBDataConverters.mapList(list, false, DBDataConverters.DOMAIN_CONVERTER);
            }
        });
    }

    @Override
    public Observable<List<ExtraFee>> saveAll(List<ExtraFee> list) {
        return pushExtraFees(list);
    }

    private Observable<List<ExtraFee>> pushExtraFees(final List<ExtraFee> list) {
        return this.api.createOrUpdateExtraFees(list).flatMap(new Func1<ExtraFeeListResponse, Observable<List<ExtraFee>>>() {
            @Override
            public Observable<List<ExtraFee>> call(ExtraFeeListResponse extraFeeListResponse) {
                // A null response completes with no list emitted.
                if (extraFeeListResponse != null) {
                    List<ExtraFee> savedFees = extraFeeListResponse.extraFees;
                    ExtraFeeRepositoryImpl.this.saveSyncChanges(extraFeeListResponse);
                    // The merge result is not returned; the emitted list is reloaded from the
                    // database, so it contains only enabled fees.
                    ExtraFeeRepositoryImpl.this.mergeExtraFees(list, savedFees);
                    return ExtraFeeRepositoryImpl.this.loadFromDb();
                }
                return Observable.empty();
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<ExtraFee>>>() {
            @Override
            public Observable<List<ExtraFee>> call(Throwable error) {
                AppLog.logException(error);
                return Observable.error(error);
            }
        });
    }

    // Applies the server's copies onto the local fees with the same client id and stores them.
    private List<ExtraFee> mergeExtraFees(List<ExtraFee> localFees, List<ExtraFee> serverFees) {
        // With no server list, nothing is written to the database.
        if (serverFees == null) {
            return new ArrayList<ExtraFee>();
        }
        HashMap hashMap = new HashMap();
        // If two local fees share a clientId, the later one wins.
        for (ExtraFee extraFee : localFees) {
            hashMap.put(extraFee.clientId, extraFee);
        }
        List arrayList = new ArrayList(serverFees.size());
        for (ExtraFee serverFee : serverFees) {
            ExtraFee localFee = (ExtraFee) hashMap.get(serverFee.clientId);
            // Only fees present in both lists are stored. For example, local A and B with server B
            // and C stores only B, updated from the server's copy.
            if (localFee != null) {
                localFee.updateFrom(serverFee);
                arrayList.add(localFee);
            }
        }
        this.daoSession.insertAll(DBDataConverters.convertList(arrayList, false, DBDataConverters.DB_CONVERTER));
        return arrayList;
    }
}
