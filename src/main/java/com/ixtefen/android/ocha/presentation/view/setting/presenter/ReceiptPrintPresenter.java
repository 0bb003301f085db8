/*
 * Prints a sales report for a time range. printReceipt configures the task with the tracking page,
 * the range and an image transformer, then subscribes. The transformer builds the report layout
 * and renders it to a PNG stream, either narrow or wide. A network error shows a plain error; any
 * other error, or a result that is not a successful print, shows a popup whose retry button calls
 * printReceipt again with the same arguments.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import android.graphics.Bitmap;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.SalesReport;
import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintStatisticsUseCase;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.ReceiptBuilder;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ContextView;
import com.ixtefen.receiptprintservice.markup.MarkUpRenderer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import rx.Subscriber;
import rx.functions.Func2;

public class ReceiptPrintPresenter extends BasePresenter<ContextView> {

    PrintStatisticsUseCase receiptPrintTask;

    public ReceiptPrintPresenter(ContextView view) {
        super(view);
    }

    /**
     * The range bounds and tracking page are captured as final values so that the retry listeners
     * can replay exactly this request.
     */
    public void printReceipt(final long rangeStart, final long rangeEnd, final TrackingPage trackingPage) {
        view.setInProgress(true);
        receiptPrintTask.setTrackingPage(trackingPage);
        receiptPrintTask.setRangeStart(rangeStart);
        receiptPrintTask.setRangeEnd(rangeEnd);
        // A new transformer is set on each call. Its second argument must be a Boolean because
        // call casts it.
        receiptPrintTask.setTransformer(new ReceiptImageFunction());
        receiptPrintTask.subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.setInProgress(false);
                AppLog.logException(e);
                // Network failures get the generic error display without a retry button; every
                // other failure offers the retry popup.
                if (e instanceof NetworkException) {
                    MessageHelper.showError(e);
                } else {
                    MessageHelper.showPrintingErrorPopup(view.getViewContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry re-runs the whole setup, so the task settings and the
                            // progress flag are applied afresh.
                            printReceipt(rangeStart, rangeEnd, trackingPage);
                        }
                    }, null);
                }
            }

            @Override
            public void onNext(Object result) {
                onPrintResult((PrinterEvent) result);
            }

            void onPrintResult(PrinterEvent printerEvent) {
                view.setInProgress(false);
                // A null event or any state other than PRINT_SUCCEED counts as failure; on success
                // nothing is shown beyond clearing progress.
                if (printerEvent == null || printerEvent.getState() != PrinterEvent.PrinterState.PRINT_SUCCEED) {
                    MessageHelper.showPrintingErrorPopup(view.getViewContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            printReceipt(rangeStart, rangeEnd, trackingPage);
                        }
                    }, null);
                }
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        receiptPrintTask.cancel();
        // Clears progress so a cancelled print does not leave the view stuck busy.
        view.setInProgress(false);
    }

    // Renders the sales report into a PNG image stream for the printer.
    private static class ReceiptImageFunction implements Func2 {

        @Override
        public Object call(Object data, Object narrowObj) {
            // A null narrow flag would throw a NullPointerException when it is unboxed for the
            // width choice below.
            return renderReceiptImage((SalesReport) data, (Boolean) narrowObj);
        }

        InputStream renderReceiptImage(SalesReport salesReport, Boolean isNarrow) {
            PaperWidthComponent component = ReceiptBuilder.buildSalesReport(salesReport, isNarrow);
            // The same flag picks both the layout built by ReceiptBuilder and the renderer width,
            // so the bitmap matches the paper layout.
            Bitmap bitmap = isNarrow ? MarkUpRenderer.getInstance(OchaApp.getInstance()).renderNarrow(component) : MarkUpRenderer.getInstance(OchaApp.getInstance()).renderWide(component);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            // PNG is lossless, so Android ignores the quality argument of 0 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bs);
            // The whole image is held in memory: once in the output buffer and again in the copy
            // made by toByteArray.
            return new ByteArrayInputStream(bs.toByteArray());
        }
    }
}
