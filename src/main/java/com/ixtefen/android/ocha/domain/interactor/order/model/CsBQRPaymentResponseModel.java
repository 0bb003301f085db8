/*
 * Response holding a QR code string, its URL, and English and localized hints, which Gson
 * populates on top of ApiResponse. There are getters for the code and both hints but none for
 * qrCodeUrl, which only equals, hashCode and toString read here. Both equality and hashing ignore
 * the inherited ApiResponse state.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class CsBQRPaymentResponseModel extends ApiResponse
{
    @SerializedName("qr_code")
    private String qrCode;

    @SerializedName("qr_code_url")
    private String qrCodeUrl;

    @SerializedName("hint_en")
    private String hintEn;

    @SerializedName("hint_localize")
    private String hintLocalize;

    public final String getQrCode()
    {
        return this.qrCode;
    }

    public final String getHintEn()
    {
        return this.hintEn;
    }

    public final String getHintLocalize()
    {
        return this.hintLocalize;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CsBQRPaymentResponseModel)) {
            return false;
        }
        CsBQRPaymentResponseModel csBQRPaymentResponseModel = (CsBQRPaymentResponseModel) obj;
        // All four fields are compared null-safely through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.qrCode, csBQRPaymentResponseModel.qrCode) && Intrinsics.areEqual(this.qrCodeUrl, csBQRPaymentResponseModel.qrCodeUrl) && Intrinsics.areEqual(this.hintEn, csBQRPaymentResponseModel.hintEn) && Intrinsics.areEqual(this.hintLocalize, csBQRPaymentResponseModel.hintLocalize);
    }

    public int hashCode()
    {
        // qrCode and qrCodeUrl are hashed with no null check, so hashCode throws
        // NullPointerException if the deserialized JSON left either of them null.
        int i = ((this.qrCode.hashCode() * 31) + this.qrCodeUrl.hashCode()) * 31;
        // Each hint is read as a CharSequence, and a null hint contributes 0.
        CharSequence charSequence = this.hintEn;
        int i2 = ((i + (charSequence == null ? 0 : charSequence.hashCode())) * 31);
        CharSequence charSequence2 = this.hintLocalize;
        return i2 + (charSequence2 != null ? charSequence2.hashCode() : 0);
    }

    public String toString()
    {
        return "CsBPaymentResponseModel(qrCode=" + this.qrCode + ", qrCodeUrl=" + this.qrCodeUrl + ", hintEn=" + this.hintEn + ", hintLocalize=" + this.hintLocalize + ")";
    }
}
