package com.dalveren.hamster.file

import android.content.Context
import android.os.Environment
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.apm.api.config.FileConfig
import com.dalveren.hamster.base.apm.api.file.FileListInfo
import com.dalveren.hamster.base.apm.api.file.FileRecord
import com.dalveren.hamster.base.apm.api.module.ModuleConfig
import com.dalveren.hamster.base.apm.task.BaseTask
import com.dalveren.hamster.base.apm.task.ensureTask
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.delay

/**
 * Lists the app's large files: under its data directory (FileRecord.Levels first value), its
 * directory on external storage (second value) and chosen directories of shared storage (third
 * value), as far down as the configured depth.
 */
class FileModuleTask(property: ModuleConfig) : BaseTask(property) {

    companion object {
        @JvmStatic
        val collector = FileCollector()
    }

    private val fileConfig = FileConfig()

    override suspend fun run() {
        delay(fileConfig.taskDelayTime)
        val info = collector.collect(HamsterApm.context, fileConfig)
        collector.fileInfos[info.taskName] = info
        info.ensureTask()
    }

    class FileCollector {
        /** The last list per task name, for the debug view. */
        val fileInfos = ConcurrentHashMap<String, FileListInfo>()

        fun collect(context: Context, config: FileConfig): FileListInfo {
            val levels = FileRecord.Levels.instance
            val records = ArrayList<FileRecord>()
            val dataDir = File(context.applicationInfo.dataDir)
            val dataDirs = ArrayList(config.dataDataDirs ?: emptyList())
            if (config.checkDataBase) dataDirs.add("databases")
            dataDirs.forEach { scan(File(dataDir, it), config, levels.firstValue, records) }
            context.getExternalFilesDir(null)?.parentFile?.let { appExternal ->
                config.androidDataDirs?.forEach { scan(File(appExternal, it), config, levels.secondValue, records) }
            }
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val sd = Environment.getExternalStorageDirectory()
                config.fileSdDirs?.forEach { scan(File(sd, it), config, levels.thirdValue, records) }
            }
            return FileListInfo(records)
        }

        private fun scan(root: File, config: FileConfig, fileType: Int, out: MutableList<FileRecord>) {
            if (!root.exists()) return
            root.walkTopDown().maxDepth(config.fileDepth.toInt())
                .filter { it.isFile && it.length() >= config.minFileSize }
                .forEach { file ->
                    out.add(FileRecord().apply {
                        setFileName(file.name)
                        setFilePath(file.absolutePath)
                        setFileType(fileType)
                        setLastModified(file.lastModified())
                        setFileSize(file.length())
                    })
                }
        }
    }
}
