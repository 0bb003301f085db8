package com.ixtefen.receiptprintservice.util;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns a bitmap into printer raster rows: one bit per pixel, leftmost pixel in the high bit,
 * set for a dark pixel.
 */
public class BitmapToByteData {

    public enum BmpType {
        /** A pixel is dark when its grey level is under the middle value. */
        Threshold
    }

    /**
     * Bytes per row: the width rounded up to whole bytes.
     */
    public static int bytesPerRow(Bitmap bitmap) {
        return (bitmap.getWidth() + 7) / 8;
    }

    /**
     * Rows top to bottom, each bytesPerRow long; pixels past the width are left white.
     */
    public static byte[] toRasterData(Bitmap bitmap, BmpType type) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = bytesPerRow(bitmap);
        byte[] data = new byte[rowBytes * height];
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                if (isDark(row[x], type)) {
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    private static boolean isDark(int pixel, BmpType type) {
        // transparent pixels print as paper
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int grey = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114)
                / 1000;
        return grey < 128;
    }
}
