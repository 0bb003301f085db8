/*
 * Joins shop settings with the delivery cart list into OrderFilterParams. The forceRefresh flag
 * decides both where the carts come from and how long the stream lives: forced loads read remote
 * carts and end after one result, plain loads read local carts and keep emitting as either source
 * changes. The flag must be set before createObservable, which captures it.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderFilterParams;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Task that combines the shop settings with the delivery carts
 */
public class LoadDeliveryCartInfoTask extends BaseTask<OrderFilterParams> {

    /**
     * Its createObservable is called directly, so the settings come in without going through that
     * task's own scheduling.
     */
    private LoadSettingWithNotifyTask infoSource;

    /**
     * Shared instance whose remote flag is overwritten on every load.
     */
    private GetDeliveryCartsTask cartsTask;

    private boolean forceRefresh;

    public LoadDeliveryCartInfoTask(JobExecutor jobExecutor,
                                    SchedulerProvider schedulerProvider,
                                    LoadSettingWithNotifyTask infoSource,
                                    GetDeliveryCartsTask cartsTask) {
        super(jobExecutor, schedulerProvider);
        this.infoSource = infoSource;
        this.cartsTask = cartsTask;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected Observable<OrderFilterParams> createObservable() {
        // concatMap builds the inner combined stream only on subscription, using the flag value
        // captured here.
        return Observable.just(forceRefresh).concatMap(new Func1<Boolean, Observable<OrderFilterParams>>() {
            @Override
            public Observable<OrderFilterParams> call(Boolean force) {
                // Must run before cartsTask.createObservable below, because that call captures the
                // remote flag.
                cartsTask.setRemote(force);
                // combineLatest emits only after both settings and carts have emitted, then again
                // on each further emission from either.
                Observable<OrderFilterParams> infoObservable = Observable.combineLatest(infoSource.createObservable(),
                        cartsTask.createObservable(),
                        new Func2<ShopSettings, List<OrderCart>, OrderFilterParams>() {
                            @Override
                            public OrderFilterParams call(ShopSettings shopSettings, List<OrderCart> orderCarts) {
                                // Combine the settings and carts into OrderFilterParams
                                return new OrderFilterParams(shopSettings, orderCarts);
                            }
                        });

                // Only the forced refresh path applies take(1); the non-forced path returns the
                // combined stream unchanged.
                if(force) {
                    // take(1) completes after the first combined value and unsubscribes from both
                    // sources.
                    return infoObservable.take(1);
                } else {
                    return infoObservable;
                }
            }
        });
    }
}
