/*
 * Retrofit interface declaring the settings backend calls that SettingRequest uses. Every method
 * is a POST whose single @Body argument Retrofit serializes as the request body, and each returns
 * an rx Observable of the parsed reply. Because every path starts with a slash, Retrofit resolves
 * it from the root of the base URL's host and drops any path segment in the base URL. Several
 * calls take placeholder body types that SettingRequest sends with no fields set.
 */
package com.ixtefen.android.ocha.framework.service.setting;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoriesReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryListReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CategoryPlaceholder;
import com.ixtefen.android.ocha.framework.service.setting.model.ChangeMobileRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingData;
import com.ixtefen.android.ocha.framework.service.setting.model.CompactSettingGetReply;
import com.ixtefen.android.ocha.framework.service.setting.model.CountrySettingReply;
import com.ixtefen.android.ocha.framework.service.setting.model.EmailSettingData;
import com.ixtefen.android.ocha.framework.service.setting.model.MobileOtpRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.OtpVerifyRequest;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingPlaceholder;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingReserved;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingSchedule;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingSpare;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingVersionData;
import com.ixtefen.android.ocha.framework.service.setting.model.SettingVersionReply;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface SettingService {

    /**
     * Shares its reply type with updateSetting, so reading and saving both yield a full compact
     * setting.
     */
    @POST("/api/setting/compact/get/")
    Observable<CompactSettingGetReply> getSetting(@Body SettingVersionData setting);

    @POST("/api/setting/compact/update/")
    Observable<CompactSettingGetReply> updateSetting(@Body CompactSettingData setting);

    @POST("/api/setting/const/shop/")
    Observable<CategoryListReply> getShopCategories(@Body CategoryPlaceholder setting);

    @POST("/api/setting/const/product/")
    Observable<CategoriesReply> getProductCategories(@Body SettingSpare setting);

    /**
     * The reply is a SettingVersionReply, not the plain ApiResponse the status, Airpay and OTP
     * calls return.
     */
    @POST("/api/email/verify/")
    Observable<SettingVersionReply> verifyEmail(@Body EmailSettingData setting);

    @POST("/api/setting/const/location/")
    Observable<CountrySettingReply> getLocation(@Body SettingReserved setting);

    /**
     * Start and end times in the body may be left unset; see
     * SettingRequest.updateRestaurantStatus.
     */
    @POST("/api/foody/restaurant/status/update/")
    Observable<ApiResponse> updateRestaurantStatus(@Body SettingSchedule setting);

    @POST("/api/airpay/accept_term_and_condition/")
    Observable<ApiResponse> sendAirpayActivationRequest(@Body SettingPlaceholder setting);

    /**
     * Both send purposes, old phone and new phone, go through this one endpoint; the purpose code
     * in the body tells them apart.
     */
    @POST("/api/otp/send/")
    Observable<ApiResponse> sendOTP(@Body MobileOtpRequest request);

    @POST("/api/otp/verify/")
    Observable<ApiResponse> verifyOTP(@Body OtpVerifyRequest request);

    /**
     * Takes the OTP and the new number together, so verifying the code and changing the number
     * happen in one call.
     */
    @POST("/api/staff/change_owner_number/")
    Observable<ApiResponse> updateNewPhone(@Body ChangeMobileRequest request);

}
