package com.ixtefen.android.ocha.framework.utils;

import android.util.Base64;

import com.ixtefen.android.ocha.domain.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a local image file for upload as Base64 text.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The file's content as Base64 without line breaks; empty when it cannot be read.
     */
    public static String toBase64(String filePath) {
        if (filePath == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(filePath)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            AppLog.logException(e);
            return "";
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String getImageBase64(String filePath) {
        return toBase64(filePath);
    }
}
