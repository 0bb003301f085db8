package com.ixtefen.android.ocha.framework.service.setting.model;

/**
 * What a one-time code sent by /api/otp/send/ is for ("purpose" of the request): confirming the
 * owner's current phone, or the new phone that replaces it. The codes are this build's numbering.
 */
public enum OTPPurpose {
    VERIFY_OLD_PHONE(1),
    VERIFY_NEW_PHONE(2);

    private final int code;

    OTPPurpose(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
