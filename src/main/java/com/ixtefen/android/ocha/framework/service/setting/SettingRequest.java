/*
 * Builds the request bodies for the settings, category, location, email, store-status, Airpay and
 * phone-number calls, and sends them through the injected SettingService. Each method creates a
 * fresh body object, sets only the fields its call needs, passes it to the matching service
 * method, and returns the Observable that NetworkUtils.wrap makes from the service's Observable.
 * The class holds no state besides the service, so its methods can be called in any order. The
 * phone-number methods differ only in the purpose code from OTPPurpose and in which OTP endpoint
 * they hit.
 */
package com.ixtefen.android.ocha.framework.service.setting;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoriesReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryListReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryPlaceholder;
import com.ixtefen.android.ocha.framework.service.setting.model.ChangeMobileRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingData;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CountrySettingReply;
import com.ixtefen.android.ocha.framework.service.setting.model.EmailSettingData;
import com.ixtefen.android.ocha.framework.service.setting.model.MobileOtpRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.OTPPurpose;
import com.ixtefen.android.ocha.framework.service.setting.model.OtpVerifyRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingPlaceholder;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingReserved;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingSchedule;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingSpare;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingVersionData;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingVersionReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class SettingRequest {

    private SettingService settingService;

    public SettingRequest(SettingService settingService) {
        this.settingService = settingService;
    }

    /**
     * CompactSettingRepository calls this with version 0; the value goes out unchanged as the
     * body's settingVersion.
     */
    public Observable<CompactSettingGetReply> fetchSetting(long settingVersion) {

        SettingVersionData settingVersionData = new SettingVersionData();
        settingVersionData.settingVersion = settingVersion;

        return NetworkUtils.wrap(settingService.getSetting(settingVersionData));
    }

    /**
     * Wraps the whole ShopSettings in a CompactSettingData body; the reply has the same type as
     * fetchSetting's, so callers can read the saved setting back from it.
     */
    public Observable<CompactSettingGetReply> saveSetting(ShopSettings compactSetting) {

        CompactSettingData compactSettingData = new CompactSettingData();
        compactSettingData.compactSetting = compactSetting;

        return NetworkUtils.wrap(settingService.updateSetting(compactSettingData));
    }

    public Observable<CategoryListReply> fetchShopCategories() {

        // No field is set on the body; the call sends only a new CategoryPlaceholder.
        CategoryPlaceholder categoryPlaceholder = new CategoryPlaceholder();

        return NetworkUtils.wrap(settingService.getShopCategories(categoryPlaceholder));
    }

    public Observable<CategoriesReply> fetchProductCategories() {

        // As with shop categories, the body is a new object with no fields set.
        SettingSpare settingSpare = new SettingSpare();

        return NetworkUtils.wrap(settingService.getProductCategories(settingSpare));
    }

    public Observable<CountrySettingReply> fetchLocation() {

        // Sends a new SettingReserved with no fields set to the location endpoint.
        SettingReserved settingSpare = new SettingReserved();

        return NetworkUtils.wrap(settingService.getLocation(settingSpare));
    }

    /**
     * Only the email address is put in the body; the reply type is SettingVersionReply.
     */
    public Observable<SettingVersionReply> requestEmailVerification(String email) {

        EmailSettingData emailSettingData = new EmailSettingData();
        emailSettingData.email = email;

        return NetworkUtils.wrap(settingService.verifyEmail(emailSettingData));
    }

    /**
     * A start or end time of 0 means not given: that field is left as SettingSchedule initialises
     * it. For example, (1, 0, 5000) sets status 1 and endTime 5000 and leaves startTime untouched.
     * (1, 0, 0) sends only the status.
     */
    public Observable<ApiResponse> updateRestaurantStatus(int activateStatus, long startTime, long endTime) {
        SettingSchedule settingSchedule = new SettingSchedule();
        settingSchedule.status = activateStatus;
        if (startTime != 0) {
            settingSchedule.startTime = startTime;
        }
        if (endTime != 0) {
            settingSchedule.endTime = endTime;
        }

        return NetworkUtils.wrap(settingService.updateRestaurantStatus(settingSchedule));
    }

    /**
     * Sends an empty SettingPlaceholder to the Airpay terms-acceptance endpoint.
     */
    public Observable<ApiResponse> requestAirpayActivation() {

        SettingPlaceholder settingPlaceholder = new SettingPlaceholder();

        return NetworkUtils.wrap(settingService.sendAirpayActivationRequest(settingPlaceholder));
    }

    /**
     * Requests an OTP for the given number, tagged with the VERIFY_OLD_PHONE purpose code.
     */
    public Observable<ApiResponse> sendOldPhoneOtp(String mobile) {
        return NetworkUtils.wrap(settingService.sendOTP(new MobileOtpRequest(mobile, OTPPurpose.VERIFY_OLD_PHONE.getCode())));
    }

    /**
     * Same endpoint as sendOldPhoneOtp; only the purpose code, VERIFY_NEW_PHONE, differs.
     */
    public Observable<ApiResponse> sendNewPhoneOtp(String mobile) {
        return NetworkUtils.wrap(settingService.sendOTP(new MobileOtpRequest(mobile, OTPPurpose.VERIFY_NEW_PHONE.getCode())));
    }

    /**
     * Sends only the code and the VERIFY_OLD_PHONE purpose; no phone number goes with it.
     */
    public Observable<ApiResponse> verifyOldPhoneOtp(String otp) {
        return NetworkUtils.wrap(settingService.verifyOTP(new OtpVerifyRequest(otp, OTPPurpose.VERIFY_OLD_PHONE.getCode())));
    }

    /**
     * Sends the OTP and the new number together in one ChangeMobileRequest; no purpose code is
     * attached here.
     */
    public Observable<ApiResponse> changeOwnerPhone(String otp, String newPhone) {
        return NetworkUtils.wrap(settingService.updateNewPhone(new ChangeMobileRequest(otp, newPhone)));
    }
}
