package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.setting.view.DeviceItem;

/**
 * The kitchen printer screen as PrinterConnectPresenter drives it.
 */
public interface PrinterConfigView extends BaseView {

    /** True while a connect, test or save is running. */
    boolean isNetworkTabSelected();

    void setNetworkTabSelected(boolean networkTabSelected);

    /** The printer was saved: the screen is done. */
    void scheduleStandbyIfIdle();

    void onPrinterConnected();

    void onPrinterConnectFailed();

    void showPrinter(Printer printer);

    /** Whether the printer has no items bound, so it may be deleted. */
    void setCanDelete(Boolean canDelete);

    void onPrinterDisconnected(String macAddress);

    void onPrinterConnectSuccess(Printer printer);

    void onPrinterDeviceConnected(DeviceItem deviceItem);
}
