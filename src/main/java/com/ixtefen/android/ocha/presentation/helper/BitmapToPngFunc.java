/*
 * Renders a cash drawer session report to a bitmap and re-encodes it as PNG bytes in memory,
 * returned as a stream for printing. The Boolean argument is passed through unchanged as the A5
 * layout switch.
 */
package com.ixtefen.android.ocha.presentation.helper;

import android.graphics.Bitmap;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerSessionPrintingData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import rx.functions.Func2;

public class BitmapToPngFunc implements Func2<CashDrawerSessionPrintingData, Boolean, InputStream> {
    @Override
    public InputStream call(CashDrawerSessionPrintingData cashDrawerSessionPrintingData, Boolean isA5) {
        Bitmap reportBitmap = ReceiptBuilder.generateCashDrawerReportBitmap(
                cashDrawerSessionPrintingData.getShopProfile(),
                cashDrawerSessionPrintingData.getCashDrawerSession(),
                cashDrawerSessionPrintingData.getShowRecordDelivery(),
                isA5);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 is ignored. The whole image is buffered in
        // memory before the stream is created.
        reportBitmap.compress(Bitmap.CompressFormat.PNG, 0 , os);
        return new ByteArrayInputStream(os.toByteArray());

    }
}
