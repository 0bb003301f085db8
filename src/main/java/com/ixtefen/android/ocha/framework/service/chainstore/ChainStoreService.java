/*
 * Retrofit interface that declares the chain-store endpoints as RxJava Observables; every call is
 * a POST with its request object as the body. Branch listing, creation and profile updates sit
 * under /api/shop/branch/, while login and logout sit under /api/auth/branch/. ChainStoreApi wraps
 * each result through NetworkUtils.
 */
package com.ixtefen.android.ocha.framework.service.chainstore;

import com.ixtefen.android.ocha.framework.service.chainstore.request.BranchShopListResponse;
import com.ixtefen.android.ocha.framework.service.chainstore.request.BranchListVersionRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.request.BranchShopRef;
import com.ixtefen.android.ocha.framework.service.chainstore.request.EmptyRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.request.OtpSendTimeRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.request.OtpSendTimeResponse;
import com.ixtefen.android.ocha.framework.service.chainstore.request.SessionDeviceRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.request.ShopContactInfo;
import com.ixtefen.android.ocha.framework.service.chainstore.request.ShopCreateRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.request.ShopInfo;
import com.ixtefen.android.ocha.framework.service.chainstore.request.ShopMobileRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.request.ShopVersionRequest;
import com.ixtefen.android.ocha.framework.service.chainstore.request.ShopVersionResponse;
import com.ixtefen.android.ocha.framework.service.chainstore.request.StoreChainShopRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ChainStoreService {

    /**
     * The body carries the client's known branch list version; the reply carries its own version,
     * which ChainStoreRepository compares with its cached copy.
     */
    @POST("/api/shop/branch/get/")
    Observable<BranchShopListResponse> getBranchList(@Body BranchListVersionRequest request);

    // create
    @POST("/api/shop/branch/create/prepare/")
    Observable<OtpSendTimeRequest> createBranchPrepare(@Body ShopContactInfo shopContactInfo);

    /**
     * The body carries mobileOtp beside the name, address, source shop id and owner; the reply's
     * shopId becomes the repository's result.
     */
    @POST("/api/shop/branch/create/")
    Observable<ShopVersionRequest> createBranch(@Body ShopCreateRequest shopCreateRequest);

    // update
    @POST("/api/shop/branch/update/prepare/")
    Observable<OtpSendTimeResponse> updateProfilePrepare(@Body ShopMobileRequest shopMobileRequest);

    /**
     * The ShopInfo body holds the shop id, name, address, owner and mobileOtp;
     * ChainStoreRepository emits its own shop object, whatever this reply holds.
     */
    @POST("/api/shop/branch/update/")
    Observable<ShopVersionResponse> updateProfile(@Body ShopInfo shopCreateRequest);

    // logout
    @POST("/api/auth/branch/logout/")
    Observable<StoreChainShopRequest> logoutBranch(@Body EmptyRequest request);

    // login
    @POST("/api/auth/branch/")
    Observable<SessionDeviceRequest> loginBranch(@Body BranchShopRef shopRef);
}
