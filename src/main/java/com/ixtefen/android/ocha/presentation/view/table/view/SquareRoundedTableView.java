/*
 * Draws a square table from the base class's table rectangle, plus eight filled half discs of
 * diameter outerMargin, two on each side. Each pair is split around the side's centre line by a
 * gap of twice borderWidth, with flat edges facing the view's centre. The footprint is 1.4
 * unitLength on each side.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class SquareRoundedTableView extends TableView {
  public SquareRoundedTableView(Context context) {
    super(context);
  }

  @Override
  protected void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    drawTableRect(canvas);
  }

  /**
   * Each pair is offset by borderWidth on either side of the centre line. With view height 200,
   * borderWidth 4 and outerMargin 40, the left upper half disc spans y 56 to 96 and the lower one
   * spans y 104 to 144. That leaves an 8 px gap centred on y 100. tableRect is reset before every
   * arc.
   */
  @Override
  protected void preparePaint(Canvas canvas) {
    super.preparePaint(canvas);
    fillPaint.setStyle(Paint.Style.FILL);

    tableRect.set(horizontalMargin,
        getViewHeight() / 2f - borderWidth - outerMargin,
        horizontalMargin + outerMargin, getViewHeight() / 2f - borderWidth);
    // The left pair uses sweep 180 from 90, which fills left halves. The right pair below uses
    // sweep 180 from 270, which fills right halves.
    canvas.drawArc(tableRect, 90, 180, true, fillPaint);

    tableRect.set(horizontalMargin, getViewHeight() / 2f + borderWidth,
        horizontalMargin + outerMargin,
        getViewHeight() / 2f + outerMargin + borderWidth);
    canvas.drawArc(tableRect, 90, 180, true, fillPaint);

    tableRect.set(getViewWidth() - horizontalMargin - outerMargin,
        getViewHeight() / 2f - borderWidth - outerMargin,
        getViewWidth() - horizontalMargin, getViewHeight() / 2f - borderWidth);
    canvas.drawArc(tableRect, 270, 180, true, fillPaint);

    tableRect.set(getViewWidth() - horizontalMargin - outerMargin,
        getViewHeight() / 2f + borderWidth, getViewWidth() - horizontalMargin,
        getViewHeight() / 2f + outerMargin + borderWidth);
    canvas.drawArc(tableRect, 270, 180, true, fillPaint);

    // The top pair is split along x using the same borderWidth offsets and filled as upper halves
    // from 180. The bottom pair is filled as lower halves from 0.
    tableRect.set(getViewWidth() / 2f - borderWidth - outerMargin,
        verticalMargin, getViewWidth() / 2f - borderWidth,
        verticalMargin + outerMargin);
    canvas.drawArc(tableRect, 180, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f + borderWidth, verticalMargin,
        getViewWidth() / 2f + borderWidth + outerMargin,
        verticalMargin + outerMargin);
    canvas.drawArc(tableRect, 180, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f - borderWidth - outerMargin,
        getViewHeight() - verticalMargin - outerMargin,
        getViewWidth() / 2f - borderWidth,
        getViewHeight() - verticalMargin);
    canvas.drawArc(tableRect, 0, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f + borderWidth,
        getViewHeight() - verticalMargin - outerMargin,
        getViewWidth() / 2f + borderWidth + outerMargin,
        getViewHeight() - verticalMargin);
    canvas.drawArc(tableRect, 0, 180, true, fillPaint);
  }

  /**
   * Width and height match, giving a square footprint.
   */
  @Override
  protected float getTableWidth() {
    return 1.4f * unitLength;
  }

  @Override
  protected float getTableHeight() {
    return 1.4f * unitLength;
  }
}
