/*
 * Gson model that adds one long, otp_send_time, to the fields it inherits from ApiResponse.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class OtpSendTimeRequest extends ApiResponse {
    @SerializedName("otp_send_time")
    public long otpSendTime;

}
