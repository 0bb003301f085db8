/*
 * Retrofit interface declaring the premium endpoints. Each is a POST that sends its request object
 * as the body and delivers the reply as an RxJava 1 Observable.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import com.ixtefen.android.ocha.framework.service.premium.model.PremiumPlanRequest;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoReply;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoRequest;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageReply;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PremiumService {

    @POST("/api/premium/subscription/info/")
    Observable<SubscriptionInfoReply> getSubscriptionInfo(@Body SubscriptionInfoRequest request);

    @POST("/api/premium/subscription/usage/update/")
    Observable<SubscriptionUsageReply> updateSubscriptionUsage(@Body SubscriptionUsageRequest request);

    /**
     * The reply type is Object, so the reply is not mapped to a model class, and the request class
     * declares no fields.
     */
    @POST("/api/premium/plan/")
    Observable<Object> getPremiumPlanList(@Body PremiumPlanRequest request);

}
