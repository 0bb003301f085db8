/*
 * Loads the printer list through one task and hands each emitted list to the view; unsubscribeAll
 * cancels that task.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterListView;

import java.util.List;

import rx.Subscriber;

public class PrinterSelectionPresenter extends BasePresenter<PrinterListView> {

    /**
     * Package-private and set from within this package; it must be non-null before loadPrinterList
     * or unsubscribeAll runs.
     */
    PrinterListUseCase printerListTask;

    public PrinterSelectionPresenter(PrinterListView view) {
        super(view);
    }

    public void loadPrinterList() {
        printerListTask.subscribeReplacing(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(Object o) {
                // Unchecked cast: the emission is assumed to be a List of Printer.
                onPrinterListLoaded((List<Printer>) o);
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the view keeps whatever list it showed before.
                AppLog.logException(e);
            }

            void onPrinterListLoaded(List<Printer> printers) {
                view.showPrinters(printers);
            }
        }, true);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        printerListTask.cancel();
    }
}
