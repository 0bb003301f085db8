/*
 * Request body serialized with Gson, whose SerializedName annotations give the JSON keys for a
 * shop id, a value, a printer type and a nullable notification id. The no-argument constructor
 * fills in defaults through the masked constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.tracking.model;

import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrinterSettingRequest {
    @SerializedName("shop_id")
    private int shopId;
    @SerializedName("value")
    private String value;
    @SerializedName("printer_type")
    private String printerType;
    @SerializedName("notification_id")
    private Long notificationId;

    public PrinterSettingRequest() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every argument is replaced. shopId becomes
        // LoginSession.getIssuedAt() cast to int, and the other three fields start null.
        this(0, null, null, null, 15, null);
    }

    public PrinterSettingRequest(int shopId, String value, String printerType, Long notificationId) {
        this.shopId = shopId;
        this.value = value;
        this.printerType = printerType;
        this.notificationId = notificationId;
    }

    public final void setValue(String value) {
        this.value = value;
    }


    public final void setPrinterType(String printerType) {
        this.printerType = printerType;
    }

    public final void setNotificationId(Long notificationId) {
        this.notificationId = notificationId;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public PrinterSettingRequest(int shopId, String value, String printerType, Long notificationId, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 keeps shopId, value and notificationId as passed and nulls only
        // printerType. The marker argument is not read.
        this((mask & 1) != 0 ? (int) LoginSession.getIssuedAt() : shopId, (mask & 2) != 0 ? null : value, (mask & 4) != 0 ? null : printerType, (mask & 8) != 0 ? null : notificationId);
    }
}
