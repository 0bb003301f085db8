/*
 * Loads the local delivery carts only when the cached shop settings show foody ordering as active.
 * It reads the first cached settings value, then either defers to the repository's cart list or
 * emits a single null list.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class LoadDeliveryCartsTask extends BaseTask<List<OrderCart>> {

    private DeliveryCartRepository repository;
    private ShopSettingDataStore cartSource;

    public LoadDeliveryCartsTask(JobExecutor jobExecutor, SchedulerProvider schedulerProvider, DeliveryCartRepository repository, ShopSettingDataStore cartSource) {
        super(jobExecutor, schedulerProvider);
        this.repository = repository;
        this.cartSource = cartSource;

    }

    @Override
    public Observable<List<OrderCart>> createObservable() {
        // take(1) uses only the first cached settings value, so later settings changes do not
        // re-run the check.
        return cartSource.getCachedShopSettings().take(1).flatMap(new Func1<ShopSettings, Observable<List<OrderCart>>>() {
            @Override
            public Observable<List<OrderCart>> call(ShopSettings shopSettings) {
                // The permission check decides per subscription; when it passes, every list
                // emitted by the repository is passed on.
                if (FoodyPermissions.isFoodyOrderingActive(shopSettings)) {
                    return repository.getCarts();
                } else {
                    // A null list is emitted rather than an empty one, so subscribers must check
                    // for null.
                    return Observable.just((List<OrderCart>) null);
                }
            }
        });
    }
}
