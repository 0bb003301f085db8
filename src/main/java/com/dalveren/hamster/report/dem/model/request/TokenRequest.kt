package com.dalveren.hamster.report.dem.model.request

import com.google.gson.annotations.SerializedName

/**
 * Asks for an upload token: token is the SHA-256 of app id, app key and timestamp.
 */
class TokenRequest {
    @SerializedName("app_id")
    var appId: String = ""

    @SerializedName("token")
    var token: String = ""

    @SerializedName("timestamp")
    var timestamp: Long = 0
}
