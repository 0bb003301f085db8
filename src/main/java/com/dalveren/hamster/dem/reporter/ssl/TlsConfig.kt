package com.dalveren.hamster.dem.reporter.ssl

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

/**
 * Host name check of the report uploads: the platform's own.
 */
object TlsConfig {
    @JvmStatic
    fun getHostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
