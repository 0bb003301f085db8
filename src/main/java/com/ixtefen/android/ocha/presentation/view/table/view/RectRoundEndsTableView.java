/*
 * Draws a landscape table: the base class's table rectangle, plus a filled half disc of diameter
 * outerMargin centred vertically on the left and right edges. The footprint is 1.2 by 0.9
 * unitLength.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class RectRoundEndsTableView extends TableView {
  public RectRoundEndsTableView(Context context) {
    super(context);
  }

  @Override
  protected void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    drawTableRect(canvas);
  }

  /**
   * Each arc first resets tableRect, so when this returns tableRect holds the right half disc's
   * bounds.
   */
  @Override
  protected void preparePaint(Canvas canvas) {
    super.preparePaint(canvas);
    fillPaint.setStyle(Paint.Style.FILL);
    tableRect.set(horizontalMargin,
        getViewHeight() / 2f - outerMargin/2,
        horizontalMargin + outerMargin, getViewHeight() / 2f + outerMargin/2);
    // Sweeping 180 degrees from 90 with useCenter fills the left half disc. From 270 below, it
    // fills the right half disc.
    canvas.drawArc(tableRect, 90, 180, true, fillPaint);

    tableRect.set(getViewWidth() - horizontalMargin - outerMargin,
        getViewHeight() / 2f - outerMargin/2,
        getViewWidth() - horizontalMargin, getViewHeight() / 2f + outerMargin/2);
    canvas.drawArc(tableRect, 270, 180, true, fillPaint);
  }

  /**
   * With unitLength 100 the footprint is 120 by 90, which is wider than tall.
   */
  @Override
  protected float getTableWidth() {
    return 1.2f * unitLength;
  }

  @Override
  protected float getTableHeight() {
    return 0.9f *unitLength;
  }
}
