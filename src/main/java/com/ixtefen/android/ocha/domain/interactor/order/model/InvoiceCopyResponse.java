/*
 * Gson response that pairs a TaxInvoice with an order version and a first_copy flag. The primitive
 * fields stay 0 and false when their keys are missing.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

public class InvoiceCopyResponse extends ApiResponse
{
    @SerializedName("order_version")
    public long orderVersion;

    @SerializedName("invoice")
    public TaxInvoice invoice;

    @SerializedName("first_copy")
    public boolean firstCopy;
}
