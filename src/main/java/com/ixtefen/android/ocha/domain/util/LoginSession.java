/*
 * Keeps the current login as static state shared by the whole process. save copies values from a
 * login response into these fields and calls setTimes. setTimes stores the times, recomputes the
 * 4-character sessionPrefix from its second argument and marks the session initialized.
 * generateSessionId joins that prefix with random base-32 characters, so ids made after save carry
 * the prefix derived from the saved response. clear resets the times and most fields.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ApplicationType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;

import java.nio.ByteBuffer;
import java.util.UUID;

public class LoginSession {
    private static char[] BASE32_ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUV=".toCharArray();
    private static String accessToken;
    private static ApplicationType applicationType;
    private static long expiresAt;
    private static boolean initialized = false;
    private static long issuedAt;
    private static GetLoginTokenResponseModel loginModel;
    private static String loginName;
    private static String offlineToken;
    private static long refreshAt;
    /**
     * This stays ROLE_NA until save sets it, and clear does not reset it.
     */
    private static UserRoleType roleType = UserRoleType.ROLE_NA;
    /**
     * The 4 characters that encode a zero shop id, until setTimes replaces them.
     */
    private static String sessionPrefix = "0000";
    private static long serverTime;
    private static String tokenType;
    private static long validUntil;

    private static void setTimes(long expires, long issued, long refresh, long server, long valid) {
        expiresAt = expires;
        issuedAt = issued;
        refreshAt = refresh;
        // The value is written big-endian into 8 bytes, and only its low 20 bits reach the prefix,
        // at 5 bits per character. For example, issued 1 gives "0001" and issued 33 gives "0011".
        ByteBuffer allocate = ByteBuffer.allocate(8);
        allocate.putLong(issued);
        sessionPrefix = encodeBase32(allocate.array(), 4);
        serverTime = server;
        validUntil = valid;
        // setTimes sets this flag itself, so clear has to reset it afterwards.
        initialized = true;
    }

    public static void save(GetLoginTokenResponseModel getLoginTokenResponseModel) {
        // This reads token, so the response must carry a non-null token.
        getLoginTokenResponseModel.token.uid = getLoginTokenResponseModel.uid;
        setTimes(getLoginTokenResponseModel.uid, getLoginTokenResponseModel.shopId, getLoginTokenResponseModel.sessionId, getLoginTokenResponseModel.shopDeviceId, getLoginTokenResponseModel.deviceId);
        roleType = UserRoleType.getById(getLoginTokenResponseModel.userRole);
        accessToken = getLoginTokenResponseModel.ownerMobileNumber;
        loginName = getLoginTokenResponseModel.userName;
        tokenType = getLoginTokenResponseModel.token.loginToken;
        offlineToken = getLoginTokenResponseModel.fullName;
        loginModel = getLoginTokenResponseModel;
    }

    public static String generateSessionId() {
        UUID randomUUID = UUID.randomUUID();
        ByteBuffer wrap = ByteBuffer.wrap(new byte[16]);
        wrap.putLong(randomUUID.getMostSignificantBits());
        wrap.putLong(randomUUID.getLeastSignificantBits());
        // The UUID supplies 16 random bytes, but encodeBase32 stops at 16 characters, so only the
        // low 80 of the 128 bits are used. With the 4-character prefix, the id is 20 characters
        // long.
        String str = sessionPrefix + encodeBase32(wrap.array(), 16);
        // left-pad short ids with zeros
        if (str.length() < 20) {
            int i = 0;
            while (i < 20 - str.length()) {
                i++;
                str = "0" + str;
            }
        }
        return str;
    }

    // Encodes the bytes, starting from the last one, into at most maxLength base-32 characters.
    private static String encodeBase32(byte[] bytes, int maxLength) {
        int index;
        String str = "";
        if (bytes.length == 0) {
            return str;
        }
        // Encoding starts from the least significant byte. buffer holds the bits not yet emitted
        // at its low end, and bitCount says how many of them are valid.
        int buffer = bytes[bytes.length - 1] & 0xff;
        int bitCount = 8;
        int next = bytes.length - 2;
        while (str.length() < maxLength) {
            // The loop stops early only when every bit is used, so a short input yields fewer than
            // maxLength characters.
            if (bitCount <= 0 && next < 0) {
                break;
            }
            if (bitCount < 5) {
                // Whenever fewer than 5 bits are left, the next more significant byte is placed
                // above the remaining bits.
                if (next >= 0) {
                    buffer |= (bytes[next] & 0xff) << bitCount;
                    bitCount += 8;
                    next--;
                } else {
                    int padding = 5 - bitCount;
                    bitCount += padding;
                    buffer >>= padding;
                }
            }
            index = buffer & 31;
            buffer >>= 5;
            bitCount -= 5;
            // Characters are prepended, so the lowest 5 bits end up rightmost. For example, the
            // single byte 0x01 encodes as "01".
            str = BASE32_ALPHABET[index] + str;
        }
        return str;
    }

    public static boolean isLoggedIn() {
        GetLoginTokenResponseModel getLoginTokenResponseModel = loginModel;
        // This is true only when a response is stored and that response reports isChainOwner.
        if (getLoginTokenResponseModel != null && getLoginTokenResponseModel.isChainOwner()) {
            return true;
        }
        return false;
    }

    public static boolean isOfflineLogin() {
        GetLoginTokenResponseModel getLoginTokenResponseModel = loginModel;
        // This depends only on whether the stored response has a store chain, so it is false
        // before save and after clear.
        if (getLoginTokenResponseModel == null || !getLoginTokenResponseModel.hasStoreChain()) {
            return false;
        }
        return true;
    }

    public static long getServerTime() {
        return serverTime;
    }

    public static long getExpiresAt() {
        return expiresAt;
    }

    public static long getValidUntil() {
        return validUntil;
    }

    public static long getRefreshAt() {
        return refreshAt;
    }

    public static long getIssuedAt() {
        return issuedAt;
    }

    public static void setIssuedAt(long issued) {
        issuedAt = issued;
    }

    // save() keeps the session id in refreshAt
    public static void setSessionId(long sessionId) {
        refreshAt = sessionId;
        // The stored model is updated too when present, so it agrees with getRefreshAt.
        if (loginModel != null) {
            loginModel.sessionId = sessionId;
        }
    }

    public static UserRoleType getRoleType() {
        return roleType;
    }

    public static String getAccessToken() {
        GetLoginTokenResponseModel getLoginTokenResponseModel = loginModel;
        // A non-empty stored accessToken always wins. Otherwise this falls back to the store chain
        // owner's mobile number, or to an empty string when there is no model or no chain.
        String str = (getLoginTokenResponseModel == null || !getLoginTokenResponseModel.hasStoreChain()) ? "" : loginModel.storeChain.chainOwnerMobileNumber;
        return !StringUtils.isEmpty(accessToken) ? accessToken : str;
    }

    public static String getLoginName() {
        return loginName;
    }

    public static GetLoginTokenResponseModel getLoginModel() {
        return loginModel;
    }

    public static void clear() {
        // Zeroed times also reset sessionPrefix to "0000". roleType, offlineToken and
        // applicationType keep their values.
        setTimes(0, 0, 0, 0, 0);
        accessToken = null;
        loginName = null;
        initialized = false;
        loginModel = null;
        tokenType = null;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getOfflineToken() {
        return offlineToken;
    }

    public static void setOfflineToken(String str) {
        offlineToken = str;
    }

    public static boolean isOfflineTokenType() {
        // This is true only for the exact token type "offline_token", and a null or empty type
        // gives false.
        return !StringUtils.isEmpty(tokenType) && tokenType.equals("offline_token");
    }

    public static ApplicationType getApplicationType() {
        ApplicationType current = applicationType;
        return current != null ? current : ApplicationType.APP_TYPE_NA;
    }

    public static void setApplicationType(ApplicationType type) {
        applicationType = type;
    }
}
