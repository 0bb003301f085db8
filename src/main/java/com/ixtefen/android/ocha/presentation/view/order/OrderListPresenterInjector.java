/*
 * Static setters that put each interactor into the matching package-private field of
 * OrderListPresenter. They live in the same package, which gives them access to those fields. Each
 * setter only assigns its argument, without checks. All sixteen must be called before the
 * presenter loads or acts on orders, since its methods use the fields without null checks.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefund;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoid;
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoader;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintLogOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundAndSyncOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderListUpdateInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask;

/**
 * Holds no state; every member is a static setter on the given presenter.
 */
public final class OrderListPresenterInjector {

    /**
     * This loader serves both loadOrdersInRange and loadOrdersInRangeFiltered, which reconfigure
     * it before each request.
     */
    public static void setOrderListInteractor (OrderListPresenter presenter, OrderPageLoader orderListInteractor) {
        presenter.orderListInteractor = orderListInteractor;
    }

    public static void setOrderVoidInteractor (OrderListPresenter presenter, OrderWithIngredientsTask orderVoidInteractor) {
        presenter.orderVoidInteractor = orderVoidInteractor;
    }

    public static void setOrderFetchInteractor (OrderListPresenter presenter, OrderListUpdateInteractor orderFetchInteractor) {
        presenter.orderFetchInteractor = orderFetchInteractor;
    }

    /**
     * The presenter subscribes to this task once and reuses that subscription for later prints.
     */
    public static void setPrintReceiptInteractor (OrderListPresenter presenter, PrintTabReceiptTask printReceiptInteractor) {
        presenter.printReceiptInteractor = printReceiptInteractor;
    }

    public static void setPrintingInteractor (OrderListPresenter presenter, PrinterLoadUseCase printingInteractor) {
        presenter.printingInteractor = printingInteractor;
    }

    /**
     * Called by applyOrderPayment after a successful payment change; unsubscribeAll nulls it, so
     * it must be set again before that method is used.
     */
    public static void setOrderStoreInteractor (OrderListPresenter presenter, CashDrawerRefund orderStoreInteractor) {
        presenter.orderStoreInteractor = orderStoreInteractor;
    }

    public static void setVatInfoInteractor (OrderListPresenter presenter, LoadVatStatusTask vatInfoInteractor) {
        presenter.vatInfoInteractor = vatInfoInteractor;
    }

    public static void setProductCategoryInteractor (OrderListPresenter presenter, LoadDeliveryProviderTask
        productCategoryInteractor) {
        presenter.productCategoryInteractor = productCategoryInteractor;
    }

    public static void setOrderRefundInteractor (OrderListPresenter presenter, RefundPaymentInteractor orderRefundInteractor) {
        presenter.orderRefundInteractor = orderRefundInteractor;
    }

    /**
     * Run by saveOrder with the saved order; unsubscribeAll nulls this field as well.
     */
    public static void setOrderUpdateInteractor (OrderListPresenter presenter, CashDrawerVoid orderUpdateInteractor) {
        presenter.orderUpdateInteractor = orderUpdateInteractor;
    }

    public static void setOrderSearchInteractor (OrderListPresenter presenter, OrderByClientIdTask orderSearchInteractor) {
        presenter.orderSearchInteractor = orderSearchInteractor;
    }

    /**
     * Used by searchOrders, which gives it a client-id filter before each search.
     */
    public static void setOrderPagedInteractor (OrderListPresenter presenter, PrintOrdersInteractor orderPagedInteractor) {
        presenter.orderPagedInteractor = orderPagedInteractor;
    }

    /**
     * Supplies the ShopSettings that set the print limit and the ordering-ready state.
     */
    public static void setOrderCountInteractor (OrderListPresenter presenter, LoadSettingWithNotifyTask
        orderCountInteractor) {
        presenter.orderCountInteractor = orderCountInteractor;
    }

    /**
     * Its events carry the orders whose printing counts are merged into loaded rows.
     */
    public static void setOrderChangedInteractor (OrderListPresenter presenter, PrintLogOrderInteractor
        orderChangedInteractor) {
        presenter.orderChangedInteractor = orderChangedInteractor;
    }

    public static void setOrderPaymentInteractor (OrderListPresenter presenter, RefundAndSyncOrderInteractor
        orderPaymentInteractor) {
        presenter.orderPaymentInteractor = orderPaymentInteractor;
    }

    public static void setMembershipInteractor (OrderListPresenter presenter, GetMemberTask membershipInteractor) {
        presenter.membershipInteractor = membershipInteractor;
    }

}
