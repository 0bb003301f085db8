/*
 * Draws a round table with eight filled half-discs ringed around it, and adds the base class's
 * table circle in the foreground. Each half-disc bulges away from the view centre. The four on the
 * axes sit against the view's margins, and the four on the diagonals are centred at half the table
 * width plus the stroke width from the view centre.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Canvas;

public class RoundTableView extends TableView {
    private static final double SQRT_2 = Math.sqrt(2);
    
    public RoundTableView(Context context) {
        super(context);
    }
    
    @Override
    protected void drawForeground(Canvas canvas) {
        super.drawForeground(canvas);
        drawTableCircle(canvas);
    }
    
    @Override
    protected void preparePaint(Canvas canvas) {
        // tableRect is reused as a scratch box for each half-disc, with outerMargin as its side,
        // so every half-disc has diameter outerMargin.
        super.preparePaint(canvas);
        // left
        tableRect.set(horizontalMargin,
                      getViewHeight() / 2f - outerMargin / 2,
                      horizontalMargin + outerMargin,
                      getViewHeight() / 2f + outerMargin / 2
        );
        // Android arc angles run clockwise from 3 o'clock, so start 90 with sweep 180 is the left
        // half, facing away from the table.
        canvas.drawArc(tableRect, 90, 180, true, fillPaint);
        
        // right
        tableRect.set(getViewWidth() - horizontalMargin - outerMargin,
                      getViewHeight() / 2f - outerMargin / 2,
                      getViewWidth() - horizontalMargin,
                      getViewHeight() / 2f + outerMargin / 2
        );
        canvas.drawArc(tableRect, 270, 180, true, fillPaint);
        
        // top
        tableRect.set(getViewWidth() / 2f - outerMargin / 2,
                      verticalMargin,
                      getViewWidth() / 2f + outerMargin / 2,
                      verticalMargin + outerMargin
        );
        canvas.drawArc(tableRect, 180, 180, true, fillPaint);
        
        // bottom
        tableRect.set(getViewWidth() / 2f - outerMargin / 2,
                      getViewHeight() - verticalMargin - outerMargin,
                      getViewWidth() / 2f + outerMargin / 2,
                      getViewHeight() - verticalMargin
        );
        canvas.drawArc(tableRect, 0, 180, true, fillPaint);
        
        float x;
        float y;
        // Each axis gets centre + (r + stroke)/√2 - outerMargin/2, with r = getTableWidth()/2,
        // which puts the half-disc's centre at distance r + stroke along the diagonal. For r +
        // stroke = 10, the offset is about 7.07 on each axis.
        x = (float) (getViewWidth() + SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        y = (float) (getViewHeight() - SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        tableRect.set(x, y, x + outerMargin, y + outerMargin);
        canvas.drawArc(tableRect, -135, 180, true, fillPaint);
        
        x = (float) (getViewWidth() - SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        y = (float) (getViewHeight() - SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        tableRect.set(x, y, x + outerMargin, y + outerMargin);
        canvas.drawArc(tableRect, 135, 180, true, fillPaint);
        
        x = (float) (getViewWidth() - SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        y = (float) (getViewHeight() + SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        tableRect.set(x, y, x + outerMargin, y + outerMargin);
        canvas.drawArc(tableRect, 45, 180, true, fillPaint);
        
        x = (float) (getViewWidth() + SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        y = (float) (getViewHeight() + SQRT_2 * (getTableWidth() / 2 + strokeWidth) - outerMargin) / 2;
        tableRect.set(x, y, x + outerMargin, y + outerMargin);
        canvas.drawArc(tableRect, -45, 180, true, fillPaint);
    }
    
    @Override
    protected float getTableWidth() {
        // Width and height are both 1.72 units, so the table stays a circle.
        return 1.72f * unitLength;
    }
    
    @Override
    protected float getTableHeight() {
        return 1.72f * unitLength;
    }
}
