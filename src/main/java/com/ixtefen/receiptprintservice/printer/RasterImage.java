/*
 * Draws bitmaps onto a white RGB_565 canvas and turns the drawn area into monochrome ESC/POS
 * raster bytes, or returns it as a bitmap. initCanvas must run first, because it creates the
 * canvas, the bitmap and the row buffer. The height field grows to the lowest drawn bottom edge,
 * and that drawn height, not the canvas height, decides how many rows are output.
 */
package com.ixtefen.receiptprintservice.printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class RasterImage {

    public Canvas canvas = null;
    public Bitmap bitmap = null;
    public int width;
    public float height = 0;

    public byte[] rowBuffer = null;

    /**
     * This is added to the drawn height in getTotalHeight; nothing shown here changes it from 0.
     */
    private int extraHeight = 0; // the height extra margin

    public int getTotalHeight() {
        return (int) height + extraHeight;
    }

    public void prepare() {
        // nothing to prepare
    }

    public void initCanvas(int width, int height) {

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFFFFFFF);

        this.width = width;
        // Each byte holds eight horizontal pixels, so a width that is not a multiple of 8 loses
        // its last pixels. For example, a width of 350 gives 43 bytes covering 344 pixels.
        rowBuffer = new byte[this.width / 8];
    }

    public void drawBitmap(float x, float y, Bitmap bitmap) {
        canvas.drawBitmap(bitmap, x, y, null);

        // Keeps the lowest bottom edge drawn so far. Drawing a 100-row bitmap at y=20 makes height
        // 120.
        if (height < y + bitmap.getHeight()) {
            height = y + bitmap.getHeight();
        }
    }

    public byte[] toRasterBytes() {

        Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, width, getTotalHeight());
        int rasterIndex = 0;
        // The output is eight header bytes followed by width/8 bytes per row. Width 384 and height
        // 100 give 8 + 48*100 = 4808 bytes.
        byte[] data = new byte[8 + width / 8 * getTotalHeight()];
        { // Write Command Header
            // The header is the ESC/POS GS v 0 raster image command with mode 0, followed by its
            // size fields.
            data[rasterIndex] = 0x1D;
            rasterIndex++;
            data[rasterIndex] = 0x76;
            rasterIndex++;
            data[rasterIndex] = 0x30;
            rasterIndex++;
            data[rasterIndex] = 0x0;
            rasterIndex++;
            // The width is written in bytes as a low byte with a high byte of 0. The height is
            // written as a low byte then a high byte; for example, 300 rows give 44 and then 1.
            data[rasterIndex] = (byte) (width / 8);
            rasterIndex++;
            data[rasterIndex] = (byte) 0;
            rasterIndex++;
            data[rasterIndex] = (byte) (getTotalHeight() % 256);
            rasterIndex++;
            data[rasterIndex] = (byte) (getTotalHeight() / 256);
            rasterIndex++;
        }

        for (int indexLine = 0; indexLine < getTotalHeight(); indexLine++) {
            for (int indexByte = 0; indexByte < width / 8; indexByte++) {
                float[] hsv = new float[3];
                byte result = 0;
                for (int indexBit = 0; indexBit < 8; ++indexBit) {
                    int x = indexByte * 8 + indexBit;
                    Color.colorToHSV(bitmap.getPixel(x, indexLine), hsv);
                    // A pixel whose HSV value is above 0.8 leaves its bit at 0; a darker pixel
                    // sets its bit. The leftmost pixel of each group of eight goes in the most
                    // significant bit.
                    result = (byte) ((result) | (hsv[2] > 0.8f ? 0x00 : 1 << (7 - indexBit)));
                }
                rowBuffer[indexByte] = result;
            }
            for (int indexByte = 0; indexByte < width / 8; ++indexByte) {
                data[rasterIndex] = rowBuffer[indexByte];
                rasterIndex++;
            }
        }
        return data;
    }

    /**
     * Returns the drawn area as a bitmap, used by the usb encoder.
     */
    public Bitmap toBitmap() {
        return Bitmap.createBitmap(bitmap, 0, 0, width, getTotalHeight());
    }

}
