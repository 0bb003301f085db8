/*
 * Draws a square table from the base class's table rectangle, plus four filled half discs of
 * diameter outerMargin, one centred on each side. Every half disc's flat edge faces the view's
 * centre. The footprint is 1.2 unitLength on each side.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SmallSquareCornerTableView extends TableView {
  public SmallSquareCornerTableView(Context context) {
    super(context);
  }

  @Override
  protected void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    drawTableRect(canvas);
  }

  /**
   * The left and right half discs sit at horizontalMargin from the side edges, and the top and
   * bottom ones sit at verticalMargin from the top and bottom edges. tableRect is overwritten for
   * each, so when this returns it holds the bottom half disc's bounds.
   */
  @Override
  protected void preparePaint(Canvas canvas) {
    super.preparePaint(canvas);
    fillPaint.setStyle(Paint.Style.FILL);
    tableRect.set(horizontalMargin,
        getViewHeight() / 2f - outerMargin/2,
        horizontalMargin + outerMargin, getViewHeight() / 2f + outerMargin/2);
    canvas.drawArc(tableRect, 90, 180, true, fillPaint);

    tableRect.set(getViewWidth() - horizontalMargin - outerMargin,
        getViewHeight() / 2f - outerMargin/2,
        getViewWidth() - horizontalMargin, getViewHeight() / 2f + outerMargin/2);
    canvas.drawArc(tableRect, 270, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f - outerMargin/2,
        verticalMargin, getViewWidth() / 2f + outerMargin/2,
        verticalMargin + outerMargin);
    // Start 180 with sweep 180 runs clockwise from left through top to right, which fills the
    // upper half of the top circle.
    canvas.drawArc(tableRect, 180, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f - outerMargin/2,
        getViewHeight() - verticalMargin - outerMargin,
        getViewWidth() / 2f + outerMargin/2,
        getViewHeight() - verticalMargin);
    // Start 0 runs clockwise through bottom to 180, which fills the lower half of the bottom
    // circle.
    canvas.drawArc(tableRect, 0, 180, true, fillPaint);
  }

  @Override
  protected float getTableWidth() {
    return 1.2f * unitLength;
  }

  @Override
  protected float getTableHeight() {
    return 1.2f * unitLength;
  }
}
