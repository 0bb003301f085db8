/*
 * Implements ChainStoreInteractor on top of ChainStoreApi, adding a byte cache for the branch list
 * and turning server replies into plain values. loadAll first reads the cached list reply from
 * gcache as Gson JSON, then sends its version, or 0, to the server. resolveList then keeps
 * whichever list is newer and rewrites the cache when the remote one wins, and getShopById
 * searches that result by id. The create, prepare, update, login and logout methods forward to the
 * API and map rejected or empty input to 0, null or the given object instead of an error. The
 * cache key is fixed per instance from the login session's expiry.
 */
package com.ixtefen.android.ocha.framework.service.chainstore;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ShopSession;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.chainstore.request.BranchShopListResponse;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import lombok.SneakyThrows;

import rx.Observable;

public final class ChainStoreRepository implements ChainStoreInteractor {

    private final Cache gcache;
    private final Gson gson;
    private final ChainStoreApi chainStoreAPI;
    /**
     * Built once in the constructor, so later changes to LoginSession do not move this instance to
     * a different cache entry.
     */
    private final String branchListCacheKey;


    public ChainStoreRepository(Cache gcache, Gson gson, ChainStoreApi chainStoreAPI) {
        Intrinsics.checkNotNullParameter(gcache, "gcache");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(chainStoreAPI, "chainStoreAPI");

        this.gcache = gcache;
        this.gson = gson;
        this.chainStoreAPI = chainStoreAPI;
        // Example: if getExpiresAt() yields 42, the key is KEY_USER_42_BRANCH_LIST_REPLY; reads
        // and writes both use this one key.
        this.branchListCacheKey = "KEY_USER_" + LoginSession.getExpiresAt() + "_BRANCH_LIST_REPLY";
    }

    @Override
    public Observable<ChainShop> getShopById(final Long shopId) {
        // Runs loadAll on every call, so each lookup contacts the server and may refresh the cache
        // before searching.
        Observable<ChainShop> observable = loadAll().map(shopList -> findShop(shopId, shopList));
        Intrinsics.checkNotNullExpressionValue(observable, "loadAll().map { shopList\u2026= key }?.get(0)\n        }");
        return observable;
    }

    /**
     * Returns the first shop whose id equals shopId; a null list or a null shopId yields null
     * because no shop can match.
     */
    private static ChainShop findShop(Long shopId, List<ChainShop> shopList) {
        if (shopList != null) {
            List<ChainShop> matches = new ArrayList<>();
            for (ChainShop shop : shopList) {
                if (shopId != null && shop.id == shopId.longValue()) {
                    matches.add(shop);
                }
            }
            // Emits null when nothing matches.
            return matches.isEmpty() ? null : matches.get(0);
        }
        return null;
    }

    @Override
    public Observable<List<ChainShop>> loadAll() {
        // The local read runs first so its version can go into the server request; a missing or
        // unreadable cache sends version 0.
        Observable<List<ChainShop>> observable = loadLocalBranchList().flatMap(localReply -> {
            long version = localReply == null ? 0L : localReply.branchListInfoVersion;
            // The server is asked even when a cached copy exists, and no error fallback is added
            // here, so an error from the request reaches the subscriber.
            return chainStoreAPI.getBranchList(version).map(remoteReply -> resolveList(localReply, remoteReply));
        });
        Intrinsics.checkNotNullExpressionValue(observable, "loadLocalBranchList().fl\u2026)\n            }\n        }");
        return observable;
    }

