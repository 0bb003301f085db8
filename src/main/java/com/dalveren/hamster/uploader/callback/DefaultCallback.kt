/*
 * Handles upload responses by logging them and scheduling retries. onSuccess reads and parses the
 * body to log the event id. onFailure acts on the status code: after a 401 it asks
 * AuthTokenManager for a token and resends, and on 500 to 509 it resends after a random wait. It
 * then reads and parses the error body for a warning. Failures while reading or parsing are logged
 * rather than thrown.
 */
package com.dalveren.hamster.uploader.callback

import com.google.gson.JsonSyntaxException
import com.dalveren.hamster.base.coroutine.DispatcherHolder
import com.dalveren.hamster.base.json.GsonHolder
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.system.StreamUtils
import com.dalveren.hamster.report.dem.model.response.ErrorResponse
import com.dalveren.hamster.dem.reporter.api.response.EventResponse
import com.dalveren.hamster.auth.AuthTokenManager
import com.dalveren.hamster.uploader.DemUploader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.net.HttpURLConnection

object DefaultCallback: ResponseCallback{

    override fun onSuccess(connection: HttpURLConnection) {
        try {
            val jsonString =
                BufferedInputStream(connection.inputStream).use { `in` ->
                    StreamUtils.readString(`in`)
                }
            val eventResponse = GsonHolder.getGson().fromJson(
                jsonString,
                EventResponse::class.java
            )
            HamsterLog.INSTANCE.info("DefaultCallback", "[dem_report] event id: ${eventResponse.eventId}")
        } catch (e: Exception) {
            HamsterLog.INSTANCE.logThrowable("DefaultCallback", e)
        }
    }

    override fun onFailure(connection: HttpURLConnection, uploader: DemUploader?) {
        var error_msg: String? = ""
        try {
            if (connection.responseCode == 401) {
                AuthTokenManager.fetchToken(true)
                HamsterLog.INSTANCE.info("DefaultCallback", "[dem_report] It will do retry")
                // Launched in GlobalScope so onFailure returns at once; the resend's send() builds
                // its Authorization header again from fetchToken().
                GlobalScope.launch(DispatcherHolder.background) {
                    uploader?.reSend(1)
                }
            }
            if (connection.responseCode in 500..509) {
                GlobalScope.launch(DispatcherHolder.background) {
                    uploader?.let {
                        // Math.random()*5+2 lies in [2, 7) and truncates to 2..6, so the wait is
                        // 2000 to 6000 ms; for example, 0.7 gives 5.5, then 5, then 5000 ms.
                        val delay = ((Math.random() * 5 + 2).toLong() * 1000).toLong()
                        it.reSend(delay)
                    }
                }
            }
            // Read after the retries are launched, so a parsing failure here does not cancel them.
            error_msg = BufferedInputStream(connection.errorStream).use {
                StreamUtils.readString(it)
            }
            val realResponse = GsonHolder.getGson().fromJson(
                error_msg,
                ErrorResponse::class.java
            )
            HamsterLog.INSTANCE.warn("DefaultCallback", "[dem_report] error code is: ${realResponse?.code}, url is ${connection.url.host}${connection.url.path}, error message is: ${realResponse?.message}")
        } catch (e: JsonSyntaxException) {
            // Error bodies that are not JSON are logged raw.
            HamsterLog.INSTANCE.warn("DefaultCallback", "[dem_report] resp info is: $error_msg")
        } catch (e: Exception) {
            HamsterLog.INSTANCE.logThrowable("DefaultCallback", e)
        }
    }

}
