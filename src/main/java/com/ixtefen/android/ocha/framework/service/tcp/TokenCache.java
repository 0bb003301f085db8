package com.ixtefen.android.ocha.framework.service.tcp;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;

import java.util.Objects;

/**
 * The host login token of the session and the password it was obtained with.
 */
public final class TokenCache {

    private final LoginToken token;
    private final String password;

    public TokenCache(LoginToken token, String password) {
        this.token = token;
        this.password = password;
    }

    public LoginToken getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TokenCache)) {
            return false;
        }
        TokenCache that = (TokenCache) other;
        return Objects.equals(token, that.token) && Objects.equals(password, that.password);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, password);
    }

    @Override
    public String toString() {
        return "TokenCache(token=" + token + ")";
    }
}
