/*
 * Captures recent logcat output into a cache file and hands the file's path to callers of the
 * StringFetcher interface. fetch runs readLog as a coroutine on the caller's continuation. readLog
 * builds the command line, then waits on a channel for the result of a GlobalScope job on the IO
 * dispatcher. That job checks for root or READ_LOGS, runs logcat, writes the output to a file from
 * the shared "LogCat" cache and sends the file's path. A missing permission or any exception sends
 * an empty string instead.
 */
package com.dalveren.hamster.base.source

import com.dalveren.android.filecache.service.FileCache
import com.dalveren.android.filecache.service.FileCacheService
import com.dalveren.android.filecache.service.clean.CacheCleaner
import com.dalveren.android.filecache.service.clean.TriggerType
import com.dalveren.android.filecache.service.path.PathProviders
import com.dalveren.android.filecache.service.file.CacheFilesKt
import com.dalveren.android.filecache.service.file.FileExtensionsKt
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.coroutine.DispatcherHolder
import com.dalveren.hamster.base.extension.FastLazyKt.fastLazy
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.system.PermissionChecker
import com.dalveren.hamster.base.system.StreamUtils
import com.dalveren.hamster.base.system.SystemUtil
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class LogcatFetcher : StringFetcher {
    companion object {
        /**
         * Created once on first use and shared by all instances. The cleaner is built with a count
         * of 3 on the FETCH trigger, and the cache directory is created if absent.
         */
        private val cacheServiceLazy = fastLazy {
            val cache =
                FileCacheService.INSTANCE.getCache("LogCat", true, PathProviders.INSTANCE.default, CacheCleaner.INSTANCE.createTriggerByCount(TriggerType.FETCH, 3, false))
            FileExtensionsKt.ensureDirExist(cache.cacheDir)
            cache
        }
        private val cacheService: FileCache
            get() = cacheServiceLazy.value
    }

    /**
     * Default command takes the last 100 lines (-t 100) in time format.
     */
    private val defaultArgs = listOf("-t", "100", "-v", "time")

    /**
     * When non-empty, these replace the defaults entirely rather than being appended to them.
     */
    private var customArgs: List<String> = emptyList()

    /**
     * Returns the path directly or COROUTINE_SUSPENDED, in which case the continuation is later
     * resumed with the string.
     */
    override fun fetch(continuation: Continuation<in String>): Any? =
        ::readLog.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun readLog(): String {
        val commandLine = ArrayList<String>()
        commandLine.add("logcat")
        if (customArgs.isEmpty()) {
            commandLine.addAll(defaultArgs)
        } else {
            commandLine.addAll(customArgs)
        }

        // Rendezvous channel: each send suspends until readLog receives it, and one value is
        // exchanged per call.
        val channel = Channel<String>()
        GlobalScope.launch(DispatcherHolder.io) {
            try {
                // Root is checked first, and READ_LOGS is checked only on devices that are not
                // rooted.
                if (!SystemUtil.isDeviceRooted() && !PermissionChecker(HamsterApm.context).hasPermission("android.permission.READ_LOGS")){//Without root or READ_LOGS, logcat cannot be read
                    channel.send("")
                    return@launch
                }
                // stderr is merged into stdout, so logcat's error text is also written to the
                // file.
                val process = ProcessBuilder().command(commandLine).redirectErrorStream(true).start()
                // The process is destroyed in finally even if findFile or the write throws. The
                // exception then reaches the catch below, which sends "".
                val file = try {
                    CacheFilesKt.findFile(cacheService, "app_log", "log", false).also {
                        StreamUtils.writeToFile(it.absolutePath, StreamUtils.readText(process.inputStream), false)
                    }
                } finally {
                    process.destroy()
                }
                channel.send(file.absolutePath)
            } catch (e: Exception) {
                HamsterLog.INSTANCE.logThrowable("LogcatFromJava", e)
                channel.send("")
            }
        }
        // Suspends until the job sends a value, where "" means no log was captured.
        return channel.receive()
    }
}
