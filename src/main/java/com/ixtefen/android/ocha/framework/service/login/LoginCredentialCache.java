/*
 * Keeps per-user login data in a byte cache so a user can be checked and signed in again from
 * stored values. saveLoginToken writes the whole login request as JSON under a key built from
 * mobile number and user name. saveToken and getStaffTokenByPin later read that JSON back, hash
 * the given password with the stored salt and compare it with finalPasswordHash. On a match,
 * saveToken also stores the unsalted md5Hex of the password under a second key, which
 * getTokenForUser returns. Caught cache and parse failures are logged and end as a null return or
 * a silent no-op.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRequestModel;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.FileLockedException;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.InvalidKeyException;
import com.google.gson.Gson;

import java.io.IOException;

public class LoginCredentialCache implements LoginTokenStore {
    /**
     * Prefix for the single-string key that clearToken and getToken share; credentialKey adds no
     * prefix at all.
     */
    private static final String KEY_USERNAME = "USERNAME_";
    /**
     * Prefix that keeps the password-hash entries apart from the unprefixed credential entries of
     * the same mobile number and user name.
     */
    private static final String KEY_TOKEN = "PWDMD5_";
    private final Cache cache;
    private final Gson gson;

    public LoginCredentialCache(Cache cache, Gson gson) {
        this.cache = cache;
        this.gson = gson;
    }

    @Override
    public void clearToken(String mobile, String orderToken) {
        try {
            // The string is stored with the platform default charset, which getToken also uses to
            // decode it. A null orderToken throws NullPointerException here, and the catch does
            // not handle it.
            cache.put(usernameKey(mobile), orderToken.getBytes());
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            AppLog.logException(e);
        }
    }

    @Override
    public String getToken(String mobileNumber) {
        try {
            // Only DiskIoOnMainThreadException is caught here, so this read is refused when called
            // on the main thread, and the method then returns null.
            byte[] tokenData = cache.get(usernameKey(mobileNumber));
            if (tokenData != null){
                return new String(tokenData);
            }
        } catch (DiskIoOnMainThreadException e) {
            AppLog.logException(e);
        }
        return null;
    }

    @Override
    public void saveLoginToken(String mobileNumber, String userName, String password, String orderToken, GetLoginTokenResponseModel getLoginTokenResponseModel) {
        // Later password checks read salt and finalPasswordHash back from this serialized model,
        // so they only work if this model carries both fields.
        LoginRequestModel model = new LoginRequestModel(mobileNumber, userName, password, orderToken, getLoginTokenResponseModel);
        try {
            cache.put(credentialKey(mobileNumber, userName), gson.toJson(model).getBytes());
        } catch (DiskIoOnMainThreadException | IOException | InvalidKeyException | FileLockedException e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void saveToken(String mobileNumber, String userName, String password) {
        try {
            // The lookup lowercases userName, so "Alice" and "alice" read the same entry that
            // saveLoginToken wrote.
            byte[] tokenData = cache.get(credentialKey(mobileNumber, userName));
            if (tokenData != null) {
                LoginRequestModel model = gson.fromJson(new String(tokenData), LoginRequestModel.class);
                String passwordCompareTemp = CryptoUtils.md5HexWithSalt(password, model.salt);
                // On a wrong password nothing is written, and any hash saved earlier under the
                // password-hash key stays.
                if (passwordCompareTemp.equals(model.finalPasswordHash)) {
                    // The inner catch logs a failed write. The outer catch also covers JSON errors
                    // and a null model from an empty cached string, which would fail on
                    // model.salt.
                    try {
                        // save password hash
                        cache.put(passwordHashKey(mobileNumber, userName), CryptoUtils.md5Hex(password).getBytes());
                    } catch (IOException | FileLockedException | InvalidKeyException e) {
                        AppLog.logException(e);
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public String getTokenForUser(String mobileNumber, String userName) {
        try {
            // Yields the unsalted md5Hex written by saveToken. It is null if saveToken never
            // matched for this user.
            byte[] data = cache.get(passwordHashKey(mobileNumber, userName));
            if (data != null) {
                return new String(data);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return null;
    }

    @Override
    public LoginRequestModel getStaffTokenByPin(String mobileNumber, String employeeID, String password) {
        try {
            // This runs the same salted check as saveToken. A missing entry, a wrong PIN and a
            // parse error all return null, so the caller cannot tell them apart.
            byte[] tokenData = cache.get(credentialKey(mobileNumber, employeeID));
            if (tokenData != null) {
                LoginRequestModel model = gson.fromJson(new String(tokenData), LoginRequestModel.class);
                String passwordCompareTemp = CryptoUtils.md5HexWithSalt(password, model.salt);
                if (passwordCompareTemp.equals(model.finalPasswordHash)) {
                    return model;
                }
            }

        } catch (Exception e) {
            AppLog.logException(e);
        }
        return null;
    }

    @Override
    public LoginRequestModel getStaffToken(String mobileNumber, String username) {
        try {
            // The stored model is returned with no password check.
            byte[] data = cache.get(credentialKey(mobileNumber, username));
            if (data != null) {
                return gson.fromJson(new String(data), LoginRequestModel.class);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return null;
    }

    private String credentialKey(String mobileNumber, String orderToken){
        // For example, mobile "0812" and name "Bob" give "0812bob". A null name throws
        // NullPointerException in the caller's try.
        return mobileNumber + orderToken.toLowerCase();
    }

    private String passwordHashKey(String mobileNumber, String userName){
        // For example, "0812" and "Bob" give KEY_TOKEN + "0812bob".
        return KEY_TOKEN + mobileNumber + userName.toLowerCase();
    }

    private String usernameKey(String orderToken){
        // Unlike the other keys, this one is not lowercased, so lookups are case-sensitive.
        return KEY_USERNAME + orderToken;
    }
}
