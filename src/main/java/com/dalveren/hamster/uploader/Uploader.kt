package com.dalveren.hamster.uploader

import java.net.HttpURLConnection
import java.net.URL

/**
 * One upload: send() makes the request and hands the outcome on.
 */
abstract class Uploader {
    abstract fun send()

    /** 2xx counts as success. */
    fun isSuccessful(connection: HttpURLConnection): Boolean {
        return connection.responseCode in 200..299
    }

    /** 1 for https, 0 for any other scheme. */
    fun protocolOf(url: URL): Int {
        return if (url.protocol.equals("https", ignoreCase = true)) 1 else 0
    }
}
