package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;

import java.util.List;

/**
 * View for printing settings, covering host info, connection, mode and printer lists. Printing
 * progress is separate from the general SettingView progress.
 */
public interface PrintingSettingView extends SettingView {
    void setHostInfo(HostConfig hostConfig);

    void setPrintingInProgress(boolean inProgress);

    void setPrinterEnabled(boolean enabled);

    void setPrinterMode(int mode);

    void showConnection(PrinterConnection printerConnection);

    void showPrinter(PrinterWithSettings printerWithSettings);

    void showPrinters(List<Printer> printers);
}
