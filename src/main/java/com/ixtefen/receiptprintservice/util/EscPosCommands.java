package com.ixtefen.receiptprintservice.util;

import android.graphics.Bitmap;

/**
 * ESC/POS command bytes for the USB image path.
 */
public class EscPosCommands {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /**
     * Initialise the printer (ESC @) and select the plain print mode (ESC ! 0).
     */
    public static byte[] printModeHeader() {
        return new byte[]{ESC, 0x40, ESC, 0x21, 0x00};
    }

    /**
     * Feed the paper: unit 1 feeds count lines (ESC d n), any other unit count dots (ESC J n).
     */
    public static byte[] feedPaper(int unit, int count) {
        byte n = (byte) Math.max(0, Math.min(255, count));
        if (unit == 1) {
            return new byte[]{ESC, 0x64, n};
        }
        return new byte[]{ESC, 0x4A, n};
    }

    /**
     * A raster image command (GS v 0 m xL xH yL yH d1...dk) for the bitmap, after a left margin
     * of marginLeft dots (GS L nL nH) and a top feed of marginTop dots when they are not 0.
     *
     * @param mode raster mode m: 0 normal, 1 double width, 2 double height, 3 quadruple
     */
    public static byte[] bitmapToData(int marginLeft, int marginTop, int mode, Bitmap bitmap,
            BitmapToByteData.BmpType type) {
        byte[] raster = BitmapToByteData.toRasterData(bitmap, type);
        int rowBytes = BitmapToByteData.bytesPerRow(bitmap);
        int height = bitmap.getHeight();

        byte[] margin = marginLeft > 0
                ? new byte[]{GS, 0x4C, (byte) (marginLeft % 256), (byte) (marginLeft / 256)}
                : new byte[0];
        byte[] top = marginTop > 0 ? feedPaper(0, marginTop) : new byte[0];
        byte[] header = new byte[]{GS, 0x76, 0x30, (byte) mode,
                (byte) (rowBytes % 256), (byte) (rowBytes / 256),
                (byte) (height % 256), (byte) (height / 256)};

        byte[] data = new byte[top.length + margin.length + header.length + raster.length];
        int pos = 0;
        System.arraycopy(top, 0, data, pos, top.length);
        pos += top.length;
        System.arraycopy(margin, 0, data, pos, margin.length);
        pos += margin.length;
        System.arraycopy(header, 0, data, pos, header.length);
        pos += header.length;
        System.arraycopy(raster, 0, data, pos, raster.length);
        return data;
    }
}
