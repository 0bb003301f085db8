/*
 * Presenter behind the subscription alert screen: each public method starts one use case, casts
 * the value it emits and turns the outcome into calls on the BillingView, mostly setLoading,
 * hideLoading and onPurchaseResult. Purchases reported by the store are checked in verifyPurchases
 * through purchaseUseCase. queryPurchaseStatus, requestExtend and checkPaymentStatus ask the
 * server for the current subscription or device state instead. The collaborator fields are
 * package-private and are assigned from outside after construction, so each stays null until it is
 * injected. unsubscribeAll cancels every use case the presenter can start.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.ActiveSubscriptionInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;

import java.util.List;

public class ExtendAlertPresenter extends BasePresenter<BillingView> {



    /**
     * Emits the device record (ImsDeviceData) that requestExtend reads.
     */
    ActiveSubscriptionInteractor extendUseCase;

    /**
     * Is given a purchase token, order id and SKU through setPurchaseData before it is subscribed,
     * and emits the resulting subscription record.
     */
    ActivatePosMallInteractor purchaseUseCase;

    /**
     * Cleared for every state the logout task emits, before the view is told which screen comes
     * next.
     */
    ClearableCookieJar cookieJar;

    /**
     * Emits a SubscriptionV2Data for queryPurchaseStatus, the server-side check used when the
     * store gives nothing to verify.
     */
    SubscriptionUpdateInteractor billingStatusUseCase;

    /**
     * Emits the ShopSettings whose shop profile name the alert shows.
     */
    LoadSettingWithNotifyTask subscriptionInfoUseCase;

    /**
     * Run with setKicked(false) from logout.
     */
    LogoutTask logoutTask;

    /**
     * Emits a pair: the first item is the account subscription and the second is the device rental
     * record.
     */
    SubscriptionWithRentalInteractor paymentUseCase;

    public ExtendAlertPresenter(BillingView view) {
        super(view);
    }

    public void loadSubscriptionInfo() {
        subscriptionInfoUseCase.subscribe(new ViewSubscriber() {
            @Override
            public void onNext(Object data) {
                onShopSettings((ShopSettings) data);
            }

            public void onShopSettings(final ShopSettings shopSettings) {
                view.onPurchaseInfo(shopSettings);
            }
        });
    }

    /**
     * type follows the screen's subscriptionType: 0 checks the subscription half of the pair and 1
     * checks the device half. setLoading(true) is called only when the checked record is neither
     * in effect nor in warning. A null pair or a null half reports nothing, and errors are only
     * logged.
     */
    public void checkPaymentStatus(final int type) {
        paymentUseCase.subscribeReplacing(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object object) {
                handlePaymentResult((FirstSecondPair<SubscriptionV2Data, ImsDeviceData>) object);
            }

            public void handlePaymentResult(FirstSecondPair<SubscriptionV2Data, ImsDeviceData> paymentResult) {

                if (paymentResult != null) {
                    // Example: for type 0, a subscription with isInEffect() false and
                    // isInWarning() false gives true and false, so the test below passes and
                    // setLoading(true) is called. If isInWarning() were true, the call would be
                    // skipped.
                    boolean isSubscriptionNotEffect = (type == 0 && paymentResult.first != null && !paymentResult.first.isInEffect());
                    boolean isSubscriptionInWarning = (type == 0 && paymentResult.first != null && paymentResult.first.isInWarning());
                    boolean isDeviceNotEffect = (type == 1 && paymentResult.second != null && !paymentResult.second.isInEffect());
                    boolean isDeviceInWarning = (type == 1 && paymentResult.second != null && paymentResult.second.isInWarning());
                    if ((((type == 0 || type == 2) && isSubscriptionNotEffect  && !isSubscriptionInWarning) || (type == 1 && isDeviceNotEffect && !isDeviceInWarning))) {
                        view.setLoading(true);
                    }
                }
            }
        }, true);
    }

    /**
     * Shows the spinner and asks the server to extend. The returned device record is mapped as
     * follows: null or in effect gives setLoading(false), and anything else gives
     * setLoading(true). Errors also end in setLoading(false) after the spinner is hidden.
     */
    public void requestExtend() {
        view.showLoading();
        extendUseCase.subscribeReplacing(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.hideLoading();
                view.setLoading(false);
            }

            @Override
            public void onNext(Object object) {
                handleDeviceData((ImsDeviceData) object);
            }

            public void handleDeviceData(ImsDeviceData data) {
                view.hideLoading();
                if (data == null || data.isInEffect()) {
                    view.setLoading(false);
                } else {
                    view.setLoading(true);
                }
            }
        }, true);
    }

    /**
     * Same shape as requestExtend but reads a SubscriptionV2Data. It is the fallback when the
     * store returns no purchases or billing is unavailable.
     */
    public void queryPurchaseStatus() {
        view.showLoading();
        billingStatusUseCase.subscribeReplacing(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.hideLoading();
                view.setLoading(false);
            }

            @Override
            public void onNext(Object object) {
                handleSubscriptionV2((SubscriptionV2Data) object);
            }

            public void handleSubscriptionV2(SubscriptionV2Data data) {
                view.hideLoading();
                if (data == null || data.isInEffect()) {
                    view.setLoading(false);
                } else {
                    view.setLoading(true);
                }
            }
        }, true);
    }

    public void verifyPurchases(List<com.android.billingclient.api.Purchase> purchases) {
        // With nothing from the store, the screen is reset and the server is asked directly;
        // queryPurchaseStatus shows its own spinner.
        if (purchases == null || purchases.isEmpty()) {
            view.setLoading(false);
            view.hideLoading();
            queryPurchaseStatus();
            return;
        }

        // just send one purchase for verify
        final com.android.billingclient.api.Purchase purchase = purchases.get(0);

        // A purchase is verified only when it carries a single SKU. A null list returns silently,
        // and more than one SKU reports setLoading(false) without contacting the server.
        List<String> skuList = purchase.getSkus();
        if (skuList == null) {
            AppLogger.INSTANCE.debug("ExtendAlertPresenter", "sendPurchaseData, skuList is null");
            return;
        }
        if (skuList.size() > 1) {
            view.setLoading(false);
            AppLogger.INSTANCE.debug("ExtendAlertPresenter", "sendPurchaseData, sku size: " + skuList.size() + ", sku: " + skuList);
            return;
        }
        final String sku = skuList.get(0);
        purchaseUseCase.setPurchaseData(purchase.getPurchaseToken(), purchase.getOrderId(), sku);
        purchaseUseCase.subscribeReplacing(new ViewSubscriber(view) {
            @Override
            public void onNext(Object object) {
                handlePurchaseResult((SubscriptionV2Data) object);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.hideLoading();
                view.setLoading(false);
            }

            // Runs the base ViewSubscriber onNext first. A non-null result is then passed to the
            // view together with the verified purchase, and the view decides whether to consume
            // it; a null result reports setLoading(false).
            public void handlePurchaseResult(SubscriptionV2Data result) {
                super.onNext(result);
                if (result != null) {
                    view.onPurchaseResult(result, purchase);
                } else {
                    view.setLoading(false);
                }
            }
        }, true);
        view.showLoading();
    }

    /**
     * Logs out as a normal, non-kicked session; the emitted state picks the next screen.
     */
    public void logout() {
        logoutTask.setKicked(false);
        logoutTask.subscribe(new rx.Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                MessageHelper.showToast(ErrorMessages.getErrorMessage(throwable));
            }

            @Override
            public void onNext(Object object) {
                handleLogoutState((LogoutTask.LogoutState) object);
            }

            public void handleLogoutState(LogoutTask.LogoutState state) {
                // Cookies are cleared for any emitted state, and states other than the two below
                // do nothing more. On error only a toast is shown, so the cookies are kept.
                cookieJar.clear();
                if (state == LogoutTask.LogoutState.LOGOUT_TO_CHAINSTORE) {
                    view.showSubscribe();
                } else if (state == LogoutTask.LogoutState.LOGOUT_TO_SPLASH) {
                    view.hideSubscribe();
                }
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        logoutTask.cancel();
        paymentUseCase.cancel();
        extendUseCase.cancel();
        subscriptionInfoUseCase.cancel();
        billingStatusUseCase.cancel();
        purchaseUseCase.cancel();
    }

}
