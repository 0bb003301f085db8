/*
 * Gathers ShopeePay branding in one place: label strings, drawable resource ids and drawables,
 * read from the app's resources through the given Context. Only the merchant-wallet label
 * branches, choosing different text for Vietnamese stores.
 */
package com.ixtefen.android.ocha.commonui.util;

import com.ochapos.vn.R;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;


import java.util.Arrays;

public final class ShopeePayUtilsKt {
    public static final String getShopeePayLabel(Context context) {
        return context.getString(R.string.oc_label_shopeepay);
    }

    /**
     * When isVNStore is true, the Vietnam merchant-wallet label is used; otherwise the plain
     * ShopeePay label.
     */
    public static final String getMerchantWalletLabel(Context context, boolean isVNStore) {
        return isVNStore ? context.getString(R.string.oc_label_now_merchant_wallet_vn) : context.getString(R.string.oc_label_shopeepay);
    }

    /**
     * Adds shopee pay to fit the phrase.
     */
    public static final String formatWithShopeePay(Context context, int stringId) {
        // The resource must be a format string whose first placeholder receives the ShopeePay
        // label, so "Pay with %s" becomes "Pay with " followed by that label.
        String string = context.getString(stringId);
        Object[] objArr = {getShopeePayLabel(context)};
        return String.format(string, Arrays.copyOf(objArr, objArr.length));
    }

    public static final int getLogoOnBillResId() {
        return R.drawable.img_logo_shopeepay_on_bill;
    }

    public static final int getIconResId() {
        return R.drawable.icon_shopeepay_normal;
    }

    public static final int getLogoResId() {
        return R.drawable.img_logo_shopeepay;
    }

    public static final Drawable getMerchantWalletDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.oc_shopee_food_merchant_wallet);
    }

    public static final Drawable getMerchantQrDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.oc_merchant_shopeepay_qr);
    }

    public static final Drawable getActivationDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.oc_shopeepay_activation);
    }
}
