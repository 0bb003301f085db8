/*
 * Obtains an auth token for report uploads and caches it in the token field. A call that does not
 * force a refresh returns the cached token. A forced refresh is rate limited by a counter and a
 * window start time. It then hashes the app id, app key and a timestamp with SHA-256 and posts
 * them as JSON through JsonUploader. The callback replaces token on success or logs the server
 * error on failure.
 */
package com.dalveren.hamster.auth

import com.dalveren.hamster.base.HamsterApm
import com.dalveren.hamster.base.json.GsonHolder
import com.dalveren.hamster.base.json.JsonKt
import com.dalveren.hamster.base.log.HamsterLog
import com.dalveren.hamster.base.system.StreamUtils
import com.dalveren.hamster.report.dem.config.DemConfig
import com.dalveren.hamster.report.dem.model.request.TokenRequest
import com.dalveren.hamster.report.dem.model.response.ErrorResponse
import com.dalveren.hamster.report.dem.model.response.TokenResponse
import com.dalveren.hamster.uploader.DemUploader
import com.dalveren.hamster.uploader.JsonUploader
import com.dalveren.hamster.uploader.callback.ResponseCallback
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

object AuthTokenManager {

    /**
     * Starts empty and is replaced only by a successfully parsed token response, so a failed
     * refresh leaves the previous value in place.
     */
    var token: String = ""

    private var refreshCount = 0

    /**
     * Start of the current window in epoch milliseconds; at 0, the first forced call always opens
     * a new window.
     */
    private var lastRefreshTime = 0L

    fun fetchToken(forceRefresh: Boolean = false): String {

        // The cached token, which may still be empty, comes back without any network call.
        if (!forceRefresh) {
            return token
        }

        // 10 * 60 * 1000 = 600000 ms; once that much time has passed since the window start, the
        // counter restarts and a new window begins now.
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 60 * 1000) {
            // over 10 minutes
            refreshCount = 0
            lastRefreshTime = System.currentTimeMillis()
        }
        // Counts 0 through 3 pass this check, so at most four forced refreshes run per window and
        // the fifth returns the cached token.
        if (refreshCount > 3) {
            // over refresh each 10 minutes
            return token
        }

        refreshCount++

        val timestamp = System.currentTimeMillis()

        // A null appId contributes an empty string, and the same timestamp goes into both the
        // hashed string and the request body.
        val tokenStr =
            (HamsterApm.config.appId ?: "") + DemConfig.appKey + timestamp.toString()
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(tokenStr.toByteArray())
        // hex-encode the digest
        var hashTokenStr = ""
        for (i in digest.indices) {
            // %02x writes each byte as two lowercase hex digits, so the 32-byte digest becomes a
            // 64-character string.
            hashTokenStr += String.format("%02x", digest[i])
        }
        val requestBody = JsonKt.toJson(
            TokenRequest().apply {
                appId = HamsterApm.config.appId ?: ""
                token = hashTokenStr
                this.timestamp = timestamp
            })

        val uploadUrl = URL(DemConfig.tokenUrl)

        JsonUploader(requestBody, uploadUrl,
                object : ResponseCallback {
                    override fun onSuccess(connection: HttpURLConnection) {
                        try {
                            val result = connection.inputStream.buffered().use { inputStream ->
                                StreamUtils.readString(inputStream)
                            }
                            val tokenResponse = GsonHolder.getGson().fromJson<TokenResponse>(
                                result,
                                TokenResponse::class.java
                            )
                            // A read or parse exception skips this assignment, so the old token
                            // survives and the error is only logged.
                            token = tokenResponse.token
                            HamsterLog.INSTANCE.info("Auth", "[dem_report] The token is updated")
                        } catch (ex: Exception) {
                            HamsterLog.INSTANCE.logThrowable("Auth", ex)
                        }
                    }

                    override fun onFailure(connection: HttpURLConnection, uploader: DemUploader?) {
                        try {
                            // HttpURLConnection.getErrorStream can be null when there is no error
                            // body; the resulting exception falls into the catch below.
                            val result = connection.errorStream.buffered().use { inputStream ->
                                StreamUtils.readString(inputStream)
                            }
                            val error = GsonHolder.getGson().fromJson<ErrorResponse>(
                                result,
                                ErrorResponse::class.java
                            )
                            HamsterLog.INSTANCE.warn(
                                    "Auth",
                                    "[dem_report] Get Token error, code: ${error.code}, message: ${error.message}"
                            )
                        } catch (ex: Exception) {
                            HamsterLog.INSTANCE.logThrowable("Auth", ex)
                        }
                    }

                }).send()

        // Returns whatever token holds when send() returns; if the callback has not run by then,
        // this is the previous value.
        return token
    }

}
