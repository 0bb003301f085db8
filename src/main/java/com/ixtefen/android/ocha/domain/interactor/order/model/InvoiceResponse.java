/*
 * Gson response that wraps a single TaxInvoice under the invoice key, alongside the fields
 * inherited from ApiResponse.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class InvoiceResponse extends ApiResponse
{
    @SerializedName("invoice")
    public TaxInvoice invoice;
}
