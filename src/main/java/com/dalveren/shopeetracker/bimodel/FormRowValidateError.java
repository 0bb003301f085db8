/*
 * Deprecated Gson model pairing a field name with its validation error text.
 */
package com.dalveren.shopeetracker.bimodel;

import com.google.gson.annotations.SerializedName;

@Deprecated
public class FormRowValidateError {

    @SerializedName("error")
    public String error;

    @SerializedName("field")
    public String field;

}
