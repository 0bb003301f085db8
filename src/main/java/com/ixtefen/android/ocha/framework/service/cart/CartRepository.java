/*
 * Turns cart requests into calls on CartService and shapes their results. Two styles exist side by
 * side: Observable methods go through NetworkUtils.toObservable, while the sync methods run
 * Call.execute() on the caller's thread and never throw; instead they report failure through
 * errorCode and errorMessage on the returned object. Before any create or update, toUpdateRequest
 * fills unset (zero) device, user and app-type ids on the caller's own Cart objects and their
 * children, then packs each cart into one CartPayload.
 */
package com.ixtefen.android.ocha.framework.service.cart;

import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPayload;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.cart.model.CartEmptyPayload;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdsRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartListResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartPacksResult;
import com.ixtefen.android.ocha.framework.service.cart.model.CartVersionRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class CartRepository {
    /**
     * The only collaborator; every network call in this class goes through it.
     */
    private CartService cartService;


    public CartRepository(CartService cartService) {
        this.cartService = cartService;
    }

    /**
     * Sends an empty payload, so the server decides which cart ids to list.
     */
    public Observable<CartListResponse> getCartId() {
        CartEmptyPayload payload = new CartEmptyPayload();
        return NetworkUtils.toObservable(cartService.getCartId(payload));
    }

    /**
     * Same endpoint as fetchCartIdByVersion, but returned as an Observable instead of a blocking
     * result.
     */
    public Observable<CartListResponse> getCartIdByVersion(long cartVersion) {
        CartVersionRequest request = new CartVersionRequest();
        request.cartVersion = cartVersion;
        return NetworkUtils.toObservable(cartService.getCartIdByVersion(request));
    }

    /**
     * The given id list goes into the request as is; null or empty lists are not checked here.
     */
    public Observable<CartPacksResult> getCartDetail(List<Long> cartIds) {
        CartIdsRequest request = new CartIdsRequest();
        request.cartIds = cartIds;
        return NetworkUtils.toObservable(cartService.getCartDetail(request));
    }

    /**
     * Fetches details for cartIds and overwrites the result's version with cartId before emitting
     * it; only cartIds decides what is fetched.
     */
    public Observable<CartPacksResult> getCartDetailForId(final long cartId, List<Long> cartIds) {
        return getCartDetail(cartIds).map(new Func1<CartPacksResult, CartPacksResult>() {
            @Override
            public CartPacksResult call(CartPacksResult cartPacksResult) {
                cartPacksResult.version = cartId;
                return cartPacksResult;
            }
        });
    }

    public Observable<CartPacksResult> createOrUpdateCart(List<Cart> carts) {
        // Without connectivity, the stream fails at once with NetworkException(-1) and no request
        // is built, so the carts are not changed.
        if (!NetworkUtils.isConnected()) {
            return Observable.error(
                    new NetworkException(-1));
        }

        // A null or empty list is logged and answered with a single null item rather than an
        // error, so subscribers must handle a null result.
        if (carts == null || carts.isEmpty()) {
            AppLog.logError("Can't create or update cart to server with EMPTY list... ");
            return Observable.just((CartPacksResult)null);
        }

        // toUpdateRequest runs here, at call time, so the id filling has already changed the carts
        // before anyone subscribes.
        return NetworkUtils.toObservable(
                cartService.createOrUpdateCart(toUpdateRequest(carts)));
    }

    /**
     * Blocks the calling thread. Unlike createOrUpdateCart, it does no connectivity check; a
     * missing network shows up as an exception caught below.
     */
    public CartPacksResult createOrUpdateCartSync(List<Cart> carts) {
        CartPacksResult cartPacksResult = new CartPacksResult();
        // Empty input counts as success: errorCode 0 and null cartPacks, with no request sent.
        if (carts == null || carts.isEmpty()) {
            cartPacksResult.errorCode = 0;
            cartPacksResult.cartPacks = null;
            return cartPacksResult;
        }

        Call<CartPacksResult> call = cartService.createOrUpdateCartSync(toUpdateRequest(carts));
        try {
            Response<CartPacksResult> response = call.execute();
            // A 2xx reply returns the server body directly; any other status copies the HTTP
            // status, e.g. 500, into errorCode and the status text into errorMessage.
            if (response.isSuccessful()) {
                return response.body();
            } else {
                cartPacksResult.errorCode = response.code();
                cartPacksResult.errorMessage = response.message();
            }
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
            cartPacksResult.errorCode = 1;
            cartPacksResult.errorMessage = e.getLocalizedMessage();
        }
        return cartPacksResult;
    }

    /**
     * Mutates the given carts in place; a zero id means unset, and nonzero ids are never
     * overwritten.
     */
    private CartPacksRequest toUpdateRequest(List<Cart> carts) {
        List<CartPayload> cartPayloads = new ArrayList<>();

        // The cart-level ids must be filled first, because every child loop below copies
        // cart.deviceId and cart.uid.
        for (Cart cart : carts) {
            // deviceId is taken from LoginSession.getValidUntil() and uid from
            // LoginSession.getExpiresAt(), exactly as written here.
            if (cart.deviceId == 0L) {
                cart.deviceId = LoginSession.getValidUntil();
            }

            if (cart.uid == 0L) {
                cart.uid = LoginSession.getExpiresAt();
            }

            if (cart.appType == 0) {
                cart.appType = LoginSession.getApplicationType().id;
            }

            CartPayload payload = new CartPayload();

            payload.cart = cart;

            // Null items are skipped. Each item takes the cart's ids, and so does its
            // cartItemPrice if it has one; e.g. an item with deviceId 0 gets the cart's value,
            // while one with 7 keeps 7.
            if (cart.cartItems != null) {
                for (CartItem item : cart.cartItems) {
                    if (item != null) {
                        if (item.deviceId == 0l) {
                            item.deviceId = cart.deviceId;
                        }
                        if (item.uid == 0l) {
                            item.uid = cart.uid;
                        }
                        if (item.cartItemPrice != null) {
                            if (item.cartItemPrice.deviceId == 0l) {
                                item.cartItemPrice.deviceId = cart.deviceId;
                            }
                            if (item.cartItemPrice.uid == 0l) {
                                item.cartItemPrice.uid = cart.uid;
                            }
                        }
                    }
                }
            }

            // Items, discounts and extra fees are copied to the payload even when the list is
            // null.
            payload.items = cart.cartItems;

            // cartCharges are sent as the payload's cartDiscounts field.
            if (cart.cartCharges != null) {
                for (CartDiscount discount : cart.cartCharges) {
                    if (discount != null) {
                        if (discount.deviceId == 0l) {
                            discount.deviceId = cart.deviceId;
                        }
                        if (discount.uid == 0l) {
                            discount.uid = cart.uid;
                        }
                    }
                }
            }
            payload.cartDiscounts = cart.cartCharges;

            // cartModifiers are sent as the payload's extraFees field.
            if (cart.cartModifiers != null) {
                for (CartExtraFee extraFee : cart.cartModifiers) {
                    if (extraFee != null) {
                        if (extraFee.deviceId == 0l) {
                            extraFee.deviceId = cart.deviceId;
                        }
                        if (extraFee.uid == 0l) {
                            extraFee.uid = cart.uid;
                        }
                    }
                }
            }

            payload.extraFees = cart.cartModifiers;

            // Editings are assigned only when the list is non-empty; an empty list leaves
            // payload.editings at the new payload's default.
            if (cart.cartAdditions != null && !cart.cartAdditions.isEmpty()) {

                for (CartEditing discount : cart.cartAdditions) {
                    if (discount != null) {
                        if (discount.deviceId == 0l) {
                            discount.deviceId = cart.deviceId;
                        }
                        if (discount.uid == 0l) {
                            discount.uid = cart.uid;
                        }
                    }
                }

                payload.editings = cart.cartAdditions;
            }

            // Tables follow the same non-empty rule as editings, taking the cart's uid and
            // deviceId where theirs are zero.
            if (cart.tableInfos != null && !cart.tableInfos.isEmpty()) {
                for (TableAreaOrderRecord table : cart.tableInfos) {
                    if (table != null) {
                        if (table.uid == 0l) {
                            table.uid = cart.uid;
                        }
                        if (table.deviceId == 0l) {
                            table.deviceId = cart.deviceId;
                        }
                    }

                }
                payload.tables = cart.tableInfos;
            }

            // A null membership leaves cartMember at the payload's default.
            if (cart.membership != null) {
                payload.cartMember = cart.membership;
            }

            // Payloads keep the input order, one for each cart.
            cartPayloads.add(payload);
        }

        CartPacksRequest request = new CartPacksRequest();

        request.cartPacks = cartPayloads;
        return request;
    }

    /**
     * Blocking form of getCartIdByVersion, with the same error convention: HTTP status on a
     * non-2xx reply, 1 on an exception.
     */
    public CartListResponse fetchCartIdByVersion(long cartVersion) {
        CartListResponse cartListResponse = new CartListResponse();
        CartVersionRequest request = new CartVersionRequest();
        request.cartVersion = cartVersion;

        Call<CartListResponse> call = cartService.fetchCartIdByVersion(request);
        try {
            Response<CartListResponse> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                cartListResponse.errorCode = response.code();
                cartListResponse.errorMessage = response.message();
            }
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
            cartListResponse.errorCode = 1;
            cartListResponse.errorMessage = e.getLocalizedMessage();
        }
        return cartListResponse;
    }

    /**
     * Blocking form of getCartDetail, with the same error convention as createOrUpdateCartSync.
     */
    public CartPacksResult fetchCartDetail(List<Long> cartIds) {
        CartPacksResult cartPacksResult = new CartPacksResult();
        CartIdsRequest request = new CartIdsRequest();
        request.cartIds = cartIds;

        Call<CartPacksResult> call = cartService.fetchCartDetail(request);
        try {
            Response<CartPacksResult> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                cartPacksResult.errorCode = response.code();
                cartPacksResult.errorMessage = response.message();
            }
        } catch (Exception e) {
            AppLog.logError(e.getMessage());
            cartPacksResult.errorCode = 1;
            cartPacksResult.errorMessage = e.getLocalizedMessage();
        }
        return cartPacksResult;
    }
}
