/*
 * A subclass of OcDualScreenImageView for bill ads that changes only the default image. It shows a
 * fixed default cart ad drawable and sets that same drawable as both the displayed image and the
 * placeholder.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.dualscreen.OcDualScreenImageView;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OcBillAdImageView extends OcDualScreenImageView {
    public Map<Integer, View> viewCache4 = new LinkedHashMap<>();
    public static final OcBillAdImageView.Companion Companion = new OcBillAdImageView.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public OcBillAdImageView(Context context) {
        super(context);
    }

    public OcBillAdImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public OcBillAdImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean showDefaultImage() {
        AppLogger.INSTANCE.debug("OcBillAdImageView", "show default bill image");
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.default_cart_ad);
        setImageDrawable(drawable);
        setPlaceHolderDrawable(drawable);
        return true;
    }
}
