/*
 * Gson request body for signing in with a stored token id. The account is the user id written as
 * text.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.google.gson.annotations.SerializedName;

public class TokenLoginRequest {

    @SerializedName("account")
    public String account;

    @SerializedName("auth_type")
    public int authType;

    @SerializedName("client_type")
    public int clientType;

    @SerializedName("client_version")
    public int clientVersion;

    @SerializedName("account_type")
    public int accountType;

    @SerializedName("token_id")
    public long tokenId;

    /**
     * The long user id becomes its decimal string, so 42 becomes "42". authType 1 and accountType
     * 0 are fixed, and the client fields are copied from ServerUrls at this moment.
     */
    public TokenLoginRequest(long userId, long tokenId) {
        account = String.valueOf(userId);
        authType = 1;
        clientType = ServerUrls.envIndex;
        clientVersion = ServerUrls.flavorIndex;
        accountType = 0;

        this.tokenId = tokenId;
    }
}
