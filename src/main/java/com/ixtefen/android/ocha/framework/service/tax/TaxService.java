package com.ixtefen.android.ocha.framework.service.tax;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit interface for the tax endpoints (taxes and the service charge), with their bodies.
 */
public interface TaxService {

    @POST("/api/tax/get/")
    Observable<TaxVersionReply> getTaxes(@Body TaxVersionRequest request);

    @POST("/api/tax/update/")
    Observable<TaxListReply> createOrUpdateTaxes(@Body TaxListRequest request);

    class TaxVersionRequest {
        @SerializedName("tax_version")
        public long taxVersion;
    }

    class TaxVersionReply extends ApiResponse {
        @SerializedName("tax_version")
        public long taxVersion;

        @SerializedName("taxes")
        public List<Tax> taxes;
    }

    class TaxListRequest {
        @SerializedName("taxes")
        public List<Tax> taxes;
    }

    class TaxListReply extends SyncChangesResponse {
        @SerializedName("taxes")
        public List<Tax> taxes;
    }
}
