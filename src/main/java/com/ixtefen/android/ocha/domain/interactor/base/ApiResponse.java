/*
 * Base shape of a server reply, read by Gson from error_code, display_text and reason; an error
 * code of zero counts as success.
 */
package com.ixtefen.android.ocha.domain.interactor.base;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("error_code")
    public int errorCode;

    @SerializedName("display_text")
    public String errorMessage;

    @SerializedName("reason")
    public String reason;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    /**
     * Sets the code and message together but leaves reason as it was.
     */
    public void setError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
