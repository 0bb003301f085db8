/*
 * Sits between the dual-screen remote store and its callers, keeping a local JSON copy of the ad
 * data in the cache and stored values in preferences. uploadImage swaps a local image path for its
 * base64 text before forwarding the body. isSyncRequired turns the shop equipment check into a
 * boolean, stores it, and falls back to the stored value when the request fails. getAdInfo
 * compares fresh standby and bill ad lists with the cached copy and posts a DualScreenAdListEvent
 * on the EventBus for each list that differs, then overwrites the cache. getAdList reads the
 * cached bill list without any request.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.exception.ImageFailedException;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageBodyModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.ImageUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import rx.Observable;

public final class DualScreenDataStoreImpl implements DualScreenDataStore {

    public static final Companion Companion = new Companion(null);

    private final DualScreenRemoteDataStore dualScreenRequest;
    private final EventBus eventBus;
    private final Cache gcache;
    private final Gson gson;
    private final DualScreenAdPreferences sharedPreference;
    /**
     * Starts true and is cleared after the first standby list is posted. While it is true,
     * getAdInfo posts the standby list without comparing it to the cache, on both the network and
     * the local path.
     */
    private boolean firstLoadOchaAd;

    /**
     * checkNotNullParameter throws on a null argument, so a missing dependency fails here at
     * construction rather than on first use.
     */
    public DualScreenDataStoreImpl(DualScreenRemoteDataStore _dualScreenRequest, EventBus _eventBus, Cache _gcache, Gson _gson, DualScreenAdPreferences _sharedPreference) {
        Intrinsics.checkNotNullParameter(_dualScreenRequest, "_dualScreenRequest");
        Intrinsics.checkNotNullParameter(_eventBus, "_eventBus");
        Intrinsics.checkNotNullParameter(_gcache, "_gcache");
        Intrinsics.checkNotNullParameter(_gson, "_gson");
        Intrinsics.checkNotNullParameter(_sharedPreference, "_sharedPreference");
        this.dualScreenRequest = _dualScreenRequest;
        this.eventBus = _eventBus;
        this.gcache = _gcache;
        this.gson = _gson;
        this.sharedPreference = _sharedPreference;
        this.firstLoadOchaAd = true;
    }

    /**
     * Null or empty imageContent, and values starting with "http", are forwarded unchanged. Any
     * other value is read as a file path and replaced in the caller's model by its base64 text. If
     * encoding yields an empty string, ImageFailedException is thrown from this call itself,
     * before any Observable exists, so subscribers never receive that error.
     */
    @Override
    public final Observable<ImageResponseModel> uploadImage(ImageBodyModel imageBodyModel) {
        Intrinsics.checkNotNullParameter(imageBodyModel, "imageBodyModel");
        String path = imageBodyModel.imageContent;
        if (!StringUtils.isEmpty(path)) {
            Intrinsics.checkNotNullExpressionValue(path, "path");
            // Local images are uploaded as base64; remote URLs are sent unchanged
            if (!StringsKt.startsWith(path, "http", false)) {
                // The false argument to startsWith makes the prefix match case-sensitive, so a
                // value starting with "HTTP" is treated as a local path.
                String base64 = ImageUtils.getImageBase64(path);
                Intrinsics.checkNotNullExpressionValue(base64, "getImageBase64(path)");
                if (!StringUtils.isEmpty(base64)) {
                    imageBodyModel.imageContent = base64;
                } else {
                    StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                    Object[] args = new Object[]{path};
                    String msg = String.format("Image %s failed to generate base64, image path: ", Arrays.copyOf(args, args.length));
                    Intrinsics.checkNotNullExpressionValue(msg, "format(format, *args)");
                    throw new ImageFailedException(msg);
                }
            }
        }
        return this.dualScreenRequest.uploadImage(imageBodyModel);
    }

    /**
     * Emits the result flag from the equipment check and saves it to preferences so later failures
     * can reuse it. An error from the request, including the remote store's no-network error, is
     * replaced by the saved flag, read with false passed as its default.
     */
    @Override
    public final Observable<Boolean> isSyncRequired() {
        Observable<Boolean> resultObservable = this.dualScreenRequest.getSetting().map(it -> {
            AppLogger.INSTANCE.info("DualScreenDataStoreImpl", Intrinsics.stringPlus("loadSettingNetwork() -> ", it));
            this.sharedPreference.setDualScreenEquipmentResult(it.result);
            return it.result;
        }).onErrorResumeNext(throwable -> {
            AppLogger.INSTANCE.error("DualScreenDataStoreImpl", Intrinsics.stringPlus("loadShopDualScreenEquipmentResult() -> onErrorResumeNext() -> ", throwable));
            return Observable.just(Boolean.valueOf(this.sharedPreference.getDualScreenEquipmentResult(false)));
        });
        Intrinsics.checkNotNullExpressionValue(resultObservable, "_dualScreenRequest.check\u2026ipment(false))\n        })");
        return resultObservable;
    }

    @Override
    public final Observable<OchaDualScreenAdResponse> getAdInfo() {
        // On the network path, both lists are compared with the cache before the cache is
        // overwritten at the end. That order matters: saving first would make every comparison
        // report no change. Errors from the remote request are not handled here and reach
        // subscribers.
        Observable<OchaDualScreenAdResponse> adInfoObservable = this.dualScreenRequest.getAdInfo().map(it -> {
            if (it.isFromNetwork()) {
                AppLogger instance = AppLogger.INSTANCE;
                instance.info("DualScreenDataStoreImpl", Intrinsics.stringPlus("getOchaDualScreenAdDataFromNetwork, isFirstLoadOchaAdData: ", Boolean.valueOf(this.firstLoadOchaAd)));
                // On the first network load the standby comparison is skipped, so the standby list
                // is posted regardless of the cache.
                boolean standbyAdChanged = this.firstLoadOchaAd;
                if (!standbyAdChanged) {
                    List<OchaAdImageData> currentAdList = it != null ? it.getAdList() : null;
                    OchaDualScreenAdResponse storedAdResponse = this.loadOchaDualScreenAdDataFromLocal();
                    // The fresh list is passed first and the cached list second. Because
                    // isAdDataChanged is symmetric, the order does not affect the result.
                    standbyAdChanged = this.isAdDataChanged(currentAdList, storedAdResponse != null ? storedAdResponse.getAdList() : null);
                }
                if (standbyAdChanged) {
                    AppLogger instance2 = AppLogger.INSTANCE;
                    instance2.info("DualScreenDataStoreImpl", Intrinsics.stringPlus("getOchaDualScreenAd, isFirstLoadOchaAdData: ", Boolean.valueOf(this.firstLoadOchaAd)));
                    this.eventBus.post(new DualScreenAdListEvent(it != null ? it.getAdList() : null, DualScreenAdType.OCHA_STANDBY_AD));
                    this.firstLoadOchaAd = false;
                }
                // The bill list is compared on every network load, including the first. If the
                // first load's bill list matches the cache, no bill event is posted.
                List<OchaAdImageData> currentBillAdList = it != null ? it.getBillAdList() : null;
                // Reads the same cached entry as the standby check, because nothing is saved
                // between the two reads.
                OchaDualScreenAdResponse storedBillAdResponse = this.loadOchaDualScreenAdDataFromLocal();
                if (this.isAdDataChanged(currentBillAdList, storedBillAdResponse != null ? storedBillAdResponse.getBillAdList() : null)) {
                    this.eventBus.post(new DualScreenAdListEvent(it != null ? it.getBillAdList() : null, DualScreenAdType.OCHA_BILL_AD));
                    // A changed bill list restarts its stored play index at -1.
                    this.resetAdDataVersion();
                }
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The response is saved even when neither list changed. A failed save is only
                // logged, so the next load compares against the older cached copy.
                this.saveOchaDualScreenAdDataToLocal(it);
                return it;
            }
            // On the non-network path, the emitted response is set aside and the cached copy is
            // returned instead. That copy is null if nothing was cached or it failed to parse.
            // Only the first load posts its standby list, which may be null.
            AppLogger.INSTANCE.info("DualScreenDataStoreImpl", "getOchaDualScreenAdDataFromLocal");
            OchaDualScreenAdResponse localAdResponse = this.loadOchaDualScreenAdDataFromLocal();
            if (!this.firstLoadOchaAd) {
                return localAdResponse;
            }
            this.eventBus.post(new DualScreenAdListEvent(localAdResponse != null ? localAdResponse.getAdList() : null, DualScreenAdType.OCHA_STANDBY_AD));
            this.firstLoadOchaAd = false;
            return localAdResponse;
        });
        Intrinsics.checkNotNullExpressionValue(adInfoObservable, "_dualScreenRequest.getOc\u2026a\n            }\n        }");
        return adInfoObservable;
    }

    @Override
    public final Observable<List<OchaAdImageData>> getAdList() {
        // fromCallable defers the cache read until subscription. An empty or unreadable cache
        // makes the callable return null instead of a list.
        Observable<List<OchaAdImageData>> adListObservable = Observable.fromCallable(() -> {
            OchaDualScreenAdResponse localAdResponse = this.loadOchaDualScreenAdDataFromLocal();
            return localAdResponse == null ? null : localAdResponse.getBillAdList();
        });
        Intrinsics.checkNotNullExpressionValue(adListObservable, "fromCallable{ getOchaDua\u2026l()?.ochaBillAdDataList }");
        return adListObservable;
    }

    /**
     * The key is the fixed prefix followed by the login session's issued-at value, so entries are
     * kept apart by that value. The response is stored as UTF-8 JSON bytes, and any exception is
     * logged and reported as false.
     */
    private final boolean saveOchaDualScreenAdDataToLocal(OchaDualScreenAdResponse response) {
        try {
            this.gcache.put(Intrinsics.stringPlus("KEY_OCHA_DUAL_SCREEN_DATA", Long.valueOf(LoginSession.getIssuedAt())), this.gson.toJson(response).getBytes(Charsets.UTF_8));
            return true;
        } catch (Exception e) {
            AppLogger.INSTANCE.error("DualScreenDataStoreImpl", Intrinsics.stringPlus("saveOchaDualScreenAdDataToLocal failed, ", e.getMessage()));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same key scheme as the save. A missing entry returns null, and any read or parse
     * exception is logged and also returns null, so callers cannot tell the two apart.
     */
    private final OchaDualScreenAdResponse loadOchaDualScreenAdDataFromLocal() {
        try {
            byte[] dualScreenValue = this.gcache.get(Intrinsics.stringPlus("KEY_OCHA_DUAL_SCREEN_DATA", Long.valueOf(LoginSession.getIssuedAt())));
            return dualScreenValue == null ? null : (OchaDualScreenAdResponse) this.gson.fromJson(new String(dualScreenValue, Charsets.UTF_8), OchaDualScreenAdResponse.class);
        } catch (Exception e) {
            AppLogger.INSTANCE.error("DualScreenDataStoreImpl", Intrinsics.stringPlus("getOchaDualScreenAdDataFromLocal failed, ", e.getMessage()));
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Two null lists count as unchanged, and exactly one null list counts as changed. Otherwise
     * the lists differ if their sizes differ or if any pair at the same position is not equal.
     * Reordering therefore counts as a change: for [A,B] against [B,A], position 0 compares A with
     * B and returns true.
     */
    private final boolean isAdDataChanged(List<OchaAdImageData> currentAdData, List<OchaAdImageData> newAdData) {
        if (currentAdData == null || newAdData == null) {
            return !(currentAdData == null && newAdData == null);
        }
        if (currentAdData.size() != newAdData.size()) {
            return true;
        }
        int index = 0;
        for (OchaAdImageData ochaAdvertisement : currentAdData) {
            // The index is read before it is incremented, so it is the position of the current
            // element in the other list.
            int current = index;
            index++;
            if (!Intrinsics.areEqual(ochaAdvertisement, newAdData.get(current))) {
                return true;
            }
        }
        return false;
    }

    private final void resetAdDataVersion() {
        this.sharedPreference.setBillOchaAd(-1);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
