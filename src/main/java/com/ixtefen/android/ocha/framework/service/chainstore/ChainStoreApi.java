/*
 * Turns typed arguments into request objects for ChainStoreService and passes each Retrofit
 * Observable through NetworkUtils before handing it back. Every method fills a fresh request
 * object and calls exactly one service endpoint. Each result is wrapped with
 * handleResponseObservable, except loginBranch and logoutBranch, which use
 * handleAuthResponseObservable. Branch creation and profile updates each come as two calls: a
 * prepare call that sends a mobile number, and a main call that carries mobileOtp. No state is
 * held besides the injected service.
 */
package com.ixtefen.android.ocha.framework.service.chainstore;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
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
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class ChainStoreApi {
    /**
     * Injected Retrofit endpoint set; each method here delegates to one of its calls and adds no
     * logic of its own.
     */
    private final ChainStoreService service;


    public ChainStoreApi(ChainStoreService chainStoreService) {
        // Throws at construction if no service is given, so later calls never reach a null
        // service.
        Intrinsics.checkNotNullParameter(chainStoreService, "chainStoreService");
        this.service = chainStoreService;
    }

    /**
     * Sends the caller's known branch list version; ChainStoreRepository passes the cached
     * version, or 0 when it has no readable cached list.
     */
    public final Observable<BranchShopListResponse> getBranchList(long branchListInfoVersion) {
        BranchListVersionRequest branchListGetRequest = new BranchListVersionRequest();
        branchListGetRequest.branchListInfoVersion = branchListInfoVersion;

        Observable<BranchShopListResponse> observable = NetworkUtils.handleResponseObservable(service.getBranchList(branchListGetRequest));
        // Throws if NetworkUtils returns null instead of an Observable; the message text is used
        // only in that exception, and the same check closes every method here.
        Intrinsics.checkNotNullExpressionValue(observable, "handleResponseObservable\u2026st(branchListGetRequest))");
        return observable;
    }

    /**
     * Only the shop name and mobile number are sent; the reply exposes the OTP send time and
     * success flag that ChainStoreRepository reads.
     */
    public final Observable<OtpSendTimeRequest> prepareCreateBranch(String shopName, String mobileNumber) {
        Intrinsics.checkNotNullParameter(shopName, "shopName");
        Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");

        ShopContactInfo prepareRequest = new ShopContactInfo();
        prepareRequest.mobileNumber = mobileNumber;
        prepareRequest.shopName = shopName;

        Observable<OtpSendTimeRequest> observable = NetworkUtils.handleResponseObservable(service.createBranchPrepare(prepareRequest));
        Intrinsics.checkNotNullExpressionValue(observable, "handleResponseObservable\u2026hPrepare(prepareRequest))");
        return observable;
    }

    /**
     * Only shopName is null-checked; address, branchOwner and mobileOtp go into the request as
     * given, null included.
     */
    public final Observable<ShopVersionRequest> createBranch(String shopName, Address address, long fromShopId, OwnerInfo branchOwner, String mobileOtp) {
        Intrinsics.checkNotNullParameter(shopName, "shopName");

        ShopCreateRequest createBranchRequest = new ShopCreateRequest();
        createBranchRequest.shopName = shopName;
        createBranchRequest.address = address;
        createBranchRequest.fromShopId = fromShopId;
        createBranchRequest.branchOwner = branchOwner;
        createBranchRequest.mobileOtp = mobileOtp;

        Observable<ShopVersionRequest> observable = NetworkUtils.handleResponseObservable(service.createBranch(createBranchRequest));
        Intrinsics.checkNotNullExpressionValue(observable, "handleResponseObservable\u2026nch(createBranchRequest))");
        return observable;
    }

    /**
     * Takes a raw long, so a null id has to be filtered out by the caller, as
     * ChainStoreRepository.loginBranch does before calling this.
     */
    public final Observable<SessionDeviceRequest> loginBranch(long branchShopId) {

        BranchShopRef branchLoginRequest = new BranchShopRef();
        branchLoginRequest.branchShopId = branchShopId;

        // Uses the auth variant of the NetworkUtils wrapper, as logoutBranch does, unlike the shop
        // listing, creation and update calls.
        Observable<SessionDeviceRequest> observable = NetworkUtils.handleAuthResponseObservable(service.loginBranch(branchLoginRequest));
        Intrinsics.checkNotNullExpressionValue(observable, "handleResponseObservable\u2026anch(branchLoginRequest))");
        return observable;
    }

    /**
     * Sends an empty body; ChainStoreRepository copies the sessionId from the reply into
     * LoginSession.
     */
    public final Observable<StoreChainShopRequest> logoutBranch() {
        EmptyRequest branchLogoutRequest = new EmptyRequest();

        Observable<StoreChainShopRequest> observable = NetworkUtils.handleAuthResponseObservable(service.logoutBranch(branchLogoutRequest));
        Intrinsics.checkNotNullExpressionValue(observable, "handleResponseObservable\u2026nch(branchLogoutRequest))");
        return observable;
    }

    /**
     * Sends the shop id and new mobile number; ChainStoreRepository looks only at the reply's
     * success flag.
     */
    public final Observable<OtpSendTimeResponse> prepareUpdateProfile(long shopId, String mobileNumber) {
        Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");

        ShopMobileRequest prepareRequest = new ShopMobileRequest();
        prepareRequest.shopId = shopId;
        prepareRequest.mobileNumber = mobileNumber;

        Observable<OtpSendTimeResponse> observable = NetworkUtils.handleResponseObservable(service.updateProfilePrepare(prepareRequest));
        Intrinsics.checkNotNullExpressionValue(observable, "handleResponseObservable\u2026ePrepare(prepareRequest))");
        return observable;
    }

    /**
     * shopName, address and shopOwner must be non-null, but mobileOtp is not checked; the owner is
     * stored in the request's branchOwner field.
     */
    public final Observable<ShopVersionResponse> updateProfile(long shopId, String shopName, Address address, OwnerInfo shopOwner, String mobileOtp) {
        Intrinsics.checkNotNullParameter(shopName, "shopName");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(shopOwner, "shopOwner");

        ShopInfo updateRequest = new ShopInfo();
        updateRequest.shopId = shopId;
        updateRequest.shopName = shopName;
        updateRequest.address = address;
        updateRequest.branchOwner = shopOwner;
        updateRequest.mobileOtp = mobileOtp;

        Observable<ShopVersionResponse> observable = NetworkUtils.handleResponseObservable(service.updateProfile(updateRequest));
        Intrinsics.checkNotNullExpressionValue(observable, "handleResponseObservable\u2026teProfile(updateRequest))");
        return observable;
    }
}
