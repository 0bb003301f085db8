/*
 * Renders text as a black-and-white QR bitmap with ZXing and can stamp a decoded logo in its
 * center. It packs the result as raw RGB_565 pixel bytes, together with width and height, in a
 * ChargeError. bytesToBitmap rebuilds a bitmap from such a ChargeError.
 */
package com.ixtefen.android.ocha.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public final class QrCodeGenerator {

    /**
     * Returns a mutable RGB_565 bitmap with one pixel per matrix cell; ZXing's WriterException
     * passes straight to the caller.
     */
    public static final Bitmap encodeQrBitmap(String qrCode, int qrSize) throws WriterException, UnsupportedEncodingException {
        Bitmap bitmap;

        Map<EncodeHintType, ErrorCorrectionLevel> placeMap = new HashMap<>();
        // Level H keeps a QR code readable with about 30% of it damaged, which leaves room for the
        // logo drawn over the center by encodeQrWithLogo.
        placeMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        MultiFormatWriter writer = new MultiFormatWriter();
        Charset charset = Charset.forName("UTF-8");
        byte[] latin1Channel = qrCode.getBytes(charset);
        Charset charset2 = Charset.forName("UTF-8");
        BitMatrix bitMatrix = writer.encode(new String(latin1Channel, charset2), BarcodeFormat.QR_CODE, qrSize, qrSize, placeMap);
        // Size comes from the matrix, not qrSize, because ZXing can return a larger matrix when
        // qrSize is too small for the content.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        Bitmap bmpNormal = bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int i = 0;
        while (i < height) {
            int nextRow = i + 1;
            for (int j = 0; j < width; j++) {
                // Set bits become dark modules.
                bitmap.setPixel(j, i, bitMatrix.get(j, i) ? Color.BLACK : Color.WHITE);
            }
            i = nextRow;
        }
        return bmpNormal;
    }

    public static final ChargeError encodeQrWithLogo(String qrCode, int qrSize, ChargeError chargeError) throws WriterException, UnsupportedEncodingException {
        Bitmap qrBitmap = encodeQrBitmap(qrCode, qrSize);

        if (chargeError != null) {
            Canvas canvas = new Canvas(qrBitmap);
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            canvas.drawBitmap(qrBitmap, new Matrix(), (Paint) null);
            // A non-null stream takes precedence over the data array.
            Bitmap thumbBitmap = chargeError.dataInputStream == null ? BitmapFactory.decodeByteArray(chargeError.data, 0, chargeError.data.length) : BitmapFactory.decodeStream(chargeError.dataInputStream);
            // draw the logo centered on the QR code
            int dx = (width - thumbBitmap.getWidth()) / 2;
            // Example: a 300-pixel code and a 60-pixel logo give dx = (300 - 60) / 2 = 120; a logo
            // larger than the code gives a negative offset and is clipped at the edges.
            int dy = (height - thumbBitmap.getHeight()) / 2;
            canvas.drawBitmap(thumbBitmap, dx, dy, (Paint) null);
        }

        return new ChargeError(bitmapToBytes(qrBitmap), qrBitmap.getWidth(), qrBitmap.getHeight());
    }

    // Copies the raw pixel data of the bitmap into a byte array.
    public static final byte[] bitmapToBytes(Bitmap bitmap) {
        // For a 300 x 300 RGB_565 bitmap at 2 bytes per pixel this is 180000 bytes.
        int byteCount = bitmap.getByteCount();
        ByteBuffer buffer = ByteBuffer.allocate(byteCount);
        byte[] bytes = new byte[byteCount];
        bitmap.copyPixelsToBuffer((Buffer) buffer);
        ((Buffer) buffer).rewind();
        // copyPixelsToBuffer leaves the position at the end, so the rewind above is needed;
        // without it this get would throw BufferUnderflowException.
        buffer.get(bytes);
        return bytes;
    }

    // Rebuilds an RGB_565 bitmap from raw pixel data.
    public static final Bitmap bytesToBitmap(ChargeError chargeError) {
        // Expects data in RGB_565 layout for width x height pixels, as bitmapToBytes writes it; an
        // array that is too short makes copyPixelsFromBuffer throw.
        if (chargeError == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(chargeError.width, chargeError.height, Bitmap.Config.RGB_565);
        bitmap.copyPixelsFromBuffer((Buffer) ByteBuffer.wrap(chargeError.data));
        return bitmap;
    }
}
