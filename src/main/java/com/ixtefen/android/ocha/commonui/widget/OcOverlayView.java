/*
 * Subclass of uCrop's OverlayView whose only addition is a public applyStyledAttributes. This lets
 * callers push a TypedArray through the inherited processStyledAttributes after construction.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.yalantis.ucrop.view.OverlayView;

public class OcOverlayView extends OverlayView {

  public OcOverlayView(Context context) {
    super(context);
  }

  public OcOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public OcOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Does not recycle the array; the caller keeps ownership and must recycle it.
   */
  @SuppressWarnings("unused")
  public void applyStyledAttributes(final TypedArray attributes) {
    processStyledAttributes(attributes);
  }

}
