/*
 * Static setters that place each of the presenter's ten injected dependencies into its
 * package-visible fields. There is one overload per type, so Java picks the target field from the
 * argument's static type. They only assign and check nothing, so passing null clears the field.
 * The presenter's methods call each task directly, so every one must be set before use.
 */
package com.ixtefen.android.ocha.presentation.view.now.billdetail;

import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderPaymentLoader;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.UpdateDeliveryCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

/**
 * Holds no state; each call writes straight into the given presenter, and a repeat call replaces
 * the earlier dependency.
 */
public final class BillDetailPresenterInjector {

    /**
     * Being in the presenter's package is what lets these methods reach its fields, which have no
     * access modifier.
     */
    public static void inject(BillDetailPresenter target, UpdateDeliveryCartTask updateDeliveryCartTask) {
        target.updateDeliveryCartTask = updateDeliveryCartTask;
    }

    public static void inject(BillDetailPresenter target, SaveDeliveryCartTask saveDeliveryCartTask) {
        target.saveDeliveryCartTask = saveDeliveryCartTask;
    }

    public static void inject(BillDetailPresenter target, OrderPaymentLoader orderPaymentLoader) {
        target.orderPaymentLoader = orderPaymentLoader;
    }

    public static void inject(BillDetailPresenter target, PrintOrderReceiptInteractor printOrderReceiptInteractor) {
        target.printOrderReceiptInteractor = printOrderReceiptInteractor;
    }

    public static void inject(BillDetailPresenter target, PrintKitchenCartTask printKitchenCartTask) {
        target.printKitchenCartTask = printKitchenCartTask;
    }

    public static void inject(BillDetailPresenter target, PrintLabelEventUseCase printLabelEventUseCase) {
        target.printLabelEventUseCase = printLabelEventUseCase;
    }

    public static void inject(BillDetailPresenter target, SaveDeliveryCartStateTask saveDeliveryCartStateTask) {
        target.saveDeliveryCartStateTask = saveDeliveryCartStateTask;
    }

    public static void inject(BillDetailPresenter target, PrinterLoadUseCase printerLoadUseCase) {
        target.printerLoadUseCase = printerLoadUseCase;
    }

    public static void inject(BillDetailPresenter target, LoadSettingWithNotifyTask loadSettingWithNotifyTask) {
        target.loadSettingWithNotifyTask = loadSettingWithNotifyTask;
    }

    public static void inject(BillDetailPresenter target, GetDeliveryCartByClientIdTask getDeliveryCartByClientIdTask) {
        target.getDeliveryCartByClientIdTask = getDeliveryCartByClientIdTask;
    }
}
