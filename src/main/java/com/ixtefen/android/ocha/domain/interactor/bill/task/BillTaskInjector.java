/*
 * Static setters that assign BillTask's three package-private collaborators after construction.
 * BillTaskFactory.create calls all three right after newInstance. They work only from this package
 * because the fields are not public.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.order.payment.AirpayCsbPaymentTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.QrCodeTask;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;

public final class BillTaskInjector {
    public static void injectCartLoader(BillTask instance, TaxAndSettingInteractor cartLoader) {
        instance.cartLoader = cartLoader;
    }

    public static void injectBillSubmitter(BillTask instance, AirpayCsbPaymentTask billSubmitter) {
        instance.billSubmitter = billSubmitter;
    }

    public static void injectOrderPlacer(BillTask instance, QrCodeTask orderPlacer) {
        instance.orderPlacer = orderPlacer;
    }
}
