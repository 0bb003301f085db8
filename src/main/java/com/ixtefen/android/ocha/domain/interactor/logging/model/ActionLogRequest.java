/*
 * Gson-mapped action log entry with public fields; time starts at 0 until it is set, and action
 * and detail start null.
 */
package com.ixtefen.android.ocha.domain.interactor.logging.model;

import com.google.gson.annotations.SerializedName;

public class ActionLogRequest {
    @SerializedName("time")
    public long time = 0L;
    @SerializedName("action")
    public String action;
    @SerializedName("detail")
    public String detail;
}
