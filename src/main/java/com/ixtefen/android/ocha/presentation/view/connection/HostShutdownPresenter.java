package com.ixtefen.android.ocha.presentation.view.connection;

import com.ixtefen.android.ocha.domain.interactor.host.model.ConnectedDevice;
import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePack;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostListResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostInfoUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.StopHostTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Presenter of the multi-device settings: what this device is (host or connected to a host), the
 * devices connected to the host, and turning the host off.
 */
public final class HostShutdownPresenter extends BasePresenter<HostConnectionView> {

    /** The devices connected to the host. */
    public HostInfoUseCase checkConnectedDeviceTask;
    /** This device's part in the connection (host address, name, whether it is a slave). */
    public ShopHostInfoUseCase checkSettingTask;
    /** Asks the host to shut down and stops it. */
    public StopHostTask turnOffHostTask;
    /** The state of the connection to the host. */
    public HostConnectionStatusUseCase hostStatusTask;

    public HostShutdownPresenter(HostConnectionView view) {
        super(view);
    }

    public void loadHostInfo() {
        execute(checkSettingTask, new Subscriber<HostConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showError(e);
            }

            @Override
            public void onNext(HostConfig info) {
                if (info == null) {
                    return;
                }
                // isPreviuosHost is 1 when this device is connected to another device's host.
                view.showHostOrSlaveDetails(info.isPreviuosHost == 0, info.hostIP, info.hostName);
            }
        });
        // A lost or regained connection changes what the settings show.
        hostStatusTask.subscribeReplacing(new Subscriber<HostConnectionStatus>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(HostConnectionStatus status) {
                AppLog.logInfo("HostShutdownPresenter: host connection %s", status);
                view.setupModeViews();
            }
        }, true);
    }

    public void loadConnectedDevices() {
        execute(checkConnectedDeviceTask, new Subscriber<HostListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.showError(e);
            }

            @Override
            public void onNext(HostListResponse response) {
                List<ConnectedDevice> devices = new ArrayList<>();
                if (response != null && response.devicePacks != null) {
                    for (DevicePack pack : response.devicePacks) {
                        devices.add(new ConnectedDevice(pack.clientIp, pack.clientIp));
                    }
                }
                view.setConnectedDevices(devices);
            }
        });
    }

    /**
     * Turns the host off; the host refuses while other devices are still connected.
     */
    public void tearDownHost() {
        view.setInProgress(true);
        turnOffHostTask.setForceStop(false);
        execute(turnOffHostTask, new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                view.showError(e);
            }

            @Override
            public void onNext(Boolean stopped) {
                view.setInProgress(false);
                if (Boolean.TRUE.equals(stopped)) {
                    view.onHostStopped(true);
                } else {
                    view.showMultiDeviceTurnOffError();
                }
            }
        });
    }

    public void destroy() {
        checkConnectedDeviceTask.cancel();
        checkSettingTask.cancel();
        turnOffHostTask.cancel();
        hostStatusTask.cancel();
        unsubscribeAll();
    }
}
