/*
 * Declares the OTP login calls as RxJava Observables: one requests a code for a number, and the
 * other verifies a code to obtain a login token.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.api;

import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;

import rx.Observable;

public interface LoginApi {
    Observable<OtpResponse> requestOtp(String mobileNumber);

    Observable<LoginTokenResponse> verifyOtp(String phoneNumber, String otpCode, String countryCode);
}
