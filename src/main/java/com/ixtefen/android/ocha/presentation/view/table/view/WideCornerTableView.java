/*
 * Draws a landscape table from the base class's table rectangle, plus four filled half discs of
 * diameter outerMargin, one centred on each side. Every half disc's flat edge faces the view's
 * centre. The footprint is 1.4 by 1.06 unitLength.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class WideCornerTableView extends TableView {
  public WideCornerTableView(Context context) {
    super(context);
  }

  @Override
  protected void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    drawTableRect(canvas);
  }

  /**
   * The side half discs sit at horizontalMargin from the left and right edges, and the top and
   * bottom ones sit at verticalMargin. tableRect is reset for each, so when this returns it holds
   * the bottom one's bounds.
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
    // Start 180 with sweep 180 fills the upper half of the top circle. The arc from 0 below fills
    // the lower half of the bottom circle.
    canvas.drawArc(tableRect, 180, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f - outerMargin/2,
        getViewHeight() - verticalMargin - outerMargin,
        getViewWidth() / 2f + outerMargin/2,
        getViewHeight() - verticalMargin);
    canvas.drawArc(tableRect, 0, 180, true, fillPaint);
  }

  /**
   * With unitLength 100 the footprint is 140 by 106, which is wider than tall.
   */
  @Override
  protected float getTableWidth() {
    return 1.4f * unitLength;
  }

  @Override
  protected float getTableHeight() {
    return 1.06f * unitLength;
  }
}
