/*
 * Builds the login, reconnect, logout, ping and TGS token calls on LoginService. Each login path
 * hashes its credentials with CryptoUtils.hash and keeps the first 16 bytes of the digest as
 * dataKey. It also sets a LoginMode and attaches a DeviceInfo filled from Clock and
 * DeviceIdProvider. loginWithPassword only md5-hexes the password and hands off to
 * loginWithPasswordHash, so a caller that already holds an md5Hex value can skip the plain
 * password. All calls except ping get NetworkUtils.applySchedulers.
 */
package com.ixtefen.android.ocha.framework.service.login;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.ServerTimeResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.TokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.framework.service.login.model.DeviceInfo;
import com.ixtefen.android.ocha.framework.service.login.model.OtpLoginRequest;
import com.ixtefen.android.ocha.framework.service.login.model.PasswordLoginRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.device.DeviceIdProvider;

import java.util.Arrays;

import rx.Observable;

public class LoginRepository implements LoginRemote {
    private LoginService loginService;

    public LoginRepository(LoginService loginService) {
        this.loginService = loginService;
    }

    @Override
    public Observable<GetLoginTokenResponseModel> loginWithOtp(String mobileNumber, String otp) {
        OtpLoginRequest requestData = new OtpLoginRequest();
        // The mobile number and OTP are joined before hashing. otpHash carries the full digest and
        // dataKey carries its first 16 bytes, so dataKey's hex is a leading part of otpHash's hex.
        byte[] keyHash = CryptoUtils.hash(mobileNumber + otp);
        byte[] hashedData = Arrays.copyOfRange(keyHash, 0, 16);
        requestData.otpHash = CryptoUtils.toHex(keyHash);
        requestData.dataKey = CryptoUtils.toHex(hashedData);
        // The mode value is what separates a normal login from the reconnect path below, which
        // sends LOGIN_RECONNECT_AUTO.
        requestData.loginMode = LoginMode.LOGIN_NORMAL.getIntValue();

        // All three login methods fill this device block the same way. A change to one should
        // usually be made to all three.
        requestData.deviceData = new DeviceInfo();
        requestData.deviceData.deviceKey = Clock.getDeviceKey();
        requestData.deviceData.deviceName = Clock.getDeviceName();
        requestData.deviceData.serialNumber = DeviceIdProvider.getSerialNumber();
        requestData.deviceData.deviceType = Clock.getDeviceType();

        return NetworkUtils.applySchedulers(loginService.otpLogin(requestData));
    }

    @Override
    public Observable<GetLoginTokenResponseModel> reconnectWithToken(String token, String orderToken, long branchShopId) {
        PasswordLoginRequest requestData = new PasswordLoginRequest();
        // The stored token and orderToken are hashed together in the same digest-and-prefix
        // pattern as the OTP path.
        byte[] keyHash = CryptoUtils.hash(token + orderToken);
        byte[] hashedData = Arrays.copyOfRange(keyHash, 0, 16);
        requestData.passwordHash = CryptoUtils.toHex(keyHash);
        requestData.dataKey = CryptoUtils.toHex(hashedData);
        requestData.loginMode = LoginMode.LOGIN_RECONNECT_AUTO.getIntValue();

        requestData.deviceData = new DeviceInfo();
        requestData.deviceData.deviceKey = Clock.getDeviceKey();
        requestData.deviceData.deviceName = Clock.getDeviceName();
        // branchShopId is sent only on this reconnect path.
        requestData.branchShopId = branchShopId;
        requestData.deviceData.serialNumber = DeviceIdProvider.getSerialNumber();
        requestData.deviceData.deviceType = Clock.getDeviceType();


        return NetworkUtils.applySchedulers(loginService.tokenLogin(requestData));
    }

    @Override
    public Observable<GetLoginTokenResponseModel> loginWithPassword(String password, String orderToken, String mobileNumber) {
        String passwordHash = CryptoUtils.md5Hex(password);
        return loginWithPasswordHash(passwordHash, orderToken, mobileNumber);
    }

    @Override
    public Observable<GetLoginTokenResponseModel> loginWithPasswordHash(String passwordHash, String orderToken, String mobileNumber) {
        PasswordLoginRequest requestData = new PasswordLoginRequest();
        // dataKey here comes from several hashing rounds over passwordHash, orderToken and
        // mobileNumber.
        byte[] keyHash = CryptoUtils.hash(CryptoUtils.hash(CryptoUtils.hash(passwordHash + orderToken)) + mobileNumber);
        byte[] hashedData = Arrays.copyOfRange(keyHash, 0, 16);
        // Unlike the other paths, this field carries the hex of the passwordHash string's own
        // bytes, not of keyHash.
        requestData.passwordHash = CryptoUtils.toHex(passwordHash.getBytes());
        requestData.dataKey = CryptoUtils.toHex(hashedData);
        requestData.loginMode = LoginMode.LOGIN_NORMAL.getIntValue();

        requestData.deviceData = new DeviceInfo();
        requestData.deviceData.deviceKey = Clock.getDeviceKey();
        requestData.deviceData.deviceName = Clock.getDeviceName();
        requestData.deviceData.serialNumber = DeviceIdProvider.getSerialNumber();
        requestData.deviceData.deviceType = Clock.getDeviceType();

        return NetworkUtils.applySchedulers(loginService.passwordLogin(requestData));
    }

    @Override
    public Observable<ApiResponse> logout() {
        // Endpoints with no input get a bare Object as their body.
        return NetworkUtils.applySchedulers(loginService.logout(new Object()));
    }

    @Override
    public Observable<ServerTimeResponseModel> ping() {
        // No schedulers are applied here, so the subscriber decides which threads the ping runs
        // on.
        return loginService.ping(new Object());
    }

    @Override
    public Observable<TokenResponseModel> getTgsToken() {
        return NetworkUtils.applySchedulers(loginService.getTGSToken(new Object()));
    }


}
