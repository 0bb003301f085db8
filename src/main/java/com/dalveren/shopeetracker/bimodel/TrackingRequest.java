/*
 * Deprecated request payload: target type, request target, an error code boxed as Integer so it
 * can stay null, and error_msg text.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class TrackingRequest {

    @SerializedName("targetType")
    public String targetType;

    @SerializedName("requestTarget")
    public String requestTarget;

    @SerializedName("error")
    public Integer error;

    @SerializedName("error_msg")
    public String errorMsg;
}
