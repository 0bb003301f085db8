/*
 * Mutable value holder pairing a username with an optional TokenCache and a server id, with
 * equals, hashCode and toString over all three fields. Every field has a setter and takes part in
 * hashCode, so changing one after the object is placed in a hash-based collection changes its
 * hash.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

import kotlin.jvm.internal.Intrinsics;

public final class LoginCache {

    private String username;

    private TokenCache tokenCache;

    private long serverId;

    public final void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public final void setTokenCache(TokenCache tokenCache) {
        this.tokenCache = tokenCache;
    }

    public final void setUsername(String username) {
        // Only username is null-checked; tokenCache may be null and is handled as such in equals
        // and hashCode.
        Intrinsics.checkNotNullParameter(username, "<set-?>");
        this.username = username;
    }

    public LoginCache(String username, TokenCache tokenCache, long serverId) {
        Intrinsics.checkNotNullParameter(username, "username");
        this.username = username;
        this.tokenCache = tokenCache;
        this.serverId = serverId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginCache)) {
            return false;
        }
        LoginCache loginCache = (LoginCache) obj;
        if (!Intrinsics.areEqual((Object) this.username, (Object) loginCache.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tokenCache, loginCache.tokenCache)) {
            return false;
        }
        return this.serverId == loginCache.serverId;
    }

    public int hashCode() {
        // Combines the three fields with the multiplier 31: the username hash, then the tokenCache
        // hash or 0 when null, then the Long hash of the server id.
        int hashCode = this.username.hashCode() * 31;
        TokenCache tokenCache = this.tokenCache;
        return ((hashCode + (tokenCache == null ? 0 : tokenCache.hashCode())) * 31) + Long.hashCode(this.serverId);
    }

    public String toString() {
        return "LoginCache(username=" + this.username + ", tokenCache=" + this.tokenCache + ", serverId=" + this.serverId + ')';
    }
}
