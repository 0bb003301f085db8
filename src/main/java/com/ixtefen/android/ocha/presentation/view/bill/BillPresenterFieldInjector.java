/*
 * Static helpers that each store one task object into a package-visible field of a BillPresenter,
 * so injection code can fill the presenter after it is built rather than through its constructor.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;

public final class BillPresenterFieldInjector {

    public static void injectCartTaskInteractor(BillPresenter instance, ObserveStagingCartTask cartTaskInteractor) {
        instance.loadCartsTask = cartTaskInteractor;
    }

    /**
     * Stores the kitchen-print cart task in billTask. The field written is the one in the
     * assignment, whatever the method and parameter names say.
     */
    public static void injectOrderInteractor(BillPresenter instance, KitchenPrintCartTask orderInteractor) {
        instance.billTask = orderInteractor;
    }

    public static void injectPaymentInteractor(BillPresenter instance, KitchenPrintRetryTask paymentInteractor) {
        instance.billUpdateTask = paymentInteractor;
    }

    /**
     * Stores the slave kitchen-print task in the presenter's orderTask field.
     */
    public static void injectReceiptInteractor(BillPresenter instance, SlaveKitchenPrintTask receiptInteractor) {
        instance.orderTask = receiptInteractor;
    }

    public static void injectMembershipInteractor(BillPresenter instance, GetMemberTask membershipInteractor) {
        instance.memberTask = membershipInteractor;
    }
}
