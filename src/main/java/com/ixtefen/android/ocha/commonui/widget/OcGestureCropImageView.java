/*
 * Subclass of uCrop's GestureCropImageView that opens the inherited styled-attribute processing to
 * outside callers. It also ignores image matrix updates until the bitmap has been laid out.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.GestureCropImageView;

public class OcGestureCropImageView extends GestureCropImageView {

  public OcGestureCropImageView(final Context context) {
    super(context);
  }

  public OcGestureCropImageView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public OcGestureCropImageView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Public entry to the inherited processStyledAttributes; the caller keeps ownership of the
   * TypedArray.
   */
  @SuppressWarnings("unused")
  public void applyStyledAttributes(final TypedArray attributes) {
    processStyledAttributes(attributes);
  }

  @Override
  public void setImageMatrix(Matrix matrix) {
    // Matrix changes that arrive before mBitmapLaidOut is true are dropped. Any exception from the
    // superclass is swallowed, so this call never throws.
    try {
      if (mBitmapLaidOut) {
        super.setImageMatrix(matrix);
      }
    } catch (Exception e) {
      // nothing to do here
    }
  }
}
