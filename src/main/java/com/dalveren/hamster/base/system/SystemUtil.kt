/*
 * Static device helpers: root detection by looking for an su binary and trying to run it, the
 * kernel version parsed from /proc/version, a device id passed on from SystemInfo, and a
 * permission check against the app's own package.
 */
package com.dalveren.hamster.base.system

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.dalveren.android.filecache.service.safelyCreate
import com.dalveren.android.filecache.service.safelyUse
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.log.HamsterLog
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object SystemUtil {
  private var kernelVersion = ""

  /**
   * @return 是否root
   */
  @JvmStatic
  fun isDeviceRooted(): Boolean {
    // /system/xbin/su is checked first, then /system/bin/su; su is only launched if one of them
    // exists.
    var file = File("/system/xbin/su")
    if (!file.exists()) {
      file = File("/system/bin/su")
    }

    if (!file.exists()) {
      return false
    }

    try {
      // The process is destroyed at once, because only whether launching su throws an IOException
      // decides the result.
      Runtime.getRuntime().exec("su").destroy()
      return true
    } catch (e: IOException) {
      e.printStackTrace()
    }

    return false
  }

  @JvmStatic
  fun getKernelVersion(): String {
    var result = ""
    val info = StringBuilder()
    val reader = safelyCreate {
      BufferedReader(InputStreamReader(FileInputStream("/proc/version")), 8192)
    }
    // 读取失败时记录日志并关闭 reader
    reader?.safelyUse {
      // Lines are joined with no separator, so the parse below works on one long string.
      var line: String? = it.readLine()
      while (line != null) {
        info.append(line)
        line = it.readLine()
      }
      if (info.isNotEmpty()) {
        // Takes the text after "version " and stops at the next space; "Linux version 4.14.1
        // (build@host)" gives "4.14.1".
        val version = info.substring(info.indexOf("version ") + 8)
        result = version.substring(0, version.indexOf(" "))
      }
    }
    return result
  }

  @JvmStatic
  fun getDeviceId(context: Context): String {
    return SystemInfo.getDeviceId(context)
  }

  @JvmStatic
  fun hasPermission(permission: String): Boolean {
    if (TextUtils.isEmpty(permission)) {
      return false
    }
    val context = HamsterApm.context
    val pkgName = context.packageName
    if (TextUtils.isEmpty(pkgName)) {
      return false
    }
    val packageManager = context.packageManager
    // Starts as denied, so an exception from checkPermission makes the method return false.
    var code = PackageManager.PERMISSION_DENIED
    try {
      code = packageManager.checkPermission(permission, pkgName)
    } catch (e: Exception) {
      HamsterLog.INSTANCE.logThrowable("SystemUtil", e)
    }
    if (code == PackageManager.PERMISSION_GRANTED) {
      return true
    }
    return false
  }
}
