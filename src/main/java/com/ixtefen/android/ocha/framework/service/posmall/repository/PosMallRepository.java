/*
 * Serves the store's product, purchase and rental calls by sending each remote request with a TGS
 * token cached per login session. Every networked call first runs loadTgsToken, which reads the
 * cached token and requests a new one through loginRequest when none is cached or it has expired.
 * The call then flatMaps into one remote request and passes through applyRetry, which refreshes
 * the token and resubscribes once on a 401. The token, its expiry and the rental status sit in
 * gCache under keys ending in LoginSession.getIssuedAt(). That keeps one session from reading
 * another's entries. getDetail reads the cached rental status instead when no network is
 * available.
 */
package com.ixtefen.android.ocha.framework.service.posmall.repository;

import android.util.Base64;

import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.model.TokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.InAppPurchase;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionRecord;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.framework.utils.gcache.exception.DiskIoOnMainThreadException;
import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.functions.Func1;

public final class PosMallRepository implements PosMallDataStore {

    /**
     * Byte-array store for the token, its expiry and the rental status; every key here is a fixed
     * prefix followed by the session's issuedAt value.
     */
    private final Cache gCache;
    private final Gson gson;
    private final com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository posMallRequest;
    private final LoginRemote loginRequest;
    /**
     * True while a token request started by refreshTgsToken is in flight. Callers that already
     * hold a cached token reuse it instead of starting a second request.
     */
    private AtomicBoolean refreshing;
    /**
     * In-memory copy of the token's expiry; 0 means not yet loaded from gCache, and it is also the
     * value parseExpiryFromToken yields on failure.
     */
    private long tgsExpiryTime;

    public PosMallRepository(Cache gCache,  Gson gson, com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository posMallRequest, LoginRemote loginRequest) {
        Intrinsics.checkNotNullParameter(gCache, "gCache");
        Intrinsics.checkNotNullParameter(gson, "gson");
        Intrinsics.checkNotNullParameter(posMallRequest, "posMallRequest");
        Intrinsics.checkNotNullParameter(loginRequest, "loginRequest");
        this.gCache = gCache;
        this.gson = gson;
        this.posMallRequest = posMallRequest;
        this.loginRequest = loginRequest;
        this.refreshing = new AtomicBoolean(false);
    }

    /**
     * Returns null when the current session has no cached token; decodes with UTF-8, the same
     * charset requestTgsToken uses when storing.
     */
    private final String readTgsToken() throws DiskIoOnMainThreadException {
        byte[] result = gCache.get("TGS_TOKEN" + LoginSession.getIssuedAt());
        return result != null ? new String(result, Charsets.UTF_8) : null;
    }

    /**
     * fromCallable defers the cache read until subscription, so each resubscription made by
     * applyRetry reads the token cached by the latest refresh.
     */
    private final Observable<String> loadTgsToken() {
        Observable<String> result = Observable.fromCallable(() -> loadCachedTgsToken(this))
                .flatMap(token -> refreshTgsToken(this, token));
        Intrinsics.checkNotNullExpressionValue(result, "fromCallable { loadTGSTo…\n            }\n\n        }");
        return result;
    }

