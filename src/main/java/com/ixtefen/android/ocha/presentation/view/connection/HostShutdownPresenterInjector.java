package com.ixtefen.android.ocha.presentation.view.connection;

import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostInfoUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StopHostTask;

/**
 * Field setters of HostShutdownPresenter for the user graph.
 */
public final class HostShutdownPresenterInjector {

    private HostShutdownPresenterInjector() {
    }

    public static void setCheckConnectedDeviceTask(HostShutdownPresenter instance, HostInfoUseCase task) {
        instance.checkConnectedDeviceTask = task;
    }

    public static void setCheckSettingTask(HostShutdownPresenter instance, ShopHostInfoUseCase task) {
        instance.checkSettingTask = task;
    }

    public static void setTurnOffHostTask(HostShutdownPresenter instance, StopHostTask task) {
        instance.turnOffHostTask = task;
    }

    public static void setHostStatusTask(HostShutdownPresenter instance, HostConnectionStatusUseCase task) {
        instance.hostStatusTask = task;
    }
}
