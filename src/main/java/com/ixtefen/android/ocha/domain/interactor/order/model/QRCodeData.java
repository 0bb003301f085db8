/*
 * Immutable holder of a QR code with English and localized hints, and it has no Gson annotations.
 * It carries the same strings as CsBQRPaymentResponseModel except the URL, and its constructor
 * requires all three to be non-null.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import kotlin.jvm.internal.Intrinsics;

public final class QRCodeData
{

    private final String qrCode;

    private final String hintEn;

    private final String hintLocalize;

    public QRCodeData(String qrCode, String hintEn, String hintLocalize)
    {
        // These checks let hashCode and the getters rely on every field being non-null.
        Intrinsics.checkNotNullParameter(qrCode, "qrCode");
        Intrinsics.checkNotNullParameter(hintEn, "hintEn");
        Intrinsics.checkNotNullParameter(hintLocalize, "hintLocalize");
        this.qrCode = qrCode;
        this.hintEn = hintEn;
        this.hintLocalize = hintLocalize;
    }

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
        if (!(obj instanceof QRCodeData)) {
            return false;
        }
        QRCodeData qRCodeData = (QRCodeData) obj;
        return Intrinsics.areEqual(this.qrCode, qRCodeData.qrCode) && Intrinsics.areEqual(this.hintEn, qRCodeData.hintEn) && Intrinsics.areEqual(this.hintLocalize, qRCodeData.hintLocalize);
    }

    public int hashCode()
    {
        // For example, field hashes 1, 2 and 3 give (1*31 + 2)*31 + 3 = 1026.
        return ((this.qrCode.hashCode() * 31 + this.hintEn.hashCode()) * 31) + this.hintLocalize.hashCode();
    }

    public String toString()
    {
        return "QRCodeData(qrCode=" + this.qrCode + ", hintEn=" + this.hintEn + ", hintLocalize=" + this.hintLocalize + ")";
    }
}
