/*
 * Reads whole files into byte arrays and writes byte arrays to files, with helpers that place
 * names under the application's cache directory. readFromCache and writeToCache/writeToCacheDir
 * build an absolute path and hand it to readFile or writeFile, and writeFile does its writing
 * through writeBytes. Failures come back as null or false instead of being thrown. I/O errors are
 * logged only when LogConfig.enabled is set.
 */
package com.ixtefen.android.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes files, with shortcuts for files in the app's cache directory.
 * <p>
 * Example usage:
 * <p>
 * FileCache.getInstance(context).readFromCache("image.jpg")
 */
public class FileCache {

    /**
     * Volatile, so the double-checked locking in getInstance lets other threads see a fully built
     * instance.
     */
    private static volatile FileCache instance;

    final ExecutorService executor = Executors.newSingleThreadExecutor();

    final Context context;

    private FileCache(Context context) {
        // Holds the application context so the singleton does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; contexts passed in later calls are ignored.
     */
    public static FileCache getInstance(Context context) {
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for a null path, a missing file or an IOException; otherwise reads in 4096-byte
     * chunks, so a 10000-byte file takes reads of 4096, 4096 and 1808 bytes.
     */
    public byte[] readFile(final String filePath) {
        if (filePath == null) {
            return null;
        }
        byte[] buf;
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileI = null;
        ByteArrayOutputStream bos;
        try {
            fileI = new FileInputStream(file);
            byte[] temp = new byte[4096];
            int readSize;
            bos = new ByteArrayOutputStream();
            while ((readSize = fileI.read(temp)) != -1) {
                bos.write(temp, 0, readSize);
            }
            fileI.close();
            buf = bos.toByteArray();
            return buf;
        } catch (IOException e) {
            if (fileI != null) {
                try {
                    fileI.close();
                } catch (IOException e1) {
                    if (LogConfig.enabled) {
                        Log.e(LogConfig.tag, e1.toString(), e1);
                    }
                }
            }
        } finally {
            // Closes the stream whether reading succeeded or failed.
            if (fileI != null) {
                try {
                    fileI.close();
                } catch (IOException e) {
                    if (LogConfig.enabled) {
                        Log.e(LogConfig.tag, e.toString(), e);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Writes only when the file is absent or overwrite is true; returns false for null arguments,
     * for an existing file without overwrite, when the parent directory cannot be made, or on
     * IOException.
     */
    public boolean writeFile(String filePath, byte[] b, boolean overwrite, boolean append) {
        if (filePath == null || b == null) {
            return false;
        }
        File file = new File(filePath);
        try {
            // append matters only here: an existing file with overwrite=true and append=true gets
            // b added to its end.
            if (!file.exists() || overwrite) {
                File dir = new File(file.getParent());
                // mkdir makes only the last directory level, so if a grandparent directory is
                // missing this returns false.
                if (dir.exists() || dir.mkdir()) {
                    writeBytes(filePath, b, b.length, append);
                    return true;
                }
            }
        } catch (IOException e) {
            if (LogConfig.enabled) {
                Log.e(LogConfig.tag, e.toString(), e);
            }
        }
        return false;
    }

    public byte[] readFromCache(String filename) {
        File cacheDir = context.getCacheDir();
        // A filename such as "img/a.jpg" resolves into a subdirectory of the cache directory.
        String path = cacheDir.getAbsolutePath() + File.separator + filename;
        return readFile(new File(path).getAbsolutePath());
    }

    public boolean writeToCache(String filename, byte[] content, boolean overwrite) {
        // Never appends: an existing file is replaced only when overwrite is true.
        return writeToCacheDir(filename, content, overwrite, false);
    }

    public boolean writeToCacheDir(String filename, byte[] content, boolean overwrite, boolean append) {
        File cacheDir = context.getCacheDir();
        String path = cacheDir.getAbsolutePath() + File.separator + filename;
        return writeFile(new File(path).getAbsolutePath(), content, overwrite, append);
    }

    /**
     * Writes the first size bytes of b and passes any IOException to the caller; finally closes
     * the stream even when write or flush fails.
     */
    private void writeBytes(String filePath, byte[] b, int size, boolean append) throws IOException {
        FileOutputStream fileO = new FileOutputStream(filePath, append);
        try {
            fileO.write(b, 0, size);
            fileO.flush();
        } finally {
            fileO.close();
        }
    }
}
