/*
 * Holds the VAT invoice details of an order pack, parsed by Gson from fd_-prefixed keys, along
 * with a customer receipt summary. The receipt is nested as ReceiptSummary, which holds a list of
 * ReceiptLine rows. Each row carries two texts and an amount kept as a String, so the amount is
 * never parsed as a number here. Only the VAT status, the serial and the receipt have getters.
 */
package com.ixtefen.android.ocha.domain.interactor.order.delivery;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Extra Foody data of an order pack.
 */
public final class VatReceipt extends SyncEntity {
  @SerializedName("uid")
  private long uid;
  @SerializedName("fd_order_id")
  private long fdOrderId;
  @SerializedName("fd_serial")
  private String fdSerial;
  @SerializedName("fd_vat_status")
  private int fdVatStatus;
  @SerializedName("fd_vat_tax_number")
  private String fdVatTaxNumber;
  @SerializedName("fd_vat_company_name")
  private String fdVatCompanyName;
  @SerializedName("fd_vat_address")
  private String fdVatAddress;
  @SerializedName("client_time")
  private long clientTime;
  @SerializedName("device_id")
  private long deviceId;
  @SerializedName("status")
  private int status;

  public final int getFdVatStatus() {
    return fdVatStatus;
  }

  /**
   * The order's serial number at the provider, shown as "#serial".
   */
  public final String getFdSerial() {
    return fdSerial;
  }

  /**
   * Parsed from the customer_receipt object; it stays null when the key is absent, so callers must
   * check it before reading subtotal lines.
   */
  @SerializedName("customer_receipt")
  private ReceiptSummary customerReceipt;

  public final ReceiptSummary getCustomerReceipt() {
    return customerReceipt;
  }

  /**
   * Serializable, like its outer entity graph, so the receipt can travel with a Serializable
   * OrderPack.
   */
  public static final class ReceiptSummary implements Serializable{
    @SerializedName("subtotal_total")
    private List<ReceiptLine> subTotalTotal;

    public final List<ReceiptLine> getSubTotalTotal() {
      return subTotalTotal;
    }
  }

  /**
   * amount is a preformatted String from the server, so it can be shown directly but not added up
   * without parsing.
   */
  public static final class ReceiptLine implements Serializable {
    @SerializedName("text")
    private String text;
    @SerializedName("text_en")
    private String textEn;
    @SerializedName("amount")
    private String amount;

    public final String getText() {
      return text;
    }

    public final String getTextEn() {
      return textEn;
    }

    public final String getAmount() {
      return amount;
    }
  }
}
