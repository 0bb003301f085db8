package com.dalveren.hamster.dem.reporter.api.response

import com.google.gson.annotations.SerializedName

/**
 * The collector's answer to an accepted report.
 */
class EventResponse {
    @SerializedName("event_id")
    var eventId: String? = null
}
