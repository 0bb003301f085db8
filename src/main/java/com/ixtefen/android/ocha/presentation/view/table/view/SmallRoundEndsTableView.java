/*
 * Draws a square table whose foreground is the base class's table circle, plus a filled half disc
 * of diameter outerMargin centred vertically on the left and right edges. The footprint is 1.12
 * unitLength on each side.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SmallRoundEndsTableView extends TableView {
  public SmallRoundEndsTableView(Context context) {
    super(context);
  }

  @Override
  protected void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    drawTableCircle(canvas);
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
    // A sweep of 180 degrees from 90 with useCenter fills the left half disc, whose flat side
    // faces the centre. The arc from 270 below mirrors it on the right.
    canvas.drawArc(tableRect, 90, 180, true, fillPaint);

    tableRect.set(getViewWidth() - horizontalMargin - outerMargin,
        getViewHeight() / 2f - outerMargin/2,
        getViewWidth() - horizontalMargin, getViewHeight() / 2f + outerMargin/2);
    canvas.drawArc(tableRect, 270, 180, true, fillPaint);
  }

  /**
   * Width and height match, giving a square footprint.
   */
  @Override
  protected float getTableWidth() {
    return 1.12f * unitLength;
  }

  @Override
  protected float getTableHeight() {
    return 1.12f * unitLength;
  }
}
