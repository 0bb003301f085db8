/*
 * Draws a landscape table from the base class's table rectangle, plus eight filled half discs of
 * diameter outerMargin, two per side. Each pair is split around the side's centre line by a gap of
 * twice borderWidth. Every flat edge faces the view's centre, and the footprint is 1.6 by 1.08
 * unitLength.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class WideRoundedTableView extends TableView {
  public WideRoundedTableView(Context context) {
    super(context);
  }

  @Override
  protected void drawForeground(Canvas canvas) {
    super.drawForeground(canvas);
    drawTableRect(canvas);
  }

  /**
   * Each pair is offset by borderWidth on either side of the centre line. With view width 300,
   * borderWidth 5 and outerMargin 40, the top pair spans x 105 to 145 and x 155 to 195. That
   * leaves a 10 px gap centred on x 150. tableRect is reset before each arc.
   */
  @Override
  protected void preparePaint(Canvas canvas) {
    super.preparePaint(canvas);
    fillPaint.setStyle(Paint.Style.FILL);

    tableRect.set(horizontalMargin,
        getViewHeight() / 2f - borderWidth - outerMargin,
        horizontalMargin + outerMargin, getViewHeight() / 2f - borderWidth);
    // The two left arcs use sweep 180 from 90, which fills left halves. The right pair below uses
    // sweep 180 from 270.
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

    tableRect.set(getViewWidth() / 2f - borderWidth - outerMargin,
        verticalMargin, getViewWidth() / 2f - borderWidth,
        verticalMargin + outerMargin);
    canvas.drawArc(tableRect, 180, 180, true, fillPaint);

    tableRect.set(getViewWidth() / 2f + borderWidth, verticalMargin,
        getViewWidth() / 2f + borderWidth + outerMargin,
        verticalMargin + outerMargin);
    canvas.drawArc(tableRect, 180, 180, true, fillPaint);

    // The bottom pair uses start 0, which fills lower halves, mirroring the top pair drawn from
    // 180.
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
   * With unitLength 100 the footprint is 160 by 108, which is wider than tall.
   */
  @Override
  protected float getTableWidth() {
    return 1.6f * unitLength;
  }

  @Override
  protected float getTableHeight() {
    return 1.08f * unitLength;
  }
}
