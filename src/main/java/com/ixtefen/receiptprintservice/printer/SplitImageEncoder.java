/*
 * Decodes an image, scales it to the printer width while keeping its aspect ratio, and converts it
 * to raster command bytes through RasterImage. Images 2000 rows or taller are cut into bands of at
 * most 2000 rows; each band becomes its own raster command, and the commands are joined in order.
 * setCompact picks the output width, 384 or 576 dots, and encodeBitmap reads it on every call.
 */
package com.ixtefen.receiptprintservice.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtefen.receiptprintservice.util.AppLog;

import java.io.InputStream;

public class SplitImageEncoder implements ImageEncoder {

    public int width = 384;

    private static int BIT_1 = 1;
    private static int BIT_8 = 8;
    private static int BIT_16 = 16;
    private static int BIT_32 = 32;
    private static int BIT_128 = 128;

    @Override
    public void setCompact(boolean compact) {
        // Compact mode gives 384 dots (48 bytes per row); otherwise the width is 576 dots (72
        // bytes per row).
        if (compact) {
            width = 384;
        } else {
            width = 576;
        }
    }

    @Override
    public byte[] encodeStream(InputStream inputStream) {

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        byte[] data = encodeBitmap(bitmap);

        return data;
    }

    public byte[] encodeBitmap(Bitmap bitmap) {

        int bitmapWidth = width;
        // bitmapWidth equals width, so padding is 0 and each image is drawn at the left edge.
        int padding = (bitmapWidth - width) / 2;

        // The height is scaled by the same ratio as the width and then truncated. A 600x900 image
        // at width 384 becomes 576 rows.
        int bitmapHeight = (int) (bitmapWidth / (double) bitmap.getWidth() * bitmap.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);

        AppLog.log("SplitAndPrintImage", " ====width: " + bitmapWidth + "  height: " + bitmapHeight + " ---OriBitmap w: " + bitmap.getWidth() + "  h: " + bitmap.getHeight());

        RasterImage rasterImage;
        byte[] draw2PxPointCmd = null;

        // Images under 2000 rows fit in a single raster command, so they skip the band loop.
        if (bitmapHeight < 2000) {
            rasterImage = new RasterImage();
            rasterImage.initCanvas(bitmapWidth, bitmapHeight);
            rasterImage.prepare();
            rasterImage.drawBitmap(padding, 0, newBitmap);
            draw2PxPointCmd = rasterImage.toRasterBytes();
            return draw2PxPointCmd;
        }

        // The band count rounds up. 4500 rows give two full bands plus one band of 500 rows, three
        // in all.
        int printTime = bitmapHeight / 2000;
        printTime += (bitmapHeight % 2000 == 0) ? 0 : 1;
        for (int i = 0; i < printTime; i++) {
            int imageHeight = 2000;
            // Only the last band can be shorter; in the 4500-row example, band 2 starts at row
            // 4000 and is cut to 500 rows.
            if (((i * 2000) + imageHeight) > bitmapHeight) {
                imageHeight = bitmapHeight - (i * 2000);
            }
            Bitmap printerBitmap = Bitmap.createBitmap(newBitmap, 0, i * 2000, newBitmap.getWidth(), imageHeight);

            rasterImage = new RasterImage();
            rasterImage.initCanvas(printerBitmap.getWidth(), printerBitmap.getHeight());
            rasterImage.prepare();
            rasterImage.drawBitmap(padding, 0, printerBitmap);

            byte[] patchBytes = rasterImage.toRasterBytes();

            // Each band's command, with its own header, is appended after all earlier bands, so
            // the printer receives them top to bottom.
            if (draw2PxPointCmd == null) {
                draw2PxPointCmd = patchBytes;
            } else {
                byte[] data = new byte[draw2PxPointCmd.length + patchBytes.length];
                System.arraycopy(draw2PxPointCmd, 0, data, 0, draw2PxPointCmd.length);
                System.arraycopy(patchBytes, 0, data, draw2PxPointCmd.length, patchBytes.length);

                draw2PxPointCmd = data;
            }
        }

        return draw2PxPointCmd;
    }

}
