/*
 * Gson request body that sends a mobile number with the client type, the client version and the
 * SecuritySDK fingerprint. The client fields are taken from ServerUrls when the object is
 * constructed.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.ixtefen.android.ocha.framework.security.SecuritySDK;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.google.gson.annotations.SerializedName;

public class OTPLoginPrepareRequestData {

    @SerializedName("client_type")
    public int clientType;

    /** * 版本 */
    @SerializedName("client_version")
    public int clientVersion;

    /** * 指紋 */
    @SerializedName("app_df")
    public String appDf = SecuritySDK.INSTANCE.getFingerPrint();

    /** * 手機號碼 */
    @SerializedName("mobile_no")
    public String mobileNumber;

    public OTPLoginPrepareRequestData(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        clientType = ServerUrls.envIndex;
        clientVersion = ServerUrls.flavorIndex;
    }
}
