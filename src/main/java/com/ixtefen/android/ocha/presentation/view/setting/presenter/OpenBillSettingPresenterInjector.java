/*
 * Static setters that fill the five package-private task fields of OpenBillSettingPresenter; every
 * one is needed because the presenter's unsubscribeAll cancels all five.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;

public final class OpenBillSettingPresenterInjector {
    public static void setOpenBillTask(OpenBillSettingPresenter presenter, LoadSettingWithNotifyTask task) {
        presenter.openBillTask = task;
    }

    public static void setSaveOpenBillTask(OpenBillSettingPresenter presenter, UpdateShopSettingTask task) {
        presenter.saveOpenBillTask = task;
    }

    public static void setTableListTask(OpenBillSettingPresenter presenter, EnabledAreaList task) {
        presenter.tableListTask = task;
    }

    /**
     * TableStatusTask backs openBillDetailTask, which loadOpenBillDetails subscribes to for the
     * ToggleFlags detail.
     */
    public static void setOpenBillDetailTask(OpenBillSettingPresenter presenter, TableStatusTask task) {
        presenter.openBillDetailTask = task;
    }

    /**
     * AirpayUseCase backs updateOpenBillStatusTask, which setOpenBillEnabled configures with a
     * ToggleFlags before subscribing.
     */
    public static void setUpdateOpenBillStatusTask(OpenBillSettingPresenter presenter, AirpayUseCase task) {
        presenter.updateOpenBillStatusTask = task;
    }
}
