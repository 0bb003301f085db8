/*
 * Injects collaborators into a SplitPaymentPresenter by writing straight into its fields, with one
 * static method per field and twenty in all. The methods share no state, and each one touches only
 * a single field on the target it is given. They can be called in any order, and repeating a call
 * simply overwrites that field. Nothing is checked: a null collaborator leaves the field null, and
 * a null target throws NullPointerException at the assignment.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderAndCartDbTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SaveOrderAndDisableCartTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.checkout.PriceBreakdownInteractor;
import com.ixtefen.android.ocha.domain.interactor.checkout.SplitPaymentTransactionInteractor;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.NextReceiptNumberInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;

/**
 * Has no fields and needs no instance. Because it assigns presenter fields directly, those fields
 * must stay accessible from this package; making one private breaks the method that writes it.
 */
public final class SplitPaymentInjector {

    /**
     * Sets checkoutTask from a PriceBreakdownInteractor. The numeric suffix only tells the methods
     * apart and implies no call order.
     */
    public static void injectDependency1(
            SplitPaymentPresenter target,
            PriceBreakdownInteractor checkoutTask_
    ) {
        target.checkoutTask = checkoutTask_;
    }

    /**
     * Sets loadCheckoutTask from a SplitPaymentTransactionInteractor, replacing any earlier value
     * without looking at it.
     */
    public static void injectDependency2(
            SplitPaymentPresenter target,
            SplitPaymentTransactionInteractor loadCheckoutTask_
    ) {
        target.loadCheckoutTask = loadCheckoutTask_;
    }

    /**
     * Sets stagingTask from an OrderAndCartDbTask. The other cart-package tasks each arrive
     * through their own method, into stagingCartTask, cartEventTask, confirmTask and cartHolder.
     */
    public static void injectDependency3(
            SplitPaymentPresenter target,
            OrderAndCartDbTask stagingTask_
    ) {
        target.stagingTask = stagingTask_;
    }

    /**
     * The SubmitCartTask goes into stagingCartTask; standardPayment is filled separately by
     * injectDependency10.
     */
    public static void injectDependency4(
            SplitPaymentPresenter target,
            SubmitCartTask standardPayment_
    ) {
        target.stagingCartTask = standardPayment_;
    }

    /**
     * Stores a PrintLabelEventUseCase in printerTask. This pairing is set only by this method,
     * so moving the field means changing the call here too.
     */
    public static void injectDependency5(
            SplitPaymentPresenter target,
            PrintLabelEventUseCase stagingCartTask_
    ) {
        target.printerTask = stagingCartTask_;
    }

    /**
     * Sets chargeTask from a PrintBillTask. Bill printing and receipt printing
     * (injectDependency16) are kept in separate fields.
     */
    public static void injectDependency6(
            SplitPaymentPresenter target,
            PrintBillTask chargeTask_
    ) {
        target.chargeTask = chargeTask_;
    }

    /**
     * Sets shopSettingsTask from a LoadSettingWithNotifyTask. The VAT status loader goes
     * separately into vatInfoTask through injectDependency13.
     */
    public static void injectDependency7(
            SplitPaymentPresenter target,
            LoadSettingWithNotifyTask shopSettingsTask_
    ) {
        target.shopSettingsTask = shopSettingsTask_;
    }

    public static void injectDependency8(
            SplitPaymentPresenter target,
            CashDrawerChargeInteractor orderHolder_
    ) {
        target.orderHolder = orderHolder_;
    }

    /**
     * Stores a PrinterLoadUseCase in printerSettingsTask.
     */
    public static void injectDependency9(
            SplitPaymentPresenter target,
            PrinterLoadUseCase vatInfoTask_
    ) {
        target.printerSettingsTask = vatInfoTask_;
    }

    /**
     * Sets standardPayment from a KitchenPrintCartTask. Together with injectDependency11 and
     * injectDependency12, the presenter receives three kitchen-print tasks, held in
     * standardPayment, specialPayment and paymentTask.
     */
    public static void injectDependency10(
            SplitPaymentPresenter target,
            KitchenPrintCartTask cartHolder_
    ) {
        target.standardPayment = cartHolder_;
    }

    public static void injectDependency11(
            SplitPaymentPresenter target,
            SlaveKitchenPrintTask specialPayment_
    ) {
        target.specialPayment = specialPayment_;
    }

    public static void injectDependency12(
            SplitPaymentPresenter target,
            KitchenPrintRetryTask paymentTask_
    ) {
        target.paymentTask = paymentTask_;
    }

    /**
     * Stores a LoadVatStatusTask in vatInfoTask.
     */
    public static void injectDependency13(
            SplitPaymentPresenter target,
            LoadVatStatusTask resumeTask_
    ) {
        target.vatInfoTask = resumeTask_;
    }

    /**
     * Stores a NextReceiptNumberInteractor in resumeTask.
     */
    public static void injectDependency14(
            SplitPaymentPresenter target,
            NextReceiptNumberInteractor printerTask_
    ) {
        target.resumeTask = printerTask_;
    }

    /**
     * Sets soundPlayer, the one collaborator taken from the framework utilities rather than the
     * domain interactors.
     */
    public static void injectDependency15(
            SplitPaymentPresenter target,
            SoundPlayer soundPlayer_
    ) {
        target.soundPlayer = soundPlayer_;
    }

    /**
     * Sets splitPrintTask from a PrintReceiptInteractor. The next receipt number comes through
     * resumeTask, filled by injectDependency14.
     */
    public static void injectDependency16(
            SplitPaymentPresenter target,
            PrintReceiptInteractor splitPrintTask_
    ) {
        target.splitPrintTask = splitPrintTask_;
    }

    public static void injectDependency17(
            SplitPaymentPresenter target,
            PrintLogSaveInteractor orderItemsTask_
    ) {
        target.orderItemsTask = orderItemsTask_;
    }

    /**
     * Sets cartEventTask from the server cart-update monitor. The change check used alongside it
     * arrives through injectDependency19 into confirmTask.
     */
    public static void injectDependency18(
            SplitPaymentPresenter target,
            MonitorCartUpdateFromServerTask cartEventTask_
    ) {
        target.cartEventTask = cartEventTask_;
    }

    public static void injectDependency19(
            SplitPaymentPresenter target,
            CartChangeCheckTask confirmTask_
    ) {
        target.confirmTask = confirmTask_;
    }

    /**
     * Stores a SaveOrderAndDisableCartTask in cartHolder.
     */
    public static void injectDependency20(
            SplitPaymentPresenter target,
            SaveOrderAndDisableCartTask printerSettingsTask_
    ) {
        target.cartHolder = printerSettingsTask_;
    }

}
