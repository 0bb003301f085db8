package com.dalveren.hamster.report.dem.model.response

import com.google.gson.annotations.SerializedName

/**
 * The error body the report server sends with a failed request.
 */
class ErrorResponse {
    @SerializedName("code")
    var code: Int = 0

    @SerializedName("message")
    var message: String? = null
}
