/*
 * Mutable holder for receipt header values, filled by the ReceiptPayload factories when mode is 0.
 */
package com.ixtefen.android.ocha.domain.interactor.receipt.payload;

public class ReceiptHeader {
    public String receiptId;
    public int type;
    public long timestamp;
    public String cashier;
    public String tableName;
    public String customerName;
    public String remark;
}
