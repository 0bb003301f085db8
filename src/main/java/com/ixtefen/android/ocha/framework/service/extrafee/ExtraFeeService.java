/*
 * Retrofit endpoints for extra fees; both are POST calls with a request body. The get call sends a
 * version wrapper and returns a versioned fee list, and the update call sends a fee list and
 * returns the saved fees.
 */
package com.ixtefen.android.ocha.framework.service.extrafee;

import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeList;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeListResponse;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeVersion;
import com.ixtefen.android.ocha.framework.service.extrafee.model.ExtraFeeVersionedList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ExtraFeeService {
    @POST(value = "/api/extra_fee/update/")
    Observable<ExtraFeeListResponse> createOrUpdateExtraFees(@Body ExtraFeeList extraFeeList);

    @POST(value = "/api/extra_fee/get/")
    Observable<ExtraFeeVersionedList> getExtraFees(@Body ExtraFeeVersion extraFeeVersion);
}
