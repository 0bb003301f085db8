/*
 * Callbacks that HostConnectionLayout implements on top of SettingView, for errors, the
 * connected-device list, host or client details and the mode switch.
 */
package com.ixtefen.android.ocha.presentation.view.connection;

import com.ixtefen.android.ocha.domain.interactor.host.model.ConnectedDevice;
import com.ixtefen.android.ocha.presentation.view.setting.SettingView;

import java.util.List;

public interface HostConnectionView extends SettingView {
    void showMultiDeviceTurnOffError();

    void showError(Throwable error);

    void setConnectedDevices(List<? extends ConnectedDevice> connectedDevices);

    void onHostStopped(boolean turnOff);

    void showHostOrSlaveDetails(boolean isHost, String mirrorDeviceIp, String mirrorDeviceName);

    void setupModeViews();
}
