/*
 * Assigns the load and update interactors into ReportSettingPresenter's package-private fields.
 * Both must be set before the presenter loads, updates or unsubscribes.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class ReportSettingPresenterInjector {
    public static void setLoadSettingInteractor(ReportSettingPresenter controller, LoadSettingWithNotifyTask loadSettingInteractor) {
        controller.loadSettingInteractor = loadSettingInteractor;
    }

    public static void setUpdateSettingInteractor(ReportSettingPresenter controller, UpdateShopSettingTask updateSettingInteractor) {
        controller.updateSettingInteractor = updateSettingInteractor;
    }
}
