/*
 * Presenter for the takeaway screen that runs three injected tasks and forwards their results to a
 * BillSummaryView. submitTakeaway returns to the view at once unless the queue number changed; in
 * that case it runs the count-orders task behind a loading indicator. loadCartSummary turns shop
 * settings into the NOW-blocked flag, and loadDeliveryProviders hands over the provider list.
 * unsubscribeAll cancels all three tasks before the base cleanup.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CountOrdersTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig.EnumValue;
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.List;

import rx.Subscriber;

public class TakeawayPresenter extends BasePresenter<BillSummaryView> {

    CountOrdersTask takeawayInteractor;
    LoadSettingWithNotifyTask cartSummaryInteractor;
    LoadDeliveryProviderTask deliveryProviderInteractor;

    public TakeawayPresenter(BillSummaryView revenueView) {
        super(revenueView);
    }

    /**
     * With false, view.reload runs immediately. With true, reload waits for the task's result, and
     * on error the loading view is only hidden, so the screen stays open.
     */
    public void submitTakeaway(boolean updateQueueNumber) {
        if (!updateQueueNumber) {
            view.reload();
            return;
        }
        view.showLoading(true);
        takeawayInteractor.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showLoading(false);
            }

            @Override
            public void onNext(Object o) {
                onSubmitResult((Integer) o);
            }

            // The emitted Integer is ignored; only its arrival triggers reload.
            public void onSubmitResult(Integer queueNoResult) {
                view.showLoading(false);
                view.reload();
            }
        });
    }

    public void loadCartSummary() {
        cartSummaryInteractor.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
                onSettingsLoaded((ShopSettings) o);
            }

            // A null settings object is skipped. Otherwise NOW is blocked exactly when
            // isFoodyOrderingActive returns true for these settings.
            public void onSettingsLoaded(ShopSettings shopSettings) {
                if(shopSettings != null) {
                    view.setDeliveryNowBlocked(FoodyPermissions.isFoodyOrderingActive(shopSettings));
                }
            }
        });
    }

    /**
     * Only onNext is overridden on the ViewSubscriber, and a null provider list is skipped without
     * calling the view.
     */
    public void loadDeliveryProviders() {
        deliveryProviderInteractor.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object o) {
                onProvidersLoaded((List<EnumValue>) o);
            }

            public void onProvidersLoaded(List<EnumValue> deliveryProviders) {
                if(deliveryProviders != null) {
                    view.showDeliveryProviders(deliveryProviders);
                }
            }
        });
    }

    /**
     * Each task field must already be injected, or the cancel calls throw before
     * super.unsubscribeAll runs.
     */
    @Override
    public void unsubscribeAll() {
        takeawayInteractor.cancel();
        cartSummaryInteractor.cancel();
        deliveryProviderInteractor.cancel();
        super.unsubscribeAll();
    }
}
