/*
 * Builds the Authorization header for each call by prefixing the caller's token with "tgs ", then
 * delegates to PosMallService. Replies are then shaped for callers. Product replies are reduced to
 * their list, and printer-paper replies pass through NetworkUtils. Purchase replies are turned
 * into an expiry time in epoch seconds. The rental calls return the service observable unchanged.
 * The service is the only state.
 */
package com.ixtefen.android.ocha.framework.service.posmall;

import com.ixtefen.android.ocha.domain.interactor.posmall.model.MallProduct;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.InAppPurchase;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductListResponse;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.RecordWrapper;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.SubscriptionInfo;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.posmall.model.InAppPurchaseRequest;
import com.ixtefen.android.ocha.framework.service.posmall.model.ProductsReply;
import com.ixtefen.android.ocha.framework.service.posmall.model.ShopExpiryReply;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PosMallRepository {
	private final PosMallService service;

	public PosMallRepository(PosMallService service) {
		this.service = service;
	}

	public final Observable<List<MallProduct>> getIapProducts(String token) {
		// The map step unwraps ProductsReply to its products list; unlike the other calls, no
		// NetworkUtils handler is applied here.
		Observable observable = this.service.getItems(Intrinsics.stringPlus("tgs ", token)).map(PosMallRepository::toProductList);
		return observable;
	}

	public final Observable<ProductListResponse> getPrinterPapers(String token) {
		Observable obs = NetworkUtils.handlePosMallResponseObservable(this.service.getPrinterPapers(Intrinsics.stringPlus("tgs ", token)));
		return obs;
	}

	public final Observable<Long> submitInAppPurchase(String token, InAppPurchase requestData) {
		// The request's first field is filled from LoginSession.getAccessToken(), while the token
		// argument only goes into the header.
		String mobileNumber = LoginSession.getAccessToken();
		String inAppTransactionData = requestData.getInAppTransactionData();
		String inAppTransactionId = requestData.getInAppTransactionId();
		String inAppProductId = requestData.getInAppProductId();
		InAppPurchaseRequest request = new InAppPurchaseRequest(mobileNumber, inAppTransactionData, inAppTransactionId, inAppProductId);
		// The reply first passes through NetworkUtils.handleResponseObservable; the map step then
		// turns the ShopExpiryReply into a Long of seconds via toExpirySeconds.
		Observable observable = NetworkUtils.handleResponseObservable(this.service.sendInAppPurchase(Intrinsics.stringPlus("tgs ", token), request)).map(PosMallRepository::toExpirySeconds);
		return observable;
	}

	public final Observable<SubscriptionInfo> getRentalStatus(String code, long shopId, String token) {
		// code is sent as the Accept-Language header and shopId as the shop_id query parameter,
		// per the service declaration.
		return service.getRentalStatus(Intrinsics.stringPlus("tgs ", token), code, shopId);
	}

	public final Observable<RecordWrapper> getRentalHistory(String code, long shopId, String token) {
		return service.getRentalHistory(Intrinsics.stringPlus("tgs ", token), code, shopId);
	}

	private static final List toProductList(ProductsReply it) {
		return it.getProducts();
	}

	// Converts the reply's expiry time to epoch seconds.
	private static final Long toExpirySeconds(ShopExpiryReply reply) {
		try {
			// Locale.US keeps parsing independent of the device locale. A new formatter is made on
			// each call because SimpleDateFormat is not thread-safe. Dividing milliseconds by 1000
			// truncates, so 1999 ms gives 1 s.
			long expirySeconds = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)).parse(reply.getExpiryTime()).getTime() / (long)1000;
			return Long.valueOf(expirySeconds);
		} catch (Throwable thrown) {
			// A ParseException, or a NullPointerException from a null expiry time, leaves
			// unchanged. Thrown inside the map function, it ends the Observable with an error.
			throw rethrow(thrown);
		}
	}

	// Rethrows a checked exception unwrapped from inside a function that cannot declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, and the erased cast does nothing at
		// run time, so the original throwable is thrown as is. The declared return type only lets
		// callers write "throw rethrow(...)".
		throw (T) thrown;
	}
}
