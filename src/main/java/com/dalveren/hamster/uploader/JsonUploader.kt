/*
 * Uploads one JSON report string as a gzip-compressed POST with a bearer token and passes the
 * outcome to the optional callback. send() opens the connection through DemUploader, writes the
 * body, then calls onSuccess or onFailure, passing itself so the callback can resend.
 */
package com.dalveren.hamster.uploader

import com.dalveren.hamster.base.apm.api.log.HamsterLogState
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.auth.AuthTokenManager
import com.dalveren.hamster.uploader.callback.ResponseCallback
import java.io.DataOutputStream
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream

class JsonUploader(
    private val reportData: String,
    url: URL,
    private val callback: ResponseCallback?
) : DemUploader(url) {

    override fun send() {
        val headers = HashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Content-Encoding"] = "gzip"
        headers["Authorization"] =
            "Bearer ${AuthTokenManager.fetchToken()}"
        if (HamsterLog.INSTANCE.getIntLevel() >= HamsterLogState.DEBUG.value) {
            HamsterLog.INSTANCE.getLogger().debug("JsonUploader", "[dem_report] The report data is $reportData")
        }
        // With no connection there is no callback and no retry.
        val httpConnection = openConnection(headers) ?: return
        // send json data
        try {
            GZIPOutputStream(DataOutputStream(httpConnection.outputStream)).use { os ->
                os.write(
                    reportData.toByteArray(Charset.forName("utf-8"))
                )
                // finish() writes the gzip trailer; use then closes the wrapped output stream
                // before the response status is checked.
                os.finish()
            }
            if (!isSuccessful(httpConnection)) {
                callback?.onFailure(httpConnection, this)
            } else {
                callback?.onSuccess(httpConnection)
            }
        } catch (error: OutOfMemoryError) {
            // Stops any resend a callback has already scheduled; a plain Exception leaves
            // retryCount unchanged.
            setRetryCount(0)
            HamsterLog.INSTANCE.printError("JsonUploader", "data is $reportData \n", error)
        } catch (e: Exception) {
            HamsterLog.INSTANCE.printError("JsonUploader", "data is $reportData \n", e)
        } catch (e: Throwable) {
            HamsterLog.INSTANCE.printError("JsonUploader", "data is $reportData \n", e)
            setRetryCount(0)
        } finally {
            // This runs after the callback has read the response.
            httpConnection.disconnect()
        }
    }
}
