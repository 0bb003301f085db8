/*
 * Prepares an image for a USB printer. It scales the image to a width of 350 with its aspect ratio
 * kept, renders it through RasterImage, and converts it with EscPosCommands.bitmapToData using
 * threshold conversion. Each output block is a print-mode header, then the image data, then a
 * paper feed. Images up to 300 rows become one block; taller images are cut into bands of at most
 * 300 rows, and their blocks are appended in order. The time taken and the output size are logged.
 */
package com.ixtefen.receiptprintservice.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixtefen.receiptprintservice.util.AppLog;
import com.ixtefen.receiptprintservice.util.BitmapToByteData;
import com.ixtefen.receiptprintservice.util.EscPosCommands;

import java.io.InputStream;

public class SplitImageUsbEncoder implements ImageEncoder {

    /**
     * setCompact leaves this at 350 in both cases, so the output width is fixed.
     */
    public int width = 350;

    @Override
    public void setCompact(boolean compact) {
        if (compact) {
            width = 350;
        } else {
            width = 350;
        }
    }

    @Override
    public byte[] encodeStream(InputStream inputStream) {

        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        byte[] data = encodeBitmap(bitmap);

        return data;
    }

    public byte[] encodeBitmap(Bitmap bitmap) {

        long beginTime = System.currentTimeMillis();

        int bitmapWidth = width;
        // The height follows the width's scale factor and is truncated. A 700x1000 image becomes
        // 350x500.
        int bitmapHeight = (int) (bitmapWidth / (double) bitmap.getWidth() * bitmap.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);

        AppLog.log("SplitAndPrintImageUSB", " ====width: " + bitmapWidth + "  height: " + bitmapHeight + " ---OriBitmap w: " + bitmap.getWidth() + "  h: " + bitmap.getHeight());

        RasterImage rasterImage;
        byte[] draw2PxPointCmd = null;

        // A height of exactly 300 still takes this single-block path.
        if (bitmapHeight <= 300) {

            rasterImage = new RasterImage();
            rasterImage.initCanvas(bitmapWidth, bitmapHeight);
            rasterImage.prepare();
            // The image is drawn at the origin, so the drawn height equals bitmapHeight and
            // toBitmap returns the whole scaled image on its white background.
            rasterImage.drawBitmap(0, 0, newBitmap);

            byte[] data = EscPosCommands.bitmapToData(0, 0, 0, rasterImage.toBitmap(), BitmapToByteData.BmpType.Threshold);
            byte[] cmdHead = com.ixtefen.receiptprintservice.util.EscPosCommands.printModeHeader();
            byte[] cmdFlush = com.ixtefen.receiptprintservice.util.EscPosCommands.feedPaper(1, 1);

            // The order is header, then image data, then feed, so the print mode is set before the
            // image and paper advances after it.
            draw2PxPointCmd = new byte[cmdHead.length + data.length + cmdFlush.length];
            //设置打印模式
            System.arraycopy(cmdHead, 0, draw2PxPointCmd, 0, cmdHead.length); //1
            //设置打印的图片数据
            System.arraycopy(data, 0, draw2PxPointCmd, cmdHead.length, data.length); //2
            //走纸
            System.arraycopy(cmdFlush, 0, draw2PxPointCmd, cmdHead.length + data.length, cmdFlush.length); //3

            long endTime = System.currentTimeMillis();

            AppLog.log("Printing", "=========Printing======= Step 3.2-(draw) ====== timecost: " + (endTime - beginTime) + "  size: " + draw2PxPointCmd.length);

            return draw2PxPointCmd;
        }

        // The band count rounds up. 500 rows give one band of 300 and one of 200.
        int printTime = bitmapHeight / 300;
        printTime += (bitmapHeight % 300 == 0) ? 0 : 1;

        for (int i = 0; i < printTime; i++) {
            int imageHeight = 300;

            // Only the final band is clipped, to whatever rows remain.
            if (((i * 300) + imageHeight) > bitmapHeight) {
                imageHeight = bitmapHeight - (i * 300);
            }

            Bitmap printerBitmap = Bitmap.createBitmap(newBitmap, 0, i * 300, newBitmap.getWidth(), imageHeight);

            rasterImage = new RasterImage();
            rasterImage.initCanvas(printerBitmap.getWidth(), printerBitmap.getHeight());
            rasterImage.prepare();
            rasterImage.drawBitmap(0, 0, printerBitmap);

            byte[] data = EscPosCommands.bitmapToData(0, 0, 0, rasterImage.toBitmap(), BitmapToByteData.BmpType.Threshold);
            byte[] cmdHead = com.ixtefen.receiptprintservice.util.EscPosCommands.printModeHeader();
            byte[] cmdFlush = com.ixtefen.receiptprintservice.util.EscPosCommands.feedPaper(1, 1);

            // Every band gets its own header and feed, so the printer sees a complete block for
            // each band.
            byte[] threCmd = new byte[cmdHead.length + cmdFlush.length + data.length];
            System.arraycopy(cmdHead, 0, threCmd, 0, cmdHead.length); //1
            System.arraycopy(data, 0, threCmd, cmdHead.length, data.length); //2
            System.arraycopy(cmdFlush, 0, threCmd, cmdHead.length + data.length, cmdFlush.length); //3

            // For each band, the running result is copied into a new array along with that band's
            // block, so all earlier bytes are copied again every time.
            if (draw2PxPointCmd == null) {
                draw2PxPointCmd = threCmd;
            } else {
                byte[] newCmd = new byte[draw2PxPointCmd.length + threCmd.length];
                System.arraycopy(draw2PxPointCmd, 0, newCmd, 0, draw2PxPointCmd.length);
                System.arraycopy(threCmd, 0, newCmd, draw2PxPointCmd.length, threCmd.length);

                draw2PxPointCmd = newCmd;
            }
        }

        long endTime = System.currentTimeMillis();

        AppLog.log("Printing", "=========Printing======= Step 3.3-(draw) ====== timecost: " + (endTime - beginTime) + "  size: " + draw2PxPointCmd.length);

        return draw2PxPointCmd;
    }

}
