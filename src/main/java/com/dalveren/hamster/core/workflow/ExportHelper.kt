/*
 * Gathers today's files into a single zip on the IO dispatcher and returns that Job. It takes
 * files from the primary, secondary and HamsterNet cache directories, matching them by name, and
 * adds one FLogger log file matched by its last-modified day. It writes the zip to the root of
 * external storage and then shows the path, or a failure text, in a toast on the main dispatcher.
 */
package com.dalveren.hamster.core.workflow

import android.os.Environment
import android.widget.Toast
import com.dalveren.android.filecache.service.path.PathProviders
import com.dalveren.android.filecache.service.file.FileNameFormats
import com.dalveren.android.filecache.service.file.FileExtensionsKt
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.dir.HamsterDirs
import com.dalveren.hamster.base.coroutine.DispatcherHolder
import com.dalveren.hamster.base.system.ZipUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object ExportHelper {
    fun exportToday(): Job {
        return GlobalScope.launch(DispatcherHolder.io) {
            val date = FileNameFormats.INSTANCE.dayFormat.formatNow()
            val primaryDir = HamsterDirs.getPrimaryDir()
            val secondaryDir = HamsterDirs.getSecondaryDir()
            // HamsterNet/ is appended to the default path from PathProviders.
            val netCacheDir = PathProviders.INSTANCE.default.getPath("", true) + "HamsterNet/"

            // 计算zip包路径和输出路径
            val zipPath = Environment.getExternalStorageDirectory().absolutePath + "/Hamster-$date.zip"
            val outputFile = File(zipPath)
            // The output file is handled before any files are collected.
            FileExtensionsKt.ensureEmpty(outputFile)

            // 搜集文件
            val filesToZip = mutableListOf<File>()
            filesToZip.addAll(collectFilesInDir(primaryDir, date))
            filesToZip.addAll(collectFilesInDir(secondaryDir, date))
            filesToZip.addAll(collectFilesInDir(netCacheDir, date))
            val file = findLogFileByDay(date)
            if (file != null) {
                filesToZip.add(file)
            }

            // 执行zip
            val res = ZipUtil.INSTANCE.zipFiles(filesToZip, outputFile.absolutePath, false)

            // Toasts must be shown on the main thread; this is a new top-level GlobalScope
            // coroutine, so the returned Job can finish before the toast appears.
            GlobalScope.launch(DispatcherHolder.main) {
                val text = when {
                    res -> "export to ${outputFile.absolutePath}"
                    else -> "zip failed"
                }
                Toast.makeText(HamsterApm.context, text, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 返回当前日期相关的文件
     */
    private fun collectFilesInDir(path: String, date: String): MutableList<File> {
        // Names are checked only at the second level under path: a matching entry there is added
        // whole, even if it is a directory; otherwise a directory at that level is searched one
        // level deeper. For example, root/a/x-<date> is added and root/a/b/y-<date> is added, but
        // entries directly in root or deeper than the third level are never matched.
        val result = mutableListOf<File>()
        val dir = File(path)
        if (!dir.exists()) return result
        // depth - 1
        dir.listFiles()?.forEach { subPath->
            // depth - 2
            subPath.listFiles()?.forEach { dayDirFile ->
                if (dayDirFile.name.contains(date)) {
                    result.add(dayDirFile)
                } else {
                    // depth - 3
                    if (dayDirFile.isDirectory) {
                        dayDirFile.listFiles()?.forEach { dayFile ->
                            if (dayFile.name.contains(date)) {
                                result.add(dayFile)
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    private fun findLogFileByDay(date: String): File? {
        // The day is taken from each file's last-modified time, not from its name, and only the
        // first match found in the top-down walk is returned; null if the directory is missing.
        val appContext = HamsterApm.context
        val directory = File("${appContext.getExternalFilesDir(null)}" + "/FLogger/FLogger_main/")
        if (!directory.exists() || !directory.isDirectory) {
            return null
        }
        val targetFile: File? = directory.walkTopDown()
                .filter { it.isFile }  // 仅处理文件
                .find { file ->
                    val fileDate = FileNameFormats.INSTANCE.dayFormat.formatMillis(file.lastModified())
                    fileDate == date
                }
        return targetFile
    }
}
