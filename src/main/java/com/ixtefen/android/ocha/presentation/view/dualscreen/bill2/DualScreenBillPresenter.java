/*
 * Connects two injected domain tasks to a bill view on the dual screen.
 * monitorDualScreenViewUpdate subscribes to view-type events and passes each non-null viewType to
 * the view's showDualScreenType. updateDualScreenTouchType hands a touch type to the touch task
 * and runs it. Both task fields must be set through DualScreenBillPresenterInjector before any of
 * these methods or unsubscribeAll is called, because each getter throws while its field is null.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill2;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.event.ViewTypeEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.DualScreenTouchEventUpdateTask;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class DualScreenBillPresenter extends BasePresenter<DualScreenBillView> {

    public static final Companion Companion = new Companion(null);

    /**
     * Public so the injector can assign it directly; it stays null until then.
     */
    public MonitorViewTypeUpdateTask monitorDualScreenViewTypeUpdateTask;

    public DualScreenTouchEventUpdateTask dualScreenTouchEventUpdateTask;

    public DualScreenBillPresenter(DualScreenBillView dualScreenBillView) {
        super(dualScreenBillView);
    }

    // Throws if the task has not been injected yet.
    public final MonitorViewTypeUpdateTask getMonitorDualScreenViewTypeUpdateTask() {
        MonitorViewTypeUpdateTask monitorViewTypeUpdateTask = this.monitorDualScreenViewTypeUpdateTask;
        if (monitorViewTypeUpdateTask != null) {
            return monitorViewTypeUpdateTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("monitorDualScreenViewTypeUpdateTask");
        return null;
    }

    // Throws if the task has not been injected yet.
    public final DualScreenTouchEventUpdateTask getDualScreenTouchEventUpdateTask() {
        DualScreenTouchEventUpdateTask touchEventUpdateTask = this.dualScreenTouchEventUpdateTask;
        if (touchEventUpdateTask != null) {
            return touchEventUpdateTask;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dualScreenTouchEventUpdateTask");
        return null;
    }

    public final void monitorDualScreenViewUpdate() {
        AppLogger.INSTANCE.log("BaseDualScreenPresenter", "monitorAdminStandByViewUpdate");
        // The Subscriber is raw, so onNext casts each item; an item that is not a ViewTypeEvent
        // throws ClassCastException.
        getMonitorDualScreenViewTypeUpdateTask().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged and the view is not told; after onError, the subscription
                // delivers no more items.
                AppLogger.INSTANCE.error("BaseDualScreenPresenter",
                        "monitorDualScreenViewUpdateTask failed: " + (throwable == null ? null : throwable.getMessage()));
            }

            @Override
            public void onNext(Object o) {
                onViewTypeEvent((ViewTypeEvent) o);
            }

            public void onViewTypeEvent(ViewTypeEvent viewTypeEvent) {
                AppLogger.INSTANCE.log("BaseDualScreenPresenter", "monitorDualScreenViewUpdateTask success");
                // A null event or a null viewType skips the view call; an event carrying viewType
                // 2 ends in showDualScreenType(2).
                Integer viewType = viewTypeEvent == null ? null : viewTypeEvent.viewType;
                if (viewType != null) {
                    DualScreenBillPresenter.this.view.showDualScreenType(viewType.intValue());
                }
            }

        });
    }

    /**
     * The touch type is set before execute so that the run uses the new value; both getter calls
     * return the same injected instance.
     */
    public final void updateDualScreenTouchType(int i) {
        AppLogger.INSTANCE.log("BaseDualScreenPresenter", "dualScreenTouchTypeUpdateTask");
        getDualScreenTouchEventUpdateTask().setTouchType(i);
        getDualScreenTouchEventUpdateTask().execute();
    }

    @Override
    public void unsubscribeAll() {
        // Both tasks are cancelled before the base cleanup; if either task was never injected, its
        // getter throws and super.unsubscribeAll is not reached.
        getMonitorDualScreenViewTypeUpdateTask().cancel();
        getDualScreenTouchEventUpdateTask().cancel();
        super.unsubscribeAll();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
