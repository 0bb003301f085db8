/*
 * Static setters that give an ExtendAlertPresenter its collaborators by writing its
 * package-private fields directly, one field per method and with no checks. They can be called in
 * any order. However, each presenter method reads its fields as soon as it runs, so every field a
 * method uses must be set before that method is called; a field that is never set stays null.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.ActiveSubscriptionInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractor;

public final class ExtendAlertPresenterInjector {

    /**
     * logout needs both this task and the cookie jar, which it clears after each emitted state.
     */
    public static void setLogoutTask(ExtendAlertPresenter instance, LogoutTask logoutTask) {
        instance.logoutTask = logoutTask;
    }

    public static void setCookieJar(ExtendAlertPresenter instance, ClearableCookieJar cookieJar) {
        instance.cookieJar = cookieJar;
    }

    public static void setPaymentUseCase(ExtendAlertPresenter instance, SubscriptionWithRentalInteractor paymentUseCase) {
        instance.paymentUseCase = paymentUseCase;
    }

    public static void setPurchaseUseCase(ExtendAlertPresenter instance, ActivatePosMallInteractor purchaseUseCase) {
        instance.purchaseUseCase = purchaseUseCase;
    }

    public static void setExtendUseCase(ExtendAlertPresenter instance, ActiveSubscriptionInteractor extendUseCase) {
        instance.extendUseCase = extendUseCase;
    }

    public static void setBillingStatusUseCase(ExtendAlertPresenter instance, SubscriptionUpdateInteractor billingStatusUseCase) {
        instance.billingStatusUseCase = billingStatusUseCase;
    }

    public static void setSubscriptionInfoUseCase(ExtendAlertPresenter instance, LoadSettingWithNotifyTask subscriptionInfoUseCase) {
        instance.subscriptionInfoUseCase = subscriptionInfoUseCase;
    }

}
