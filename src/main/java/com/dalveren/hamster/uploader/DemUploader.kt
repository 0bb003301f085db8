/*
 * Sets up POST connections for report uploads and retries them a limited number of times.
 * Subclasses implement send(). A failure callback may call reSend, which waits, uses up one retry
 * and calls send() again. setRetryCount can stop retries that are still pending.
 */
package com.dalveren.hamster.uploader

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.dem.reporter.ssl.SslSocketFactories
import com.dalveren.hamster.dem.reporter.ssl.TlsConfig
import kotlinx.coroutines.delay
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

abstract class DemUploader(private val url: URL) : Uploader() {
    /**
     * Volatile because reSend runs on background coroutines while JsonUploader's send() may zero
     * it from another thread.
     */
    @Volatile
    private var retryCount = 1
    private val protocol = protocolOf(url)

    fun setRetryCount(count: Int) {
        retryCount = count
    }

    suspend fun reSend(delayMillis: Long) {
        if (retryCount <= 0) return
        delay(delayMillis)
        // Checked again after the delay because setRetryCount(0) may have run in the meantime;
        // with the default of 1, one resend happens and later calls return at once.
        if (retryCount > 0) {
            --retryCount
            send()
        }
    }

    fun openConnection(headers: HashMap<String, String>): HttpURLConnection? {
        var connection: HttpURLConnection? = null
        try {
            val httpConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as? HttpURLConnection
            with(httpConnection) {
                if (this != null){
                    connectTimeout = 30000
                    readTimeout = 30000
                    doOutput = true
                    doInput = true
                    useCaches = false
                    requestMethod = "POST"
                    // Streams the body in 1 shl 20 = 1,048,576-byte chunks instead of buffering
                    // all of it.
                    setChunkedStreamingMode(1 shl 20)
                    setRequestProperty("Connection", "close")
                    headers.forEach { setRequestProperty(it.key, it.value) }
                    // protocol type 1 gets the custom TLS setup
                    if (protocol == 1){
                        (this as? HttpsURLConnection)?.let {
                            it.sslSocketFactory = SslSocketFactories.getSocketFactory()
                            it.hostnameVerifier = TlsConfig.getHostnameVerifier()
                            // All request properties are set above because they cannot be changed
                            // after connect().
                            it.connect()
                        }
                    }
                }
            }
            // This is null when the opened connection is not HTTP or when any step above threw.
            connection = httpConnection
        } catch (e: Exception) {
            HamsterLog.INSTANCE.logThrowable("DemUploader", e)
        }
        return connection
    }
}
