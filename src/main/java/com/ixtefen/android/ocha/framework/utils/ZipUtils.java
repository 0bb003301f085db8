/*
 * Packs one file into a new zip archive. zipFile opens a zip stream over the destination,
 * truncating any existing file, and writeFileToZip adds one entry and copies the file in 4096-byte
 * chunks. Failures are logged and return false.
 */
package com.ixtefen.android.ocha.framework.utils;


import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import com.ixtefen.android.ocha.domain.util.AppLog;

public final class ZipUtils {
  public static final ZipUtils INSTANCE = new ZipUtils();

  private ZipUtils() {
  }

  public final boolean zipFile(File sourceFile, String destZipFilePath) {
    // Closing the zip stream finishes the archive; an exception from that close, after the copy
    // returned true, still ends in false.
    try (Closeable closeable = new ZipOutputStream((OutputStream) new FileOutputStream(destZipFilePath, false))) {
      return ZipUtils.INSTANCE.writeFileToZip(sourceFile, (ZipOutputStream) closeable);
    } catch (Throwable t) {
      AppLog.logError("zip file error. msg=" + t.getMessage() + '.');
      return false;
    }
  }

  public final boolean writeFileToZip(File file, ZipOutputStream zos) {
    try (Closeable closeable = new FileInputStream(file)) {
      FileInputStream fis = (FileInputStream) closeable;
      // Only the file's name is stored, not its directory path.
      zos.putNextEntry(new ZipEntry(file.getName()));
      byte[] bytes = new byte[4096];
      while (true) {
        int length = fis.read(bytes);
        if (length <= 0) {
          break;
        }
        zos.write(bytes, 0, length);
      }
      zos.flush();
      return true;
    } catch (Throwable t) {
      AppLog.logError("zip file error. msg=" + t.getMessage() + '.');
      return false;
    }
  }
}
