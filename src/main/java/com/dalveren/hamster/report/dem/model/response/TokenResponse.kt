package com.dalveren.hamster.report.dem.model.response

import com.google.gson.annotations.SerializedName

/**
 * The upload token; sent as "Bearer <token>" with each report.
 */
class TokenResponse {
    @SerializedName("token")
    var token: String = ""
}
