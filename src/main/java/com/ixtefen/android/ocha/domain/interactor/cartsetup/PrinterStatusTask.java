/*
 * Builds one printer status snapshot from three sources: a list of kitchen printers, the cashier
 * printer connection and the label printer settings. createObservable configures each use case,
 * then merges their latest values with combineLatest. combineLatest emits only after all three
 * have produced a value, and again on any later change. combine reduces each snapshot to the first
 * connected kitchen printer, the cashier connection as given, the label printer only when it is
 * both enabled and connected, and the label settings' printerCids. labelMode and reprint must be
 * set before subscribing, because they are read when the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrinterStatus;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PrinterStatusTask extends BaseTask<PrinterCollection> {

  private final PrinterListUseCase kitchenPrinterTask;
  private final PrinterLoadUseCase cashierPrinterTask;
  private final PrinterBondingUseCase labelPrinterTask;
  /**
   * When true, the label stream stays open for further values; when false, only its first value is
   * used.
   */
  private boolean labelMode;

  public PrinterStatusTask(PrinterListUseCase kitchenPrinterTask,
      PrinterLoadUseCase cashierPrinterTask, PrinterBondingUseCase loadLabelPrinterInfoTask,
      JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    Intrinsics.checkNotNullParameter(kitchenPrinterTask, "kitchenPrinterTask");
    Intrinsics.checkNotNullParameter(cashierPrinterTask, "cashierPrinterTask");
    Intrinsics.checkNotNullParameter(loadLabelPrinterInfoTask, "loadLabelPrinterInfoTask");
    Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
    Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
    this.kitchenPrinterTask = kitchenPrinterTask;
    this.cashierPrinterTask = cashierPrinterTask;
    this.labelPrinterTask = loadLabelPrinterInfoTask;
  }

  public final void setLabelMode(boolean labelMode) {
    this.labelMode = labelMode;
  }

  public final void setReprint(boolean reprint) {
    this.reprint = reprint;
  }

  private boolean reprint;

  @Override
  protected Observable<PrinterCollection> createObservable() {
    this.cancel();
    Observable<List<Printer>> kitchens = this.kitchenPrinterTask.createObservable();
    this.cashierPrinterTask.setForceRefresh(true);
    Observable<PrinterConnection> cashier = this.cashierPrinterTask.createObservable();
    this.labelPrinterTask.setNeedBonding(false);
    this.labelPrinterTask.setNeedBonding(this.reprint);
    // Label errors become a null value instead of failing the combineLatest, so kitchen and
    // cashier status still get through. onErrorReturn then completes the label stream, and
    // combineLatest keeps that null as the label's latest value. combine treats null settings as
    // no label printer and no printerCids.
    Observable labelSource = this.labelMode ? this.labelPrinterTask.createObservable().onErrorReturn( e -> { return returnNullOnError(e); }) : this.labelPrinterTask.createObservable().take(1).onErrorReturn(
        e -> {
          return returnNullOnErrorFirst(e);
        });
    Observable<PrinterWithSettings> label = labelSource;
    Observable combined = Observable.combineLatest(kitchens, cashier, label, (list, connection, settings) -> { return combine(list, connection, settings);
    });
    Intrinsics.checkNotNullExpressionValue(combined, "combineLatest(kitchens, …l, t3?.bonding)\n        }");
    return combined;
  }

  private static final PrinterCollection combine(List t1, PrinterConnection t2,
      PrinterWithSettings t3) {
    // Linear scan for the first entry whose devicePrinter exists and reports the connected status
    // id. If nothing matches, element ends as null and kitchen stays null. Example: [disconnected
    // A, connected B, connected C] yields B.
    Printer kitchen = (Printer)null;
    if (t1 != null) {
      Iterable printers = (Iterable)t1;
      Iterator iterator = printers.iterator();

      Object element;
      do {
        if (!iterator.hasNext()) {
          element = null;
          break;
        }

        element = iterator.next();
        Printer it = (Printer)element;
        if ((it != null ? it.devicePrinter : null) != null && it.devicePrinter.status == PrinterStatus.PRINTER_STATUS_CONNECTED.id) {
          break;
        }
      } while(true);

      kitchen = (Printer)element;
    }

    // Every nested reference is checked, so a missing printer or devicePrinter counts as disabled
    // and gives a null label.
    boolean labelEnabled = t3 != null && (t3.printer != null && t3.printer.devicePrinter != null && t3.printer.devicePrinter.enabled);
    Printer label = labelEnabled ? (t3.printer != null && t3.printer.devicePrinter != null && t3.printer.devicePrinter.status == PrinterStatus.PRINTER_STATUS_CONNECTED.id ? t3.printer : (Printer)null) : (Printer)null;
    // The cashier connection is passed through unfiltered, unlike the kitchen and label printers.
    return new PrinterCollection(kitchen, (PrinterConnection)t2, label, t3 != null ? t3.printerCids : null);
  }

  /**
   * Both handlers map any error to null and drop the throwable.
   */
  private static final PrinterWithSettings returnNullOnError(Throwable it) {
    return (PrinterWithSettings)null;
  }

  private static final PrinterWithSettings returnNullOnErrorFirst(Throwable it) {
    return (PrinterWithSettings)null;
  }

}
