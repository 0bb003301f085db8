/*
 * Retrofit interface for the two sign-up POST endpoints, each sending its request object as a JSON
 * body. requestOtp calls signUpPrepare and verifyOtp calls signUp.
 */
package com.ixtefen.android.ocha.framework.service.signup;

import com.ixtefen.android.ocha.domain.interactor.otp.model.LoginTokenResponse;
import com.ixtefen.android.ocha.domain.interactor.otp.model.OtpResponse;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.signup.model.SignUpRequestData;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SignUpService {

    @POST("/api/auth/signup/prepare/")
    Observable<OtpResponse> signUpPrepare(@Body SignUpPrepareRequestData requestData);

    @POST("/api/auth/signup/")
    Observable<LoginTokenResponse> signUp(@Body SignUpRequestData requestData);
}
