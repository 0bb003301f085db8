/*
 * Builds request bodies for delivery-cart operations and passes them to the injected
 * DeliveryCartService, which holds the only state. Confirm and cancel wrap the given OrderCart in
 * a new OrderData; update sends the caller's OrderData as it is. Every method returns the
 * service's Observable directly, except getCartDetail, whose call goes through
 * NetworkUtils.handleApiCall first. Nothing here subscribes, so no request is sent until the
 * caller subscribes.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderData;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPackPair;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPackRequest;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPackResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPageRequest;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartPlaceholder;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartSyncResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.PageParams;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.CartDetailRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import rx.Observable;

public class DeliveryCartManager {

  DeliveryCartService service;

  public DeliveryCartManager(DeliveryCartService service) {
    this.service = service;
  }

  public Observable<CartPackResponse> confirmCart(OrderCart orderCart, long occurTime,
      String pickUpCode) {
    CartPackRequest request = new CartPackRequest();
    request.cartPack = new OrderData();
    request.cartPack.setCart(orderCart);
    // A pickup time of zero or less is treated as absent, and pickupTime is not set by this
    // method; for example, 0 leaves the field untouched while 1 is sent as 1.
    if (occurTime > 0) {
      request.pickupTime = occurTime;
    }

    // The pick-up code goes in the merchantNote field, and a null code is set as null.
    request.merchantNote = pickUpCode;
    return service.confirmDeliveryCart(request);
  }

  public Observable<CartPackResponse> cancelCart(OrderCart orderCart, OrderSyncResponse versions) {
    CartPackRequest request = new CartPackRequest();
    request.cartPack = new OrderData();
    request.cartPack.setCart(orderCart);
    // The OrderSyncResponse passed in travels in the cancelReason field of the request.
    request.cancelReason = versions;
    return service.cancelDeliveryCart(request);
  }

  public Observable<CartPackResponse> updateCart(OrderData data) {
    CartPackRequest request = new CartPackRequest();
    request.cartPack = data;
    return service.updateDeliveryCart(request);
  }

  /**
   * Each pair is (version, last server id); a null pair leaves that range out of the request
   * entirely, so both may be omitted.
   */
  public Observable<CartSyncResponse> getCartsByVersion(FirstSecondPair<Long, Long> versions,
      FirstSecondPair<Long, Long> urgentVersions) {
    // With both pairs null, the request has neither page set, and it is still posted.
    CartPageRequest req = new CartPageRequest();
    // each requested range is fetched in pages of 30
    if (versions != null) {
      req.cartPage = new PageParams();
      req.cartPage.pageSize = 30;
      req.cartPage.deliveryOrderVersion = versions.first;
      req.cartPage.serverId = versions.second;
    }
    if (urgentVersions != null) {
      req.orderPage = new PageParams();
      req.orderPage.pageSize = 30;
      req.orderPage.deliveryOrderVersion = urgentVersions.first;
      req.orderPage.serverId = urgentVersions.second;
    }
    return service.getCartsByVersion(req);
  }

  public Observable<ApiResponse> refreshCart() {
    // Refresh carries no data, so an empty CartPlaceholder is sent as the body.
    return service.refreshCart(new CartPlaceholder());
  }

  public Observable<CartPackPair> getCartDetail(String ref) {
    CartDetailRequest req = new CartDetailRequest();
    req.providerReference = ref;
    // This is the only call in the class routed through NetworkUtils.handleApiCall; the other
    // methods return the raw service Observable.
    return NetworkUtils.handleApiCall(service.getCartDetailByReference(req));
  }
}
