package com.dalveren.hamster.base.source

import com.dalveren.android.filecache.service.FileCache
import com.dalveren.android.filecache.service.FileCacheService
import com.dalveren.android.filecache.service.clean.CacheCleaner
import com.dalveren.android.filecache.service.clean.TriggerType
import com.dalveren.android.filecache.service.file.ensureDirExist
import com.dalveren.android.filecache.service.file.findFile
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.coroutine.DispatcherHolder
import com.dalveren.hamster.base.extension.fastLazy
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.system.PermissionChecker
import com.dalveren.hamster.base.system.StreamUtils
import com.dalveren.hamster.base.system.SystemUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LogcatFetcher : StringFetcher {
    companion object {
        /**
         * Created on first use; the cache directory is made to exist before any file is looked up
         * in it.
         */
        private val cacheServiceLazy = fastLazy {
            val cache =
                FileCacheService.getCache("LogCat", true, null, CacheCleaner.createTriggerByCount(TriggerType.FETCH, 3))
            cache.cacheDir.ensureDirExist()
            cache
        }
        private val cacheService: FileCache
            get() = cacheServiceLazy.value
    }

    /**
     * -t 100 prints the last 100 lines and exits, so the process output ends and can be read
     * fully; -v time adds timestamps.
     */
    private val defaultArgs = listOf("-t", "100", "-v", "time")

    private var customArgs: List<String> = emptyList()

    override suspend fun fetch(): String {
        val commandLine = ArrayList<String>()
        commandLine.add("logcat")
        // Custom arguments replace the defaults entirely rather than extending them.
        if (customArgs.isEmpty()) {
            commandLine.addAll(defaultArgs)
        } else {
            commandLine.addAll(customArgs)
        }

        // Every path in the coroutine sends exactly once, and receive() suspends until then, so a
        // path without a send would leave fetch() waiting forever. An empty string means no log
        // file.
        val channel = Channel<String>()
        GlobalScope.launch(DispatcherHolder.dispatcher) {
            try {
                if (!SystemUtils.isRooted() && !PermissionChecker(HamsterApm.context).hasPermission("android.permission.READ_LOGS")){//Without root or READ_LOGS, logcat cannot be read
                    channel.send("")
                    return@launch
                }
                val process = ProcessBuilder().command(commandLine).redirectErrorStream(true).start()
                val file = cacheService.findFile("app_log", "log")
                StreamUtils.writeToFile(file.absolutePath, StreamUtils.readText(process.inputStream), false)
                process.destroy()
                channel.send(file.absolutePath)
            } catch (e: Exception) {
                HamsterLog.logThrowable("LogcatFromJava", e)
                channel.send("")
            }
        }
        return channel.receive()
    }
}
