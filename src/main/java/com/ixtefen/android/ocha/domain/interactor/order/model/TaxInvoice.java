/*
 * Tax invoice record extending SyncEntity, whose order and payment cids, shop and customer tax
 * details and invoice number Gson maps by key. The constructor stamps the client time and sets the
 * customer fields to empty strings. merge takes SyncEntity state and the invoice number from
 * another invoice.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

public class TaxInvoice extends SyncEntity
{
    @SerializedName("order_cid")
    public String orderId;

    @SerializedName("order_payment_cid")
    public String orderPaymentId;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("client_time")
    public long clientTime;

    @SerializedName("status")
    public int status;

    @SerializedName("shop_tax_id")
    public String shopTaxId;

    @SerializedName("shop_register_no")
    public String shopRegisterNo;

    @SerializedName("customer_address")
    public String customerAddress;

    @SerializedName("customer_name")
    public String customerName;

    @SerializedName("customer_tax_id")
    public String customerTaxId;

    @SerializedName("customer_branch")
    public String customerBranch;

    @SerializedName("tax_invoice_no")
    public String taxInvoiceNo;

    /**
     * Unlike every other field here, originalCopy has no SerializedName annotation, and the
     * constructor sets it to false.
     */
    public boolean originalCopy;

    public TaxInvoice()
    {
        this.originalCopy = false;
        // Gson builds objects through this no-arg constructor, so on a deserialized invoice any
        // field absent from the JSON keeps these defaults: the TimeUtils.nowSeconds value and
        // empty customer strings.
        this.clientTime = TimeUtils.nowSeconds();
        this.customerAddress = "";
        this.customerName = "";
        this.customerTaxId = "";
        this.customerBranch = "";
    }

    public void merge(TaxInvoice taxInvoice)
    {
        // A null argument leaves this invoice unchanged.
        if (taxInvoice == null) {
            return;
        }
        // Besides whatever SyncEntity.copyFrom transfers, taxInvoiceNo is the only field this
        // method copies directly.
        super.copyFrom(taxInvoice);
        this.taxInvoiceNo = taxInvoice.taxInvoiceNo;
    }
}
