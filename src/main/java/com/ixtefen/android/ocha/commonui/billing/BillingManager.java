/*
 * Wraps a Google Play Billing client for one activity. It connects on demand, looks up a product
 * and launches its purchase screen, consumes purchase tokens, and queries owned in-app and
 * subscription purchases. Each of initiatePurchaseFlow, consumePurchase and queryPurchases2 goes
 * through executeWhenConnected, which runs the work at once when connected or else starts a
 * connection and runs it only after setup returns OK. Results come back asynchronously through
 * BillingListener: flow results arrive in onPurchasesUpdated, consumed tokens in the consume
 * callback, and inventory in handleInventoryResult, with purchase lists sorted newest first before
 * delivery.
 */
package com.ixtefen.android.ocha.commonui.billing;

import com.ochapos.vn.R;
import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {

	private final Activity activity;
	private final BillingListener listener;
	private BillingClient billingClient;
	/**
	 * Set to true only when setup returns code 0, and back to false on disconnect;
	 * executeWhenConnected reads it to decide whether to connect first.
	 */
	private boolean connected;
	/**
	 * Holds -1 until the first setup finishes, then the last setup response code; this class
	 * writes it but never reads it.
	 */
	private int setupResultCode = -1;
	/**
	 * Created on first consume call. Tokens are never removed, so a repeated call with the same
	 * token is skipped for the manager's lifetime, whatever the first call's outcome.
	 */
	private Set<String> pendingTokens;

	public BillingManager(Activity activity, BillingListener listener) {
		this.activity = activity;
		this.listener = listener;
		// Registers this object as the purchases-updated listener, so results of flows launched on
		// this client arrive in onPurchasesUpdated; building does not connect.
		billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
		AppLog.logInfo("[IAP] BillingManager mBillingClient: " + billingClient);
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		AppLog.logInfo("[IAP] BillingManager onPurchasesUpdated, billingResult: " + billingResult.getResponseCode() + ", msg: " + billingResult.getDebugMessage());

		if (list != null) {
			AppLog.logInfo("[IAP] BillingManager onPurchasesUpdated, purchases: " + list);
		} else {
			AppLog.logInfo("[IAP] BillingManager onPurchasesUpdated, purchases is null");
		}

		// The list may be null; sortPurchases ignores null, and the same possibly null list
		// reaches the listener with the raw response code.
		sortPurchases(list);
		listener.onPurchasesResult(billingResult.getResponseCode(), list);
	}

	/**
	 * Sorts in place, newest first by the value of getPurchaseTime(); lists of size 0 or 1 are left alone. Equal
	 * values compare as 0, so their relative order is kept.
	 */
	public void sortPurchases(List<Purchase> purchaseList) {
		if (purchaseList != null && purchaseList.size() > 1) {
			Collections.sort(purchaseList, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return this.comparePurchases((Purchase) o1, (Purchase) o2);
				}

				// descending order
				public int comparePurchases(Purchase lhs, Purchase rhs) {
					// Example: times 200 and 100 give -1, so the purchase at 200 comes first; 100
					// and 200 give 1.
					if (lhs.getPurchaseTime() > rhs.getPurchaseTime()) {
						return -1;
					} else {
						return lhs.getPurchaseTime() < rhs.getPurchaseTime() ? 1 : 0;
					}
				}
			});

		}
	}

    /**
     * Start a purchase flow
     */
	public void initiatePurchaseFlow(final String productId, final String type) {
		AppLog.logInfo("[IAP] BillingManager initiatePurchaseFlow, productId: " + productId + ", type: " + type);
		// When not connected, the lookup runs only after a successful setup; on a failed setup it
		// is dropped and the listener hears the setup failure instead.
		this.executeWhenConnected(new Runnable() {
			@Override
			public void run() {
				SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
				builder.setSkusList(Collections.singletonList(productId)).setType(type);
				AppLog.logInfo("[IAP] BillingManager initiatePurchaseFlow, querySkuDetailsAsync");
				BillingManager.this.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
					@Override
					public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
						AppLog.logInfo("[IAP] BillingManager initiatePurchaseFlow, onSkuDetailsResponse, billingResult: " + billingResult.getResponseCode() + ", msg: " + billingResult.getDebugMessage());
						if (skuDetailsList != null && skuDetailsList.size() > 0) {
							// Only the first returned SkuDetails is used; the purchase outcome is
							// not returned here but arrives later in onPurchasesUpdated.
							BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
							BillingResult launchResult = BillingManager.this.billingClient.launchBillingFlow(BillingManager.this.activity, flowParams);
							if (launchResult != null) {
								AppLog.logDebug("BillingManager initiatePurchaseFlow, launchBillingFlow result code: " + launchResult.getResponseCode());
							}
						} else {
							AppLog.logInfo("[IAP] BillingManager initiatePurchaseFlow, onSkuDetailsResponse, skuDetailsList is null or empty");
							// A null or empty result is reported as a localized message whatever
							// the billing response code was.
							BillingManager.this.listener.onError(BillingManager.this.activity.getString(R.string.cannot_purchase_this_item));
						}
					}
				});
			}
		});
	}

	/**
	 * Clean resources
	 */
	public void destroy() {
		AppLog.logInfo("[IAP] BillingManager destroy the manager");
		BillingClient billingClient = this.billingClient;
		// The client is released and nulled only when isReady() is true; otherwise the field is kept.
		if (billingClient != null && billingClient.isReady()) {
			this.billingClient.endConnection();
			this.billingClient = null;
		}
	}

	public void consumePurchase(final String token) {
		// A token already in the set returns early, so no second consumeAsync is issued for it.
		if (this.pendingTokens == null) {
			this.pendingTokens = new HashSet();
		} else if (this.pendingTokens.contains(token)) {
			AppLog.logDebug("BillingManager Token was already scheduled to be consumed - skipping...");
			return;
		}

		this.pendingTokens.add(token);

		final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult result, String purchaseToken) {
				// Only code 0 reaches the listener; a failed consume produces no callback.
				if (result.getResponseCode() == 0) {
					BillingManager.this.listener.onConsumeResult(purchaseToken, result.getResponseCode());
				}

			}
		};

		this.executeWhenConnected(new Runnable() {
			@Override
			public void run() {
				ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build();
				BillingManager.this.billingClient.consumeAsync(consumeParams, consumeListener);
			}
		});

	}

	private void handleInventoryResult(Purchase.PurchasesResult result) {
		// A null client, for example after destroy, or a non-OK code ends with a log entry only,
		// and the listener is not called.
		if (this.billingClient == null || result.getResponseCode() != 0) {
			AppLog.logDebug("BillingManager Billing client was null or result code (" + result.getResponseCode() + ") was bad - quitting");
		} else {
			AppLog.logDebug("BillingManager Query inventory was successful.");
			// Sorting here puts merged in-app and subscription purchases in one newest-first
			// order, regardless of type.
			this.sortPurchases(result.getPurchasesList());
			this.listener.onPurchasesQueried(result.getPurchasesList());
		}
	}

	public boolean areSubscriptionsSupported2() {
		// Code 0 means the subscriptions feature is supported; any other code is logged and
		// treated as unsupported.
		int responseCode = this.billingClient.isFeatureSupported("subscriptions").getResponseCode();
		if (responseCode != 0) {
			AppLog.logDebug("BillingManager areSubscriptionsSupported() got an error response: " + responseCode);
		}
		return responseCode == 0;
	}

	public List<Purchase> filterPurchasesBySku(String itemId) {
		// Only in-app purchases are queried, synchronously and directly on the client, not through
		// executeWhenConnected.
		Purchase.PurchasesResult result = this.billingClient.queryPurchases("inapp");
		this.sortPurchases(result.getPurchasesList());
		// A null or empty itemId returns the whole sorted list; otherwise a new list keeps that
		// order and holds only purchases whose SKUs include itemId.
		if (TextUtils.isEmpty(itemId)) {
			return result.getPurchasesList();
		}

		List<Purchase> purchases = new ArrayList<>();
		for (Purchase purchase : result.getPurchasesList()) {
			List<String> skus = purchase.getSkus();
			if (skus != null && skus.contains(itemId)) {
				purchases.add(purchase);
			}
		}
		return purchases;
	}

	/**
	 * Queries in-app and subscription purchases and delivers the result through the listener
	 */
	public void queryPurchases2() {
		this.executeWhenConnected(new Runnable() {
			@Override
			public void run() {
				long startTimeMs = System.currentTimeMillis();
				// The in-app result object is what handleInventoryResult finally receives, so its
				// response code decides whether the listener is called.
				Purchase.PurchasesResult result = BillingManager.this.billingClient.queryPurchases("inapp");
				AppLog.logDebug("BillingManager Querying purchases elapsed time: " + (System.currentTimeMillis() - startTimeMs) + "ms");

				if (BillingManager.this.areSubscriptionsSupported2()) {
					Purchase.PurchasesResult subResult = BillingManager.this.billingClient.queryPurchases("subs");
					AppLog.logDebug("BillingManager Querying purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - startTimeMs) + "ms");
					AppLog.logDebug("BillingManager Querying subscriptions result code: " + subResult.getResponseCode() + " res: " + subResult.getPurchasesList().size());
					if (subResult.getResponseCode() == 0) {
						// Subscription purchases are appended to the in-app list so both are
						// sorted together afterwards.
						result.getPurchasesList().addAll(subResult.getPurchasesList());
					} else {
						AppLog.logDebug("BillingManager Got an error response trying to query subscription purchases");
					}
				} else if (result.getResponseCode() == 0) {
					AppLog.logDebug("BillingManager Skipped subscription purchases query since they are not supported");
				} else {
					AppLog.logDebug("BillingManager queryPurchases() got an error response code: " + result.getResponseCode());
				}

				BillingManager.this.handleInventoryResult(result);
			}
		});

	}

	public void startServiceConnection(final Runnable callback) {
		AppLog.logInfo("[IAP] BillingManager startServiceConnection enter");
		this.billingClient.startConnection(new BillingClientStateListener() {

			// Invoked when the initial startup sequence has finished
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				int responseCode = billingResult.getResponseCode();
				AppLog.logInfo("[IAP] BillingManager onBillingSetupFinished, billingResult: " + billingResult.getResponseCode());
				// Play Billing codes: 0 OK runs the waiting callback, 2 is service unavailable, 3
				// is billing unavailable, and any other code becomes onError with an empty
				// message.
				if (responseCode == 0) {
					BillingManager.this.connected = true;
					if (callback != null) {
						callback.run();
					}
				} else if (responseCode == 2) {
					BillingManager.this.listener.onServiceUnavailable();
				} else if (responseCode == 3) {
					BillingManager.this.listener.onBillingUnavailable();
				} else {
					BillingManager.this.listener.onError("");
				}

				BillingManager.this.setupResultCode = responseCode;
			}

			// Called if the "BillingClient" became disconnected
			@Override
			public void onBillingServiceDisconnected() {
				AppLog.logInfo("[IAP] BillingManager onBillingServiceDisconnected");
				// Clearing the flag makes the next executeWhenConnected open a fresh connection.
				BillingManager.this.connected = false;
				BillingManager.this.listener.onServiceUnavailable();
			}
		});
	}

	/**
	 * While disconnected, each call starts its own connection attempt and its runnable becomes
	 * that attempt's setup callback.
	 */
	private void executeWhenConnected(Runnable runnable) {
		if (this.connected) {
			runnable.run();
		} else {
			this.startServiceConnection(runnable);
		}

	}

	// Callbacks from BillingManager
	public interface BillingListener {

		// Called when purchase result is returned
		void onPurchasesResult(int responseCode, List<Purchase> purchases);

		// Called when consume result is returned
		void onConsumeResult(String purchaseToken, int responseCode);

		// Called when purchased items are queried
		void onPurchasesQueried(List<Purchase> purchases);

		/**
		 * Called for setup code 2 and whenever the service disconnects.
		 */
		void onServiceUnavailable();

		/**
		 * Called for setup code 3.
		 */
		void onBillingUnavailable();

		/**
		 * Receives an empty message for unhandled setup codes, or localized text when a product
		 * lookup returns nothing.
		 */
		void onError(String message);
	}
}
