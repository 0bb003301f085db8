/*
 * Wraps DiscountService calls, shaping the request bodies and sending each reply through
 * NetworkUtils.handleApiCall. For uploads it flattens every discount's category links into one
 * list sent beside the discounts.
 */
package com.ixtefen.android.ocha.framework.service.discount;

import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountListResponse;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountResponse;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountVersion;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountVersionResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class DiscountApi {

  private DiscountService service;

  public DiscountApi(DiscountService service) {
    this.service = service;
  }

  /**
   * The version last synced locally is sent so the server can answer relative to it.
   */
  public Observable<DiscountVersionResponse> getDiscounts(long version) {
    DiscountVersion discountVersion = new DiscountVersion();
    discountVersion.discountVersion = version;
    return NetworkUtils.handleApiCall(service.getDiscounts(discountVersion));
  }

  public Observable<DiscountListResponse> createOrUpdateDiscounts(List<Discount> discountList) {
    DiscountResponse discountResponse = new DiscountResponse();
    List<CategoryDiscount> categoryDiscountList = new ArrayList<>();
    // Discounts with null or empty categories add nothing; for example, two discounts with two and
    // zero links give a list of two category discounts.
    for (Discount discount : discountList) {
      if (discount.categories != null && !discount.categories.isEmpty()) {
        categoryDiscountList.addAll(discount.categories);
      }
    }

    // The discounts themselves still carry their categories, so each link appears both nested and
    // in the flat list.
    discountResponse.discounts = discountList;
    discountResponse.categoryDiscounts = categoryDiscountList;

    return NetworkUtils.handleApiCall(service.createOrUpdateDiscounts(discountResponse));
  }
}
