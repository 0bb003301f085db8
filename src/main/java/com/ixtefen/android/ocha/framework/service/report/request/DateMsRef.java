/*
 * Gson request body carrying one millisecond timestamp under date_ms.
 */
package com.ixtefen.android.ocha.framework.service.report.request;

import com.google.gson.annotations.SerializedName;

public class DateMsRef {
    @SerializedName(value = "date_ms")
    public long dateMs;
}
