package com.ixtefen.android.ocha.framework.service.tax;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TaxChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.fee.FeeTaxSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.SyncKeys;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBTax;
import com.ixtefen.android.ocha.framework.db.model.DBTaxDao;
import com.ixtefen.android.ocha.framework.service.base.BaseDbService;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;
import rx.functions.Func1;

/**
 * Taxes and the service charge in the local database, synced with the server through
 * {@link TaxService}. A save goes to the server first; what it answers is stored.
 */
public class TaxRepositoryImpl extends BaseDbService implements TaxDataStore {

    private final TaxService service;

    public TaxRepositoryImpl(DbSession dbSession, EventBus communication, TaxService service) {
        super(dbSession, communication);
        this.service = service;
    }

    /**
     * The tax with that client id, or else the enabled tax with that name; null when none.
     */
    @Override
    public Observable<Tax> getById(final String id) {
        return Observable.fromCallable(new Callable<Tax>() {
            @Override
            public Tax call() {
                for (Tax tax : loadLocal(false)) {
                    if (tax.clientId != null && tax.clientId.equals(id)) {
                        return tax;
                    }
                }
                for (Tax tax : loadLocal(true)) {
                    if (tax.name != null && tax.name.equals(id)) {
                        return tax;
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<List<Tax>> getAll() {
        return local(true);
    }

    @Override
    public Observable<List<Tax>> saveAll(final List<Tax> taxes) {
        TaxService.TaxListRequest request = new TaxService.TaxListRequest();
        request.taxes = taxes;
        return NetworkUtils.wrapRequest(service.createOrUpdateTaxes(request))
                .map(new Func1<TaxService.TaxListReply, List<Tax>>() {
                    @Override
                    public List<Tax> call(TaxService.TaxListReply reply) {
                        saveSyncChanges(reply);
                        List<Tax> saved = reply == null || reply.taxes == null ? taxes : reply.taxes;
                        daoSession.insertAll(DBDataConverters.convert(saved, false, DBDataConverters.TAX_TO_DB));
                        return saved;
                    }
                });
    }

    /**
     * The first enabled tax or VAT, or null.
     */
    @Override
    public Observable<Tax> getTax() {
        return Observable.fromCallable(new Callable<Tax>() {
            @Override
            public Tax call() {
                for (Tax tax : loadLocal(true)) {
                    if (tax.isNormalOrVat()) {
                        return tax;
                    }
                }
                return null;
            }
        });
    }

    @Override
    public Observable<Tax> addTax(Tax tax) {
        return saveOne(tax);
    }

    /**
     * The shop's service charge; a shop that has none gets an inactive one of 0 % to edit.
     */
    @Override
    public Observable<Tax> getDefaultTax() {
        return Observable.fromCallable(new Callable<Tax>() {
            @Override
            public Tax call() {
                return loadServiceCharge();
            }
        });
    }

    @Override
    public Observable<Tax> updateTax(Tax tax) {
        return saveOne(tax);
    }

    /**
     * The enabled taxes and VATs, active or not, by name.
     */
    @Override
    public Observable<List<Tax>> getTaxList() {
        return Observable.fromCallable(new Callable<List<Tax>>() {
            @Override
            public List<Tax> call() {
                List<Tax> result = new ArrayList<>();
                for (Tax tax : loadLocal(true)) {
                    if (tax.isNormalOrVat()) {
                        result.add(tax);
                    }
                }
                return result;
            }
        });
    }

    /**
     * The enabled, active taxes and VATs.
     */
    @Override
    public Observable<List<Tax>> getActiveTaxList() {
        return getTaxList().map(new Func1<List<Tax>, List<Tax>>() {
            @Override
            public List<Tax> call(List<Tax> taxes) {
                List<Tax> result = new ArrayList<>();
                for (Tax tax : taxes) {
                    if (tax.isActive) {
                        result.add(tax);
                    }
                }
                return result;
            }
        });
    }

    /**
     * The service charge, the active taxes added on top of the price and the active taxes
     * included in it. inclusive is left to the caller, which knows the shop's VAT registration.
     */
    @Override
    public Observable<FeeTaxSettings> loadTaxInfo() {
        return Observable.fromCallable(new Callable<FeeTaxSettings>() {
            @Override
            public FeeTaxSettings call() {
                FeeTaxSettings settings = new FeeTaxSettings();
                settings.tax = loadServiceCharge();
                settings.activeTaxes = new ArrayList<>();
                settings.pendingTaxes = new ArrayList<>();
                for (Tax tax : loadLocal(true)) {
                    if (!tax.isActive || !tax.isNormalOrVat()) {
                        continue;
                    }
                    if (tax.getPriceType() == TaxPriceType.PRICE_INCLUDED) {
                        settings.pendingTaxes.add(tax);
                    } else {
                        settings.activeTaxes.add(tax);
                    }
                }
                return settings;
            }
        });
    }

    /**
     * loadTaxInfo, then again after every added or updated tax.
     */
    @Override
    public Observable<FeeTaxSettings> loadTaxInfoAndNotify() {
        Observable<Object> changes = Observable.create(new Action1<Emitter<Object>>() {
            @Override
            public void call(final Emitter<Object> emitter) {
                final Subscription subscription = communication.subscribe(TaxChangedEvent.class, new Subscriber<TaxChangedEvent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TaxChangedEvent event) {
                        emitter.onNext(event);
                    }
                });
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        communication.unsubscribe(TaxChangedEvent.class, subscription);
                    }
                });
            }
        }, Emitter.BackpressureMode.LATEST);
        return Observable.concat(loadTaxInfo(), changes.concatMap(new Func1<Object, Observable<FeeTaxSettings>>() {
            @Override
            public Observable<FeeTaxSettings> call(Object event) {
                return loadTaxInfo();
            }
        }));
    }

    /**
     * Stores the taxes changed on the server since the stored tax version, then gives every
     * stored tax, enabled or not. Offline, or when the server fails, the stored ones.
     */
    @Override
    public Observable<List<Tax>> getTaxListAll() {
        if (!NetworkUtils.isNetworkAvailable()) {
            return local(false);
        }
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                return getLongSetting(SyncKeys.SyncType.TAX);
            }
        }).flatMap(new Func1<Long, Observable<TaxService.TaxVersionReply>>() {
            @Override
            public Observable<TaxService.TaxVersionReply> call(Long version) {
                TaxService.TaxVersionRequest request = new TaxService.TaxVersionRequest();
                request.taxVersion = version;
                return NetworkUtils.wrapRequest(service.getTaxes(request));
            }
        }).map(new Func1<TaxService.TaxVersionReply, List<Tax>>() {
            @Override
            public List<Tax> call(TaxService.TaxVersionReply reply) {
                if (reply != null) {
                    if (reply.taxes != null) {
                        daoSession.insertAll(DBDataConverters.convert(reply.taxes, false, DBDataConverters.TAX_TO_DB));
                    }
                    putLongSetting(SyncKeys.SyncType.TAX, reply.taxVersion);
                }
                return loadLocal(false);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<List<Tax>>>() {
            @Override
            public Observable<List<Tax>> call(Throwable throwable) {
                AppLog.logException(throwable);
                return local(false);
            }
        });
    }

    private Observable<Tax> saveOne(final Tax tax) {
        return saveAll(Collections.singletonList(tax)).map(new Func1<List<Tax>, Tax>() {
            @Override
            public Tax call(List<Tax> saved) {
                for (Tax one : saved) {
                    if (one.clientId != null && one.clientId.equals(tax.clientId)) {
                        return one;
                    }
                }
                return saved.isEmpty() ? null : saved.get(0);
            }
        });
    }

    private Tax loadServiceCharge() {
        for (Tax tax : loadLocal(true)) {
            if (tax.isServiceCharge()) {
                return tax;
            }
        }
        Tax serviceCharge = new Tax();
        serviceCharge.taxType = TaxType.TAX_SERVICE_CHARGE.id;
        serviceCharge.isActive = false;
        serviceCharge.percent = BigDecimal.ZERO;
        serviceCharge.setPriceType(TaxPriceType.PRICE_ADD);
        return serviceCharge;
    }

    private Observable<List<Tax>> local(final boolean enabledOnly) {
        return Observable.fromCallable(new Callable<List<Tax>>() {
            @Override
            public List<Tax> call() {
                return loadLocal(enabledOnly);
            }
        });
    }

    private List<Tax> loadLocal(boolean enabledOnly) {
        org.greenrobot.greendao.query.QueryBuilder<DBTax> builder = daoSession.queryBuilder(DBTax.class);
        if (enabledOnly) {
            builder.where(DBTaxDao.Properties.Enabled.eq(true));
        }
        List<DBTax> rows = builder.orderAsc(DBTaxDao.Properties.Name).list();
        return DBDataConverters.convert(rows, false, DBDataConverters.TAX_FROM_DB);
    }
}
