/*
 * Handles sign-up OTP requests and OTP checks over SignUpService. requestOtp sends only the mobile
 * number, with the device fingerprint added by the request object. verifyOtp sends a salted hash
 * of the OTP instead of the code. Both calls pass through NetworkUtils.wrapApiCall.
 */
package com.ixtefen.android.ocha.framework.service.signup;

import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.api.LoginApi;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpRequestData;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class SignUpRepository implements LoginApi {

    private SignUpService signUpService;

    public SignUpRepository(SignUpService signUpService) {
        this.signUpService = signUpService;
    }

    @Override
    public Observable<OtpResponse> requestOtp(String phone) {
        // The constructor fills the fingerprint field, so only the number is set here.
        SignUpPrepareRequestData data = new SignUpPrepareRequestData();
        data.mobileNumber = phone;

        return NetworkUtils.wrapApiCall(signUpService.signUpPrepare(data));
    }

    @Override
    public Observable<LoginTokenResponse> verifyOtp(String phone, String otp, String otpSalt) {
        SignUpRequestData data = new SignUpRequestData();
        data.mobileNumber = phone;
        // The OTP and the salt are joined before hashing; for example, otp "123456" with salt "ab"
        // hashes "123456ab", which is then hex-encoded.
        data.otpHash = CryptoUtils.toHex(CryptoUtils.hash(otp + otpSalt));

        return NetworkUtils.wrapApiCall(signUpService.signUp(data));
    }
}