    // Uses the cached token while a refresh is running or while it has not expired; otherwise fetches a new one.
    private static final Observable<String> refreshTgsToken(PosMallRepository this$0, String token) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null cached token never takes this shortcut, so a call made during another call's
        // refresh still starts its own request when nothing is cached yet.
        if (this$0.refreshing.get() && token != null) {
            return Observable.just(token);
        }
        if (token != null && !this$0.isTgsTokenExpired()) {
            return Observable.just(token);
        }
        // The flag is set when this chain is built. Each of the three callbacks below clears it,
        // so it drops back whether the request emits, fails or completes.
        this$0.refreshing.set(true);
        return this$0.requestTgsToken()
                .doOnNext(newToken -> onTokenRefreshed(this$0, newToken))
                .doOnError(error -> onTokenRefreshFailed(this$0, error))
                .doOnTerminate(() -> onTokenRefreshEnded(this$0));
    }

    private static final void onTokenRefreshed(PosMallRepository this$0, String token) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.refreshing.set(false);
    }

    private static final void onTokenRefreshFailed(PosMallRepository this$0, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.refreshing.set(false);
    }

    private static final void onTokenRefreshEnded(PosMallRepository this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.refreshing.set(false);
    }

    /**
     * Loads the expiry from gCache only while the in-memory value is 0. If nothing is cached, it
     * stays 0, and now() >= 0 reports the token as expired, which forces a request.
     */
    private final boolean isTgsTokenExpired() {
        try {
            if (tgsExpiryTime == 0L) {
                byte[] result = gCache.get("KEY_TGS_TOKEN_EXPIRED_TIME" + LoginSession.getIssuedAt());
                if (result != null) {
                    tgsExpiryTime = RoundingUtils.bytesToLong(result);
                }
            }
            return TimeUtils.now() >= tgsExpiryTime;
        } catch (Throwable throwable) {
            // Passes the cache's checked exception, such as DiskIoOnMainThreadException, on
            // unchanged rather than wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Runs inside fromCallable, so an exception from the cache reaches subscribers as onError.
     */
    private static final String loadCachedTgsToken(PosMallRepository this$0) throws DiskIoOnMainThreadException {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.readTgsToken();
    }

    /**
     * Stores the token and its expiry only when the returned token is non-empty. A failure while
     * storing is logged, and the token is still emitted. A null response or token emits null,
     * which each request helper turns into NetworkException(5).
     */
    private final Observable<String> requestTgsToken() {
        Observable<String> result = loginRequest.getTgsToken().map((TokenResponseModel tokenResponseModel) -> {
            if (!StringUtils.isNullOrEmpty(tokenResponseModel != null ? tokenResponseModel.token : null)) {
                try {
                    this.gCache.put("TGS_TOKEN" + LoginSession.getIssuedAt(), tokenResponseModel != null ? tokenResponseModel.token.getBytes(Charsets.UTF_8) : null);
                    String token = tokenResponseModel.token;
                    Intrinsics.checkNotNullExpressionValue(token, "getTGSTokenResponseModel.token");
                    // The in-memory expiry is updated before the expiry bytes are written, so
                    // isTgsTokenExpired sees the new value even if that second put throws.
                    tgsExpiryTime = parseExpiryFromToken(token);
                    this.gCache.put("KEY_TGS_TOKEN_EXPIRED_TIME" + LoginSession.getIssuedAt(), RoundingUtils.longToBytes(tgsExpiryTime));
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
            return tokenResponseModel != null ? tokenResponseModel.token : null;
        });
        Intrinsics.checkNotNullExpressionValue(result, "loginRequest.tgsToken.ma…nseModel?.token\n        }");
        return result;
    }

    @Override
    public Observable<List<MallProduct>> getMallList() {
        Observable result = loadTgsToken().flatMap((token) -> requestProducts(this, token));
        Intrinsics.checkNotNullExpressionValue(result, "loadTGSToken().flatMap {….ERROR_SERVER))\n        }");
        return applyRetry(result);
    }

    /**
     * A null token becomes NetworkException(5) instead of a request sent without a token.
     */
    private static final Observable requestProducts(PosMallRepository this$0, String str) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return str != null ? this$0.posMallRequest.getIapProducts(str) : Observable.error(new NetworkException(5));
    }

    @Override
    public Observable<List<ProductDetail>> getAllEntries() {
        Observable result = loadTgsToken().flatMap((token) -> requestCategories(this, token));
        Intrinsics.checkNotNullExpressionValue(result, "loadTGSToken().flatMap {….ERROR_SERVER))\n        }");
        return applyRetry(result);
    }

    private static final Observable requestCategories(PosMallRepository this$0, String str) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The getPrinterPapers reply is unwrapped to its product list before it is emitted.
        return str != null ? this$0.posMallRequest.getPrinterPapers(str).map((response) -> {
            return response.getProducts();
        }) : Observable.error(new NetworkException(5));
    }

    @Override
    public Observable<Long> recordPurchase(InAppPurchase requestData) {
        Intrinsics.checkNotNullParameter(requestData, "requestData");
        Observable result = loadTgsToken().flatMap((token) -> {
            return requestExpiryTime(this, requestData, token);
        });
        Intrinsics.checkNotNullExpressionValue(result, "loadTGSToken().flatMap {….ERROR_SERVER))\n        }");
        return applyRetry(result);
    }

    private static final Observable requestExpiryTime(PosMallRepository this$0, InAppPurchase requestData, String str) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestData, "$requestData");
        // Emits whatever submitInAppPurchase returns for this purchase; recordPurchase declares it
        // as a Long.
        return str != null ? this$0.posMallRequest.submitInAppPurchase(str, requestData) : Observable.error(new NetworkException(5));
    }

    private final <T> Observable<T> applyRetry(Observable<T> request) {
        // Every 401 fetches a new token. Its emission resubscribes the whole chain, and
        // loadTgsToken then reads the newly cached token. Only one retry is made per subscription,
        // so a repeated 401 ends the request with that error.
        Observable result = request.retryWhen((errors) -> retryOnUnauthorized(this, errors));
        Intrinsics.checkNotNullExpressionValue(result, "request.retryWhen {\n    …)\n            }\n        }");
        return result;
    }

    // A 401 refreshes the TGS token and retries; any other error ends the request.
    private static final Observable retryOnUnauthorized(PosMallRepository this$0, Observable errors) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A new flag is made each time retryWhen subscribes, that is, once per subscription of the
        // wrapped request. getAndSet lets only the first error take the recovery path, even when
        // that first error is not a 401.
        AtomicBoolean retried = new AtomicBoolean(false);
        return errors.flatMap((Func1<Throwable, Observable>) (throwable) -> {
            return retried.getAndSet(true) ? Observable.error(throwable) : recoverFromUnauthorized(this$0, throwable);
        });
    }

    private static final Observable recoverFromUnauthorized(PosMallRepository this$0, Throwable throwable) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Calls requestTgsToken directly rather than through refreshTgsToken, so the refreshing
        // flag stays unset during this refresh. A failed token request sends its error down the
        // retry stream and ends the request.
        return throwable instanceof HttpException && ((HttpException) throwable).code() == 401 ? this$0.requestTgsToken() : Observable.error(throwable);
    }

    @Override
    public Observable<List<SubscriptionRecord>> getItemsByToken(final String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        Observable result = loadTgsToken().flatMap((token) -> {
            return requestProductsByCode(this, code, token);
        });
        Intrinsics.checkNotNullExpressionValue(result, "loadTGSToken().flatMap {….ERROR_SERVER))\n        }");
        return applyRetry(result);
    }

    private static final Observable requestProductsByCode(PosMallRepository this$0, String code, String str) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(code, "$code");
        // Asks for the records tied to code, scoped by the current session's issuedAt.
        return str != null ? this$0.posMallRequest.getRentalHistory(code, LoginSession.getIssuedAt(), str).map((e) -> {
            return e.getRecords();
        }) : Observable.error(new NetworkException(5));
    }

    @Override
    public Observable<SubscriptionInfo> getDetail(final String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        // The offline branch does not contact the server, does not refresh a token and is not
        // wrapped in applyRetry.
        if (!NetworkUtils.isNetworkAvailable()) {
            Observable result = Observable.fromCallable(() -> {
                return loadCachedRentalStatus(this, code);
            });
            Intrinsics.checkNotNullExpressionValue(result, "fromCallable {\n         …StatusReply\n            }");
            return result;
        } else {
            Observable result = loadTgsToken().flatMap((token) -> {
                return requestRentalStatus(this, code, token);
            });
            Intrinsics.checkNotNullExpressionValue(result, "loadTGSToken().flatMap {….ERROR_SERVER))\n        }");
            return applyRetry(result);
        }
    }

    /**
     * Returns null when no rental status is cached for this session, or when reading or parsing it
     * throws; the exception is logged with the code.
     */
    private static final SubscriptionInfo loadCachedRentalStatus(PosMallRepository this$0, String code) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(code, "$code");

        try {
            byte[] result = this$0.gCache.get("KEY_SHOP_RENTAL_STATUS" + LoginSession.getIssuedAt());
            if (result != null) {
                SubscriptionInfo response = this$0.gson.fromJson(new String(result, Charsets.UTF_8), SubscriptionInfo.class);
                return response;
            }
        } catch (Exception e) {
            AppLog.logVerbose("loadRentalStatus exception, code: " + code, e);
        }

        return null;
    }

    private static final Observable requestRentalStatus(PosMallRepository this$0, String code, String str) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(code, "$code");
        return str != null ? this$0.posMallRequest.getRentalStatus(code, LoginSession.getIssuedAt(), str).map((it) -> {
            return cacheRentalStatus(this$0, it);
        }) : Observable.error(new NetworkException(5));
    }

    /**
     * Each status fetched online is saved before it is passed on, so the offline branch of
     * getDetail returns the last online result. A failed save is only logged, and the status is
     * still emitted.
     */
    private static final SubscriptionInfo cacheRentalStatus(PosMallRepository this$0, SubscriptionInfo it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        this$0.saveRentalStatus(it);
        return it;
    }

    // Reads the "exp" claim from the token's payload part.
    private final long parseExpiryFromToken(String token) {
        long result = 0L;

        try {
            // Splits a header.payload.signature token on dots and takes index 1. A token with no
            // dot throws here, and the catch below makes the result 0.
            String payloadBase64 = StringsKt.split((CharSequence)token, new String[]{"."}, false, 0).get(1);
            // The payload uses the URL-safe alphabet.
            byte[] payloadBytes = Base64.decode(payloadBase64, Base64.URL_SAFE);
            Intrinsics.checkNotNullExpressionValue(payloadBytes, "decode(split[1], 0)");
            String payload = new String(payloadBytes, Charsets.UTF_8);
            JSONObject payloadJson = new JSONObject(payload);
            // A payload without a numeric "exp" throws, and the result stays 0, which
            // isTgsTokenExpired treats as already expired on every check.
            result = payloadJson.getLong("exp");
        } catch (Exception e) {
            AppLog.logException(e);
        }

        return result;
    }

    /**
     * Returns true only when both the JSON serialization and the cache write succeed;
     * cacheRentalStatus does not read the returned value.
     */
    private final boolean saveRentalStatus(SubscriptionInfo posMallRentalStatusReply) {
        boolean status = false;

        try {
            String json = this.gson.toJson(posMallRentalStatusReply);
            Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(posMallRentalStatusReply)");
            Cache cache = this.gCache;
            long issuedAt = LoginSession.getIssuedAt();
            String key = "KEY_SHOP_RENTAL_STATUS" + issuedAt;
            Charset charset = Charsets.UTF_8;
            byte[] bytes = json.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            cache.put(key, bytes);
            status = true;
        } catch (Exception e) {
            AppLog.logVerbose("updateRentalStatus exception", e);
        }
        return status;
    }

    // Rethrows a checked cache exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" so the compiler
        // sees the method end there.
        throw (T) thrown;
    }
}