    // The remote list is cached and used when there is no local copy or when it is newer than the local one.
    @SneakyThrows
    private final List<ChainShop> resolveList(BranchShopListResponse localReply, BranchShopListResponse remoteReply) {
        // With no local copy, a null or unsuccessful remote reply yields a null list and nothing
        // is written to the cache.
        if (localReply == null) {
            List<ChainShop> list = null;
            if (remoteReply != null && remoteReply.isSuccess()) {
                String json = gson.toJson(remoteReply);
                Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(remoteReply)");
                // Stored as UTF-8 JSON bytes so readLocalBranchList can decode it with the same
                // charset into the same class.
                byte[] bytes = json.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                gcache.put(branchListCacheKey, bytes);
                list = remoteReply.branchList;
            }
            return list;
        }
        if (remoteReply != null) {
            // The version test is strict: remote 5 against local 3 rewrites the cache and returns
            // the remote list, while equal versions 3 and 3 keep the local list and skip the
            // write.
            if (remoteReply.isSuccess() && remoteReply.branchListInfoVersion > localReply.branchListInfoVersion) {
                String json = gson.toJson(remoteReply);
                Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(remoteReply)");
                byte[] bytes = json.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                gcache.put(branchListCacheKey, bytes);
                return remoteReply.branchList;
            }
            return localReply.branchList;
        }
        // A null remote reply falls back to the cached list without touching the cache.
        return localReply.branchList;
    }

    @Override
    public Observable<List<ChainShop>> saveBranchList(final List<ChainShop> shopList) {
        Observable<List<ChainShop>> observable = Observable.just((List<ChainShop>) null);
        Intrinsics.checkNotNullExpressionValue(observable, "just(null)");
        return observable;
    }

    @Override
    public Observable<Long> createBranch(String shopName, Address address, Long fromShopId, OwnerInfo branchOwner, String mobileOtp) {
        ChainStoreApi chainStoreApi = chainStoreAPI;
        // Throws if shopName or fromShopId is null, before any request is made.
        Intrinsics.checkNotNull((Object) shopName);
        Intrinsics.checkNotNull(fromShopId);

        // A null or unsuccessful reply maps to 0, so a rejected creation shows up as 0 rather than
        // as an error; on success the new shop id comes from reply.shopId.
        Observable<Long> observable = chainStoreApi.createBranch(shopName, address, fromShopId.longValue(), branchOwner, mobileOtp)
                .map(reply -> reply != null && reply.isSuccess() ? reply.shopId : 0L);
        Intrinsics.checkNotNullExpressionValue(observable, "chainStoreAPI.createBran\u20260\n            }\n        }");
        return observable;
    }

    @Override
    public Observable<Long> prepareCreateBranch(String shopName, String mobileNumber) {
        Observable<Long> observable;
        // A blank name or mobile number short-circuits to 0 without a network call, and 0 also
        // marks a failed request, so callers see both cases the same way.
        if (!StringUtils.isEmpty(shopName) && !StringUtils.isEmpty(mobileNumber)) {
            ChainStoreApi chainStoreApi = chainStoreAPI;
            Intrinsics.checkNotNull((Object) shopName);
            Intrinsics.checkNotNull((Object) mobileNumber);

            // On success this emits the otpSendTime from the server reply.
            observable = chainStoreApi.prepareCreateBranch(shopName, mobileNumber)
                    .map(reply -> reply != null && reply.isSuccess() ? reply.otpSendTime : 0L);

            Intrinsics.checkNotNullExpressionValue(observable, "chainStoreAPI.prepareCre\u2026          }\n            }");
            return observable;
        } else {

            observable = Observable.just(Long.valueOf(0L));
            Intrinsics.checkNotNullExpressionValue(observable, "just(0)");
            return observable;
        }
    }

    @Override
    public Observable<ChainShop> updateProfile(ChainShop chainShop, String mobileOtp) {
        Observable<ChainShop> observable;
        // A null shop emits null without contacting the server.
        if (chainShop != null) {
            ChainStoreApi chainStoreApi = chainStoreAPI;
            long shopId = chainShop.id;
            String name = chainShop.profile.name;
            // The profile name, address and owner must all be non-null; each check throws
            // otherwise, before the request is sent.
            Intrinsics.checkNotNullExpressionValue(name, "chainShop.profile.name");
            Address address = chainShop.profile.address;
            Intrinsics.checkNotNullExpressionValue(address, "chainShop.profile.address");
            OwnerInfo owner = chainShop.profile.owner;
            Intrinsics.checkNotNullExpressionValue(owner, "chainShop.profile.owner");

            // The reply is not inspected: the same chainShop object is emitted, so a reply whose
            // isSuccess() is false still yields the input shop.
            observable = chainStoreApi.updateProfile(shopId, name, address, owner, mobileOtp).map(reply -> chainShop);

            Intrinsics.checkNotNullExpressionValue(observable, "chainStoreAPI.updateBran\u2026hop\n                    }");
            return observable;
        } else {

            observable = Observable.just((ChainShop) null);
            Intrinsics.checkNotNullExpressionValue(observable, "just(null)");
            return observable;
        }
    }

