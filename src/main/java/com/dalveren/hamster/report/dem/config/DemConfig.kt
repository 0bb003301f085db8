package com.dalveren.hamster.report.dem.config

/**
 * Where the reports and the token requests go. The host sets baseUrl and appKey before the APM
 * starts.
 */
object DemConfig {
    @Volatile
    var baseUrl: String = ""

    /** Signs the token request together with the app id. */
    @Volatile
    var appKey: String = ""

    val tokenUrl: String
        get() = baseUrl.trimEnd('/') + "/apm/token"

    val reportUrl: String
        get() = baseUrl.trimEnd('/') + "/apm/report"
}
