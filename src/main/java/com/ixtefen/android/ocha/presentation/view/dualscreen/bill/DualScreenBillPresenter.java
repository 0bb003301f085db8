/*
 * Feeds the dual-screen bill view from injected tasks. Each public method starts one task and
 * passes its results to a matching view method, logging failures without telling the view. Every
 * method except monitorChargeInfoUpdate subscribes through subscribeReplacing with a true flag;
 * that one uses plain subscribe. The take-away monitor does not deliver the number itself: each of
 * its events triggers loadTakeAwayOrderNo, which queries the order count. All task fields must be
 * set, by injection or by DualScreenBillPresenterInjector, before any method runs. unsubscribeAll
 * cancels every task and then defers to the base class.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.communication.event.CartChangedEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.BillViewTypeEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.OrderMemberEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.ViewTypeEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorOrderMemberDataUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorStagingCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorTakeAwayOrderNoUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.event.ChargeInfoUpdateEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.MonitorChargeInfoUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.math.BigDecimal;
import java.util.Date;

import javax.inject.Inject;

import rx.Subscriber;

public final class DualScreenBillPresenter extends BasePresenter<DualScreenBillView> {

    private static final String TAG = "DualScreenBillPresenter";

    /**
     * Public so that DualScreenBillPresenterInjector can assign it directly.
     */
    @Inject
    public MonitorStagingCartUpdateTask monitorStagingCartUpdateTask;

    @Inject
    public MonitorTakeAwayOrderNoUpdateTask monitorTakeAwayOrderNoUpdateTask;

    @Inject
    public OrderCountTask getTakeAwayOrderNoTask;

    @Inject
    public GetMemberTask loadMemberInfoTask;

    @Inject
    public MonitorOrderMemberDataUpdateTask monitorOrderMemberDataUpdateTask;

    @Inject
    public MonitorChargeInfoUpdateTask monitorChargeInfoUpdateTask;

    @Inject
    public MonitorViewTypeUpdateTask monitorViewTypeUpdateTask;

    @Inject
    public LoadSettingWithNotifyTask loadSettingTask;

    /**
     * Keeps the view for the callbacks. Every task field is still null at this point, until
     * injection fills it.
     */
    public DualScreenBillPresenter(DualScreenBillView view) {
        super(view);
    }

    /**
     * Plain accessors for the injected tasks; they return null if called before injection.
     */
    public final MonitorStagingCartUpdateTask getMonitorStagingCartUpdateTask() {
        return monitorStagingCartUpdateTask;
    }

    public final MonitorTakeAwayOrderNoUpdateTask getMonitorTakeAwayOrderNoUpdateTask() {
        return monitorTakeAwayOrderNoUpdateTask;
    }

    public final OrderCountTask getGetTakeAwayOrderNoTask() {
        return getTakeAwayOrderNoTask;
    }

    public final GetMemberTask getLoadMemberInfoTask() {
        return loadMemberInfoTask;
    }

    public final MonitorOrderMemberDataUpdateTask getMonitorOrderMemberDataUpdateTask() {
        return monitorOrderMemberDataUpdateTask;
    }

    public final MonitorChargeInfoUpdateTask getMonitorChargeInfoUpdateTask() {
        return monitorChargeInfoUpdateTask;
    }

    public final MonitorViewTypeUpdateTask getMonitorViewTypeUpdateTask() {
        return monitorViewTypeUpdateTask;
    }

    public final LoadSettingWithNotifyTask getLoadSettingTask() {
        return loadSettingTask;
    }

    /**
     * Each cart change passes its data to showCart. A null event is not dropped: it passes null to
     * showCart, which therefore has to accept null.
     */
    public final void monitorStagingCart() {
        AppLogger.INSTANCE.info(TAG, "monitorStagingCartUpdateTask");
        monitorStagingCartUpdateTask.subscribeReplacing(new ViewSubscriber<CartChangedEvent>() {
            @Override
            public void onNext(CartChangedEvent cartChangedEven) {
                AppLogger.INSTANCE.info(TAG, "monitorStagingCartUpdateTask success, " + DualScreenBillPresenter.this);
                DualScreenBillPresenter.this.view.showCart(cartChangedEven == null ? null :
                        cartChangedEven.data);
            }

            @Override
            public void onError(Throwable e) {
                // The failure is only logged, so the screen keeps whatever cart it last showed.
                AppLogger.INSTANCE.error(TAG, "monitorStagingCartUpdateTask failed: " + (e == null ? null :
                        e.getMessage()));
            }
        }, true);
    }

    public final void monitorTakeAwayOrderNo() {
        // The event's payload is ignored; any event simply re-queries the current take-away
        // number.
        monitorTakeAwayOrderNoUpdateTask.subscribeReplacing(new ViewSubscriber<BillViewTypeEvent>() {
            @Override
            public void onNext(BillViewTypeEvent billViewTypeEvent) {
                AppLogger.INSTANCE.info(TAG, "monitorTakeAwayOrderNoUpdateTask success");
                loadTakeAwayOrderNo();
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error(TAG, "monitorTakeAwayOrderNoUpdateTask failed: " + (e == null ? null : e.getMessage()));
            }

            @Override
            public void onCompleted() {
            }
        }, true);
    }

    public final void loadTakeAwayOrderNo() {
        // The date is refreshed to the current time on every call and set before subscribing, so
        // each query uses the moment of that call rather than an earlier one.
        getTakeAwayOrderNoTask.setDate(new Date(TimeUtils.now()));
        getTakeAwayOrderNoTask.subscribeReplacing(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                AppLogger.INSTANCE.log("DualScreenBillPresenter" + "getTakeAwayOrderNoTask failed: " + throwable.getMessage());
            }

            @Override
            public void onNext(Integer currentOrderNo) {
                AppLogger.INSTANCE.info(TAG, " current order: " + currentOrderNo);
                // A null count updates nothing and leaves the previous number on screen. Otherwise
                // the display name is built from the login session's server time and the count,
                // and the view receives both the name and the raw count.
                if (currentOrderNo != null) {
                    view.showTakeAwayOrderNo(
                            CommonUtils.makeTakeAwayName(
                                    LoginSession.getServerTime(),
                                    currentOrderNo
                            ),
                            currentOrderNo
                    );
                }
            }
        }, true);
    }

    public final void loadMemberInfo(long memberId) {
        // The id is set on the task before subscribing so that this query looks up this member.
        // The result goes to setMemberInfoData with no null check here.
        loadMemberInfoTask.setMemberId(memberId);
        loadMemberInfoTask.subscribeReplacing(new Subscriber<MemberAccountInfo>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error(TAG, "loadMemberInfo failed: " + (e == null ? null : e.getMessage()));
            }

            @Override
            public void onNext(MemberAccountInfo memberAccountInfo) {
                view.setMemberInfoData(memberAccountInfo);
            }
        }, true);
    }

    public final void monitorOrderMemberDataUpdate() {
        monitorOrderMemberDataUpdateTask.subscribeReplacing(new Subscriber<OrderMemberEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error(TAG, "updateMemberDiscountDataAndTotalData failed: " + (e == null ? null : e.getMessage()));
            }

            @Override
            public void onNext(OrderMemberEvent orderMemberDataUpdateEvent) {
                // An event without data is ignored, so the view keeps its previous member
                // discount.
                OrderMemberData orderMemberData = orderMemberDataUpdateEvent.data;
                if (orderMemberData == null) {
                    return;
                }
                BigDecimal discountAmount = orderMemberData.getAmount();
                // The amount is pushed only when present. setMemberDiscount and showMemberDiscount
                // still run with the full data either way, and always in this order: amount, then
                // data, then show.
                if(discountAmount != null){
                    view.setMemberDiscountAmount2(discountAmount);
                }
                view.setMemberDiscount(orderMemberData);
                view.showMemberDiscount(orderMemberData);
            }
        }, true);
    }

    public final void monitorChargeInfoUpdate() {
        // Unlike the other methods, this one uses plain subscribe. Its subscription still ends
        // when unsubscribeAll cancels the task.
        monitorChargeInfoUpdateTask.subscribe(new Subscriber<ChargeInfoUpdateEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error(TAG, "updateMemberDiscountDataAndTotalData failed: " + (e == null ? null : e.getMessage()));
            }

            @Override
            public void onNext(ChargeInfoUpdateEvent dualScreenChargeInfoUpdateEvent) {
                view.showChargeInfo(dualScreenChargeInfoUpdateEvent.data);
            }
        });
    }

    public final void monitorViewTypeUpdate() {
        monitorViewTypeUpdateTask.subscribeReplacing(new ViewSubscriber<ViewTypeEvent>() {
            @Override
            public void onNext(ViewTypeEvent dualScreenViewUpdateEvent) {
                AppLogger.INSTANCE.info(TAG, "monitorViewTypeUpdateTask success, " + dualScreenViewUpdateEvent.data);
                // The raw id always reaches setViewType first. It is then compared with the CHARGE
                // and BILL ids. For example, an event carrying CHARGE's id calls setViewType and
                // then showChargeView. An id matching neither only records the type without
                // switching panels.
                view.setViewType(dualScreenViewUpdateEvent.data);

                if (dualScreenViewUpdateEvent.data == DualScreenViewType.CHARGE.getId()) {
                    view.showChargeView();
                }

                if (dualScreenViewUpdateEvent.data == DualScreenViewType.BILL.getId()) {
                    view.showBillView();
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error(TAG, "monitorViewTypeUpdateTask failed: " + (e == null ? null : e.getMessage()));
            }
        }, true);
    }

    public final void loadSetting() {
        // The loaded settings go straight to setSetting; a failure is only logged, so the view
        // keeps any settings it already had.
        loadSettingTask.subscribeReplacing(new ViewSubscriber<ShopSettings>() {
            @Override
            public void onNext(ShopSettings shopSettings) {
                view.setSetting(shopSettings);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.INSTANCE.error(TAG, "loadSetting failed: " + (e == null ? null : e.getMessage()));
            }
        }, true);
    }

    @Override
    public void unsubscribeAll() {
        // Cancels each of the eight tasks, whether or not its method was ever called, before the
        // base class clears its own subscriptions.
        monitorStagingCartUpdateTask.cancel();
        monitorTakeAwayOrderNoUpdateTask.cancel();
        getTakeAwayOrderNoTask.cancel();
        loadMemberInfoTask.cancel();
        monitorOrderMemberDataUpdateTask.cancel();
        monitorChargeInfoUpdateTask.cancel();
        monitorViewTypeUpdateTask.cancel();
        loadSettingTask.cancel();
        super.unsubscribeAll();
    }
}