    @Override
    public Observable<Long> prepareUpdateProfile(final Long shopId, final String mobileNumber) {
        Observable<Long> observable;
        // A null id or empty mobile number emits 0 without a request.
        if (shopId != null && !StringUtils.isEmpty(mobileNumber)) {
            ChainStoreApi chainStoreApi = chainStoreAPI;
            long id = shopId;
            Intrinsics.checkNotNull((Object) mobileNumber);

            // Success echoes the given id back, so 17 in gives 17 out, while a null or
            // unsuccessful reply gives 0.
            observable = chainStoreApi.prepareUpdateProfile(id, mobileNumber)
                    .map(reply -> reply != null && reply.isSuccess() ? shopId.longValue() : 0L);
            Intrinsics.checkNotNullExpressionValue(observable, "chainStoreAPI.prepareUpd\u2026          }\n            }");
            return observable;
        } else {

            observable = Observable.just(Long.valueOf(0L));
            Intrinsics.checkNotNullExpressionValue(observable, "just(0)");
            return observable;
        }
    }

    @Override
    public Observable<ShopSession> loginBranch(Long branchShopId) {
        // A null id emits null instead of throwing, unlike createBranch.
        if (branchShopId == null) {
            Observable<ShopSession> observable = Observable.just((ShopSession) null);
            Intrinsics.checkNotNullExpressionValue(observable, "just(null)");
            return observable;
        }
        Observable<ShopSession> observable = chainStoreAPI.loginBranch(branchShopId).map(response -> {
            ShopSession session;
            // Only a non-null, successful reply builds a session, copying sessionId and
            // shopDeviceId from it; anything else emits null.
            if (response != null && response.isSuccess()) {
                session = new ShopSession();
                session.sessionId = response.sessionId;
                session.shopDeviceId = response.shopDeviceId;
            } else {
                session = null;
            }
            return session;
        });
        Intrinsics.checkNotNullExpressionValue(observable, "chainStoreAPI.loginBranc\u2026          }\n            }");
        return observable;
    }

    @Override
    public Observable<ApiResponse> logoutBranch() {
        Observable<ApiResponse> observable = chainStoreAPI.logoutBranch().map(response -> {
            // The sessionId from any non-null reply is written into LoginSession, whether or not
            // isSuccess() is true; the reply is then passed on as an ApiResponse.
            if (response != null) {
                LoginSession.setSessionId(response.sessionId);
            }
            return (ApiResponse) response;
        });
        return observable;
    }

    private final Observable<BranchShopListResponse> loadLocalBranchList() {
        // fromCallable defers the cache read until subscription, so building this Observable does
        // no I/O by itself.
        Observable<BranchShopListResponse> observable = Observable.fromCallable(this::readLocalBranchList);
        Intrinsics.checkNotNullExpressionValue(observable, "fromCallable({\n         \u2026\n            }\n        })");
        return observable;
    }

    /**
     * Does not throw: a cache miss gives null, and any read or parse error is logged through
     * AppLog and also gives null, which loadAll then treats as no local copy with version 0.
     */
    private BranchShopListResponse readLocalBranchList() {
        BranchShopListResponse reply;
        try {
            byte[] data = gcache.get(branchListCacheKey);
            if (data != null) {
                Object parsed = gson.fromJson(new String(data, Charsets.UTF_8), BranchShopListResponse.class);
                Intrinsics.checkNotNullExpressionValue(parsed, "gson.fromJson(String(dat\u2026ListGetReply::class.java)");
                reply = (BranchShopListResponse) parsed;
            } else {
                reply = null;
            }
        } catch (Exception e) {
            AppLog.logException(e);
            reply = null;
        }
        return reply;
    }

}
