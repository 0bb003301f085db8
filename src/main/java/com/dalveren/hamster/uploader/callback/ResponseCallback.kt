package com.dalveren.hamster.uploader.callback

import com.dalveren.hamster.uploader.DemUploader
import java.net.HttpURLConnection

/**
 * Outcome of an upload; onFailure may ask the uploader to send again.
 */
interface ResponseCallback {
    fun onSuccess(connection: HttpURLConnection)

    fun onFailure(connection: HttpURLConnection, uploader: DemUploader?)
}
