package com.ixtefen.android.ocha.presentation.view.dualscreen.setting;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UploadDualScreenImageTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

/**
 * Field setters of DualScreenPresenter for the user graph.
 */
public final class DualScreenPresenterInjector {

    private DualScreenPresenterInjector() {
    }

    public static void setDualScreenUploadTask(DualScreenPresenter instance, UploadDualScreenImageTask task) {
        instance.dualScreenUploadTask = task;
    }

    public static void setLoadSettingTask(DualScreenPresenter instance, LoadSettingWithNotifyTask task) {
        instance.loadSettingTask = task;
    }

    public static void setUpdateSettingTask(DualScreenPresenter instance, UpdateDualScreenSettingTask task) {
        instance.updateSettingTask = task;
    }
}
