/*
 * Mutable holder for payment info filled by the ReceiptPayload factories when mode is 1.
 */
package com.ixtefen.android.ocha.domain.interactor.receipt.payload;

public class ReceiptPaymentInfo {
    public String paymentId;
    public int type;
    public long timestamp;
    public String cashier;
    public String tableName;
    public String customerName;
}
