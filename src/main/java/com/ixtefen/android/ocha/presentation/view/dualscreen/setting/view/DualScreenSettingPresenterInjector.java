package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

/**
 * Field setters of DualScreenSettingPresenter for the user graph.
 */
public final class DualScreenSettingPresenterInjector {

    private DualScreenSettingPresenterInjector() {
    }

    public static void setLoadSettingTask(DualScreenSettingPresenter instance, LoadSettingWithNotifyTask task) {
        instance.loadSettingTask = task;
    }

    public static void setUpdateSettingTask(DualScreenSettingPresenter instance, UpdateDualScreenSettingTask task) {
        instance.updateSettingTask = task;
    }
}
