/*
 * Declares the two discount endpoints as a Retrofit interface, each POSTing its argument as the
 * body and returning an RxJava Observable; DiscountApi builds the bodies and wraps the replies.
 */
package com.ixtefen.android.ocha.framework.service.discount;

import com.ixtefen.android.ocha.framework.service.discount.response.DiscountListResponse;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountResponse;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountVersion;
import com.ixtefen.android.ocha.framework.service.discount.response.DiscountVersionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DiscountService {

  /**
   * The upload body carries the discounts and, separately, their flattened category links.
   */
  @POST("/api/discount/update/")
  Observable<DiscountListResponse> createOrUpdateDiscounts(@Body DiscountResponse discount);

  /**
   * The body carries only the client's last synced discount version.
   */
  @POST("/api/discount/get/")
  Observable<DiscountVersionResponse> getDiscounts(@Body DiscountVersion discount);
}
