/*
 * Deprecated form payload: a target type plus a list of FormRowValidateError entries under the key
 * "error".
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Deprecated
public class TrackingForm {

    @SerializedName("targetType")
    public String targetType;

    @SerializedName("error")
    public List<FormRowValidateError> error;
}
