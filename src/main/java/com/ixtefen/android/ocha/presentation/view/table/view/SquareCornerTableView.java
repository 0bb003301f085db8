/*
 * Draws a square table from the base class's table circle, plus four filled half discs of diameter
 * outerMargin, one centred on each side with its flat edge towards the centre. The footprint is
 * 1.32 unitLength on each side.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;

public class SquareCornerTableView extends TableView {
  public SquareCornerTableView(Context context) {
    super(context);
  }

  @Override
  protected void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    drawTableCircle(canvas);
  }

  /**
   * This draws with fillPaint exactly as the base preparePaint leaves it, because no style is set
   * here. tableRect is reset before each arc.
   */
  @Override
  protected void preparePaint(Canvas canvas) {
    super.preparePaint(canvas);
    tableRect.set(horizontalMargin,
        getViewHeight() / 2f - outerMargin/2,
        horizontalMargin + outerMargin, getViewHeight() / 2f + outerMargin/2);
    canvas.drawArc(tableRect, 90, 180, true, fillPaint);

    tableRect.set(getViewWidth() - horizontalMargin - outerMargin,
        getViewHeight() / 2f - outerMargin/2,
        getViewWidth() - horizontalMargin, getViewHeight() / 2f + outerMargin/2);
    // The start angles 90, 270, 180 and 0 pick the left, right, upper and lower halves of each 180
    // degree sweep.
    canvas.drawArc(tableRect, 270, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f - outerMargin/2,
        verticalMargin, getViewWidth() / 2f + outerMargin/2,
        verticalMargin + outerMargin);
    canvas.drawArc(tableRect, 180, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f - outerMargin/2,
        getViewHeight() - verticalMargin - outerMargin,
        getViewWidth() / 2f + outerMargin/2,
        getViewHeight() - verticalMargin);
    canvas.drawArc(tableRect, 0, 180, true, fillPaint);
  }

  /**
   * A width and height of 1.32 units gives a square footprint.
   */
  @Override
  protected float getTableWidth() {
    return 1.32f * unitLength;
  }

  @Override
  protected float getTableHeight() {
    return 1.32f * unitLength;
  }
}
