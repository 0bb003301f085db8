package com.dalveren.hamster.base.system;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Reads a whole stream as UTF-8 text and writes text to a file.
 */
public final class StreamUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private StreamUtils() {
    }

    /** Reads the stream to its end; the caller closes it. */
    public static String readString(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), UTF_8);
    }

    /** Same as readString. */
    public static String readText(InputStream input) throws IOException {
        return readString(input);
    }

    /** Creates missing parent directories; append adds to an existing file instead of replacing it. */
    public static void writeToFile(String path, String text, boolean append) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(text.getBytes(UTF_8));
        } finally {
            out.close();
        }
    }
}
