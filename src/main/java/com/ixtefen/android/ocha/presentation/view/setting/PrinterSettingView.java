package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;

/**
 * The receipt (cashier) printer screen as PrinterSettingPresenter drives it.
 */
public interface PrinterSettingView extends BaseView {

    boolean isInProgress();

    void setInProgress(boolean progress);

    void onConnectSuccess();

    void onConnectFailed();

    /** A Bluetooth printer at this address could not be connected. */
    void onConnectError(String address);

    void onDeviceConnected(DeviceItem selectedItem);

    void showPrinterInfo(PrinterConnection printerConfig);

    /** The printer setting changed: the screen is done. */
    void close();
}
