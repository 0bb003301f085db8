/*
 * Assigns each of the eight task fields of a DualScreenBillPresenter through a static setter that
 * takes the presenter and the value. Each setter writes the public field directly, with no check,
 * so a null value leaves that task unset and the presenter method that uses it fails when called.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorOrderMemberDataUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorStagingCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorTakeAwayOrderNoUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.MonitorChargeInfoUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class DualScreenBillPresenterInjector {
    /**
     * Each setter overwrites the field without cancelling the task already there. Setting a task
     * after its presenter method has subscribed would leave unsubscribeAll cancelling only the new
     * task, so all setters belong before the presenter starts any work.
     */
    public static void setMonitorStagingCartUpdateTask(DualScreenBillPresenter receiver, MonitorStagingCartUpdateTask value) {
        receiver.monitorStagingCartUpdateTask = value;
    }

    public static void setMonitorTakeAwayOrderNoUpdateTask(DualScreenBillPresenter receiver, MonitorTakeAwayOrderNoUpdateTask value) {
        receiver.monitorTakeAwayOrderNoUpdateTask = value;
    }

    public static void setGetTakeAwayOrderNoTask(DualScreenBillPresenter receiver, OrderCountTask value) {
        receiver.getTakeAwayOrderNoTask = value;
    }

    public static void setLoadMemberInfoTask(DualScreenBillPresenter receiver, GetMemberTask value) {
        receiver.loadMemberInfoTask = value;
    }

    public static void setMonitorOrderMemberDataUpdateTask(DualScreenBillPresenter receiver, MonitorOrderMemberDataUpdateTask value) {
        receiver.monitorOrderMemberDataUpdateTask = value;
    }

    public static void setMonitorChargeInfoUpdateTask(DualScreenBillPresenter receiver, MonitorChargeInfoUpdateTask value) {
        receiver.monitorChargeInfoUpdateTask = value;
    }

    public static void setMonitorViewTypeUpdateTask(DualScreenBillPresenter receiver, MonitorViewTypeUpdateTask value) {
        receiver.monitorViewTypeUpdateTask = value;
    }

    public static void setLoadSettingTask(DualScreenBillPresenter receiver, LoadSettingWithNotifyTask value) {
        receiver.loadSettingTask = value;
    }
}
