/*
 * Displays standby ad images on the dual screen and overrides showDefaultImage to fall back to a
 * bundled default ad drawable. Everything else is inherited from OcDualScreenImageView.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.standby.view;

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

public final class OcStandByAdImageView extends OcDualScreenImageView {
  public static final Companion Companion = new Companion(null);

  /**
   * Every constructor creates this as a new, empty LinkedHashMap keyed by Integer.
   */
  public Map<Integer, View> viewCache;

  public OcStandByAdImageView(Context paramContext) {
    super(paramContext);
    this.viewCache = new LinkedHashMap<Integer, View>();
  }

  public OcStandByAdImageView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
    this.viewCache = new LinkedHashMap<Integer, View>();
  }

  public OcStandByAdImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    this.viewCache = new LinkedHashMap<Integer, View>();
  }

  /**
   * Uses one drawable as both the current image and the placeholder, so the default ad also shows
   * while other images load. It returns true on every call.
   */
  @Override
  public boolean showDefaultImage() {
    AppLogger.INSTANCE.debug("OcStandByAdImageView", "showDefaultAdImage");
    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.default_standby_ad);
    setImageDrawable(drawable);
    setPlaceHolderDrawable(drawable);
    return true;
  }

  /**
   * Holds no state; it has only its constructors.
   */
  public static final class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
