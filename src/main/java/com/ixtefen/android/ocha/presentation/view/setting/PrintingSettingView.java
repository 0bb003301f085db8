package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;

import java.util.List;

/**
 * The printers page of the settings screen as PrintSettingPresenter drives it: the receipt
 * printer's connection, the printers, the printer of the bill printed before payment, and the
 * printing settings (bill before payment, how many times a bill may be printed, deleted items on
 * the kitchen ticket).
 */
public interface PrintingSettingView extends SettingView {
    void setHostInfo(HostConfig hostConfig);

    void showPrinterConnection(PrinterConnection printerConnection);

    void showPrinterList(List<Printer> printers);

    void showCartIssueBillPrinter(PrinterWithSettings printerWithSettings);

    void showCartIssueBillEnabled(boolean enabled);

    void showPrintTimesLimit(int limit);

    void showPrintDeletedCartItem(boolean enabled);
}
