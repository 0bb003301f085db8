/*
 * Gson request body naming an account under a shop mobile number. The constructor fixes the auth
 * and account types and copies client type and version from the static indexes in ServerUrls.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.google.gson.annotations.SerializedName;

public class LoginAccountRequest {

    @SerializedName("auth_type")
    public int authType;

    @SerializedName("account_type")
    public int accountType;

    @SerializedName("client_type")
    public int clientType;

    @SerializedName("client_version")
    public int clientVersion;

    @SerializedName("shop_mobile_no")
    public String shopMobileNumber;

    @SerializedName("account")
    public String account;

    /**
     * ServerUrls is read when the object is built, so a later change to envIndex or flavorIndex
     * leaves an existing request unchanged. authType is 0 here and 1 in TokenLoginRequest.
     */
    public LoginAccountRequest(String shopMobileNumber, String account) {
        authType = 0;
        accountType = 101;
        clientType = ServerUrls.envIndex;
        clientVersion = ServerUrls.flavorIndex;

        this.account = account;
        this.shopMobileNumber = shopMobileNumber;
    }
}
