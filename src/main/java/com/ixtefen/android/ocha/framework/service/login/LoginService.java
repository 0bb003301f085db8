/*
 * Retrofit declaration of the auth, prepare, logout, ping and TGS token endpoints. Each is a POST
 * whose body object is serialized by the Retrofit converter and whose reply is emitted through an
 * rx Observable. Every path starts with "/", so Retrofit resolves it from the host root and drops
 * any path segment in the base URL.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.MobileVerifyResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.ServerTimeResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.TokenResponseModel;
import com.ixtefen.android.ocha.framework.service.login.model.LoginAccountRequest;
import com.ixtefen.android.ocha.framework.service.login.model.OTPLoginPrepareRequestData;
import com.ixtefen.android.ocha.framework.service.login.model.OtpLoginRequest;
import com.ixtefen.android.ocha.framework.service.login.model.PasswordLoginRequest;
import com.ixtefen.android.ocha.framework.service.login.model.TokenLoginRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginService {

    /**
     * Password login and token login share PasswordLoginRequest as their body type and differ only
     * in path.
     */
    @POST("/api/auth/login/")
    Observable<GetLoginTokenResponseModel> passwordLogin(
            @Body PasswordLoginRequest body);

    @POST("/api/auth/login/token/")
    Observable<GetLoginTokenResponseModel> tokenLogin(
            @Body PasswordLoginRequest body);

    @POST("/api/auth/login/mobile/")
    Observable<GetLoginTokenResponseModel> otpLogin(
            @Body OtpLoginRequest body);

    /**
     * This endpoint and the two below take an untyped body. Callers pass a bare new Object().
     */
    @POST("/api/auth/logout/")
    Observable<ApiResponse> logout(@Body Object object);

    @POST("/api/ping/")
    Observable<ServerTimeResponseModel> ping(@Body Object object);

    @POST("/api/tgs/token/get/")
    Observable<TokenResponseModel> getTGSToken(@Body Object object);

    /**
     * The three prepare endpoints return MobileVerifyResponseModel, which is separate from the
     * GetLoginTokenResponseModel returned by the login calls.
     */
    @POST("/api/auth/login/prepare/mobile/")
    Observable<MobileVerifyResponseModel> otpLoginPrepare(@Body OTPLoginPrepareRequestData body);

    @POST("/api/auth/login/prepare/token/")
    Observable<MobileVerifyResponseModel> tokenLoginPrepare(@Body TokenLoginRequest body);

    @POST("/api/auth/login/prepare/")
    Observable<MobileVerifyResponseModel> passwordLoginPrepare(@Body LoginAccountRequest body);
}
