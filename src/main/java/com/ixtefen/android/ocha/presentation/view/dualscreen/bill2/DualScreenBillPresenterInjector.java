/*
 * Writes each task straight into the presenter's public field. Call both methods before using the
 * presenter, whose getters throw while a field is still null.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill2;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.DualScreenTouchEventUpdateTask;

// Sets the tasks the presenter depends on.
public final class DualScreenBillPresenterInjector {
    /**
     * Passing null here leaves the presenter's getter throwing.
     */
    public static void injectMonitorDualScreenViewTypeUpdateTask(DualScreenBillPresenter presenter, MonitorViewTypeUpdateTask task) {
        presenter.monitorDualScreenViewTypeUpdateTask = task;
    }

    public static void injectDualScreenTouchEventUpdateTask(DualScreenBillPresenter presenter, DualScreenTouchEventUpdateTask task) {
        presenter.dualScreenTouchEventUpdateTask = task;
    }
}
