package com.dalveren.hamster.dem.reporter.ssl

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

/**
 * Socket factory of the report uploads: TLS with the platform's trusted certificates.
 */
object SslSocketFactories {
    private val factory: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory
    }

    @JvmStatic
    fun getSocketFactory(): SSLSocketFactory = factory
}
