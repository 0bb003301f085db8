/*
 * A view that is handed the list of printers to display.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface PrinterListView extends BaseView {
    void showPrinters(List<Printer> printers);
}
