/*
 * Reply model that adds the otp_send_time long to the inherited ApiResponse fields; it is 0 when
 * the key is absent.
 */
package com.ixtefen.android.ocha.framework.service.chainstore.request;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class OtpSendTimeResponse extends ApiResponse {
    @SerializedName("otp_send_time")
    public long otpSendTime;

}
