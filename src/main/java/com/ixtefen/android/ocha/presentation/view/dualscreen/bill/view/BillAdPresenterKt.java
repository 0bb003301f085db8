/*
 * Static setters that assign each of the six public task fields on a given BillAdPresenter; the
 * presenter's getters, subscribe methods and unsubscribeAll then read those fields. Each setter
 * only replaces the reference and does not cancel a task that was already set.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadBillAdDataTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;

public final class BillAdPresenterKt {

    /**
     * Must be set before subscribeOchaBillAdData, which uses this task through its getter with no
     * null check.
     */
    public static void setLoadOchaAdDataTask(BillAdPresenter presenter, LoadBillAdDataTask task) {
        presenter.loadOchaAdDataTask = task;
    }

    public static void setLoadSettingTask(BillAdPresenter presenter, LoadDualScreenSettingTask task) {
        presenter.loadSettingTask = task;
    }

    public static void setMonitorOchaAdDataTask(BillAdPresenter presenter, MonitorDualScreenOchaAdUpdateTask task) {
        presenter.monitorOchaAdDataTask = task;
    }

    public static void setMonitorUserAdDataTask(BillAdPresenter presenter, UserAdMonitorTask task) {
        presenter.monitorUserAdDataTask = task;
    }

    /**
     * Must be set before subscribeViewTypeUpdates and before unsubscribeAll, since both call this
     * task directly.
     */
    public static void setMonitorViewTypeTask(BillAdPresenter presenter, MonitorViewTypeUpdateTask task) {
        presenter.monitorViewTypeTask = task;
    }

    public static void setMonitorSettingTask(BillAdPresenter presenter, MonitorDualScreenSettingUpdateEventTask task) {
        presenter.monitorSettingTask = task;
    }
}
