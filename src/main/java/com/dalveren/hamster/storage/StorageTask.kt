/*
 * Gathers storage statistics for the app: sizes of its own file and cache directories, total and
 * free space on external storage and the system partition, a low-space broadcast, and install and
 * update times. run first waits the configured delay, then throttles itself with a timestamp
 * stored through SpHelper so collection happens at most once per repeatInterval. The timestamp is
 * written before collecting, so a run that fails still uses up the interval. The filled
 * StorageInfo is offered to the debug view and stored in the companion's shared cache under its
 * task name.
 */
package com.dalveren.hamster.storage

import android.content.pm.PackageManager
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.apm.api.module.ModuleConfig
import com.dalveren.hamster.base.apm.api.storage.StorageInfo
import com.dalveren.hamster.base.apm.api.storage.StorageMonitor
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi
import com.dalveren.hamster.base.apm.task.BaseTask
import com.dalveren.hamster.base.apm.task.ensureTask
import com.dalveren.hamster.base.cache.InfoCache
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.android.spear.SpearServiceLoader
import com.dalveren.hamster.base.system.SizeFormatter
import com.dalveren.hamster.base.system.prefs.SpHelper
import kotlinx.coroutines.delay

class StorageTask(property: ModuleConfig) : BaseTask(property) {

    private val storageConfig = HamsterApm.config.storageConfig

    companion object StorageThrottle {

        /**
         * Lives in the companion, so every StorageTask instance writes to this one cache.
         */
        val infoCache = InfoCache<StorageInfo>()

        private fun isIntervalElapsed(): Boolean {
            val time = System.currentTimeMillis()
            val lastCheckTime = SpHelper.instance.getLong("sp_key_last_storage_info_time", 0L)
            // A missing timestamp reads as 0, so the first check passes. The comparison is strict:
            // with a 60,000 ms interval, a check exactly 60,000 ms later is still skipped.
            return time - lastCheckTime > HamsterApm.config.storageConfig.repeatInterval
        }

        private fun recordLastCheck() {
            SpHelper.instance.putLong("sp_key_last_storage_info_time", System.currentTimeMillis())
                .apply()
        }

    }

    override suspend fun run() {
        delay(storageConfig.taskDelayTime)
        // Collect at most once per configured interval
        if (!isIntervalElapsed()){
            return
        }
        // Recorded before scanning, so an exception in a later step, such as from getPackageInfo,
        // does not cause an immediate retry.
        recordLastCheck()

        // uptimeMillis is monotonic, so wall-clock changes do not distort collectDuration. It
        // covers only the five fill and check steps.
        val start = SystemClock.uptimeMillis()
        val info = StorageInfo()
        fillStorageDirs(info)
        fillSdCardSize(info)
        fillSystemSize(info)
        checkLowStorage(info)
        fillInstallTimes(info)
        info.collectDuration = SystemClock.uptimeMillis() - start
        collect(info)
        // The cache key is read from info.taskName after ensureTask has run on it.
        info.ensureTask()
        infoCache.put(info.taskName, info)
    }

    private fun collect(info: StorageInfo) {
        // The supplier captures this run's info and shows total space divided by free space. For
        // example, 64 GB total and 16 GB free gives 4.0.
        SpearServiceLoader.getService(DebugViewApi::class.java)?.addSupplier("storage") {
            val totalSize = (info.systemTotal + info.sdTotal).toDouble()
            val availableSize = (info.sdAvailable + info.systemAvailable).toDouble()
            val sdRatio = SizeFormatter.format(totalSize / availableSize)
            "sd $sdRatio"
        }
    }

    private fun fillStorageDirs(info: StorageInfo) {
        val context = HamsterApm.context
        // A null fileDepth is passed to the scanner unchanged.
        val depth = storageConfig.fileDepth?.toInt()
        val scanCount = storageConfig.calcTopN.toInt()
        // One scanner accumulates over all scanned directories, so totalSize and topFiles cover
        // them together. External directories are skipped when they resolve to null.
        val scanner = StorageScanner(scanCount, depth)
        scanner.scan(context.filesDir)
        scanner.scan(context.cacheDir)
        context.getExternalFilesDir(null)?.let {
            scanner.scan(it)
        }
        context.externalCacheDir?.let {
            scanner.scan(it)
        }
        info.totalSize = scanner.totalSize
        info.setFiles(scanner.files)
        info.setTopFiles(scanner.topFiles)
        return
    }

    private fun fillSdCardSize(info: StorageInfo) {
        // When external storage is not mounted, the sd fields keep their StorageInfo defaults.
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            return
        }
        val target = Environment.getExternalStorageDirectory()
        val statFs: StatFs
        try {
            statFs = StatFs(target.path)
        } catch (e: Exception) {
            HamsterLog.INSTANCE.printError("StorageTask", "[calcSDCard]", e)
            return
        }
        // Converting to Long before multiplying avoids Int overflow. For example, 4,096-byte
        // blocks times 15,000,000 blocks is 61,440,000,000 bytes.
        val blockSize = statFs.blockSize.toLong()
        val totalBlockCount = statFs.blockCount.toLong()
        val availableBlockCount = statFs.availableBlocks.toLong()
        info.sdTotal = blockSize * totalBlockCount
        info.sdAvailable = blockSize * availableBlockCount
    }

    private fun fillSystemSize(info: StorageInfo) {
        // Same block arithmetic for the root (system) directory. A StatFs failure is logged and
        // leaves the system fields unset.
        val target = Environment.getRootDirectory()
        val statFs: StatFs
        try {
            statFs = StatFs(target.path)
        } catch (e: Exception) {
            HamsterLog.INSTANCE.printError("StorageTask", "[calcSystem]", e)
            return
        }
        val blockSize = statFs.blockSize.toLong()
        val totalBlockCount = statFs.blockCount.toLong()
        val availableBlockCount = statFs.availableBlocks.toLong()
        info.systemTotal = blockSize * totalBlockCount
        info.systemAvailable = blockSize * availableBlockCount
    }

    /**
     * Runs after both size steps, so a skipped or failed stat contributes its default value to the
     * sum.
     */
    private fun checkLowStorage(info: StorageInfo) {
        // Compares free system plus SD card space against the threshold, e.g. 500 MB
        // becomes 524,288,000 bytes.
        val totalSize = info.systemAvailable + info.sdAvailable
        if (totalSize < storageConfig.lowStorageSpaceMB * 1024 * 1024) {
            // Listeners are told on this thread, before the scan result is reported.
            SpearServiceLoader.getService(StorageMonitor::class.java)?.subject?.broadcast(Unit)
        }
    }

    @Suppress("DEPRECATION")
    private fun fillInstallTimes(info: StorageInfo) {
        val packageName = HamsterApm.application.packageName
        val packageManager: PackageManager = HamsterApm.application.packageManager
        // Flags 0 is enough because only the two timestamps are read. A lookup failure propagates
        // out of run.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val firstInstallTime = packageInfo.firstInstallTime
        val lastUpdateTime = packageInfo.lastUpdateTime

        info.firstInstallTime = firstInstallTime
        info.lastUpdateTime = lastUpdateTime
    }
}
