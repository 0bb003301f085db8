/*
 * Builds the shared base for kitchen print tasks, which produce a KitchenBatchPrintingResultData
 * through BaseTask on the given executor and post-execution scheduler. Subclasses receive their
 * inputs through the abstract setters before createObservable runs. printLabels sends a list of
 * label documents to one printer through PrintingService and folds the results into a single
 * PrinterEvent. Every label print runs on one static single-thread scheduler, and the final result
 * is delivered back on the batch executor.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.content.Context;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.PrinterJob;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;

public abstract class BasePrintTask extends BaseTask<KitchenBatchPrintingResultData> {

  /**
   * Static and backed by a single thread, so label documents from every task instance and every
   * printer are sent one after another instead of in parallel.
   */
  private static Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor());
  protected final PrintingService printingService;
  /**
   * Kept as its own field so printLabels can move its final event back onto this executor with
   * Schedulers.from.
   */
  protected final JobExecutor batchExecutor;

  protected BasePrintTask(PrintingService printingService, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.printingService = printingService;
    this.batchExecutor = batchExecutor;
  }

  /**
   * Implementations may ignore this; SlaveKitchenPrintTask leaves both listener setters empty
   * because it never renders streams locally.
   */
  public abstract void setSingleStreamListener(Func2<PrinterJob, Printer, InputStream> listener);

  public abstract void setListListener(Func2<PrinterJob, Printer, List<InputStream>> listener);

  /**
   * Optional listener; ignored by default.
   */
  public void setBatchListener(Func2<PrinterJob, Printer, List<InputStream>> batchListener) {
  }

  public abstract void setCart(Cart cart);

  public abstract void setOldCart(Cart oldCart);

  public abstract void setNoteOnly(boolean noteOnly);

  public abstract void setNote(String note);

  public abstract void setQueueStart(int queueStart);

  /**
   * SlaveKitchenPrintTask implements this as a reset of its per-print inputs, while
   * createObservable builds the stream.
   */
  public abstract void buildObservable();

  /**
   * Emits exactly one PrinterEvent: PRINT_SUCCEED when every document printed, otherwise
   * PRINT_FAILED, never an error, because onErrorReturn converts any failure.
   */
  protected Observable<PrinterEvent> printLabels(final Context context, final Printer printer, List<InputStream> labelStreams){
    // Having no labels counts as success, so a caller with nothing to print on the label printer
    // is not reported as failed.
    if (labelStreams == null || labelStreams.isEmpty()) {
      AppLog.logVerbose("%s: PrintKitchenCartTask:  LABEL PRINTER can't print out empty InputStream list... ", "[Printer Log]");
      return Observable.just(new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_SUCCEED));
    }
    List<Observable<PrinterEvent>> labelObs = new ArrayList<>();
    // Set on the shared Printer object before any document is sent.
    printer.changed = true;
    for (InputStream inputStream : labelStreams) {
      // Each stream gets its own one-item observable that hops onto the single-thread scheduler
      // before printDocument is called.
      labelObs.add(Observable.just(inputStream).observeOn(scheduler)
          .concatMap(new Func1<InputStream, Observable<PrinterEvent>>() {
            @Override
            public Observable<PrinterEvent> call(InputStream data) {
              return printingService.printDocument(context, printer, data).flatMap(new Func1<PrinterEvent, Observable<PrinterEvent>>() {
                @Override
                public Observable<PrinterEvent> call(PrinterEvent printEvent) {
                  // A null event or any state other than PRINT_SUCCEED becomes an error, which
                  // cancels the combination below and ends in PRINT_FAILED.
                  if (printEvent != null && printEvent.getState() == PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    return Observable.just(printEvent);
                  } else {
                    return Observable.error(
                        new RuntimeException("Failed to print out with label printer ... " + printer));
                  }
                }
              });
            }
          }));
    }

    if (labelObs.isEmpty()) {
      AppLog.logVerbose("%s: PrintKitchenCartTask:  LABEL PRINTER can't print out invalid input streams... ", "[Printer Log]");
      return Observable.just(new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED));
    }

    // combineLatest emits only after every per-stream observable has produced a value, and each
    // produces at most one. The first combination therefore means all documents succeeded, and
    // take(1) keeps just that one. For example, with three streams that all succeed, the third
    // stream's PRINT_SUCCEED is returned; if the second fails, the error becomes PRINT_FAILED.
    return Observable.combineLatest(labelObs, new FuncN<PrinterEvent>() {
      @Override
      public PrinterEvent call(Object... args) {
        return (PrinterEvent) args[args.length - 1];
      }
    }).take(1)
        .observeOn(Schedulers.from(batchExecutor))
        .onErrorReturn(new Func1<Throwable, PrinterEvent>() {
          @Override
          public PrinterEvent call(Throwable throwable) {
            return new PrinterEvent(printer.clientId, PrinterEvent.PrinterState.PRINT_FAILED);
          }
        });
  }

}
