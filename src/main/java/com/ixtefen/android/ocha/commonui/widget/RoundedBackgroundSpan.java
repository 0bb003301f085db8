/*
 * Replaces a span of text with the same text inside an outlined rectangle whose outline and text
 * share one colour. getSize measures the text plus horizontal padding on both sides and stores it
 * in width, which draw then uses, so draw relies on getSize having run first.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.ixtefen.android.ui.dimen.DimenConstants;

public class RoundedBackgroundSpan extends ReplacementSpan {
    final Paint fillPaint;
    final Paint strokePaint = new Paint();
    int width;
    Resources resources;
    int color;
    int horizontalPadding;

    public RoundedBackgroundSpan(Context context, int color) {
        super();

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);


        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        resources = context.getResources();

        fillPaint.setColor(Color.TRANSPARENT);
        strokePaint.setColor(color);
        this.color = color;
        this.horizontalPadding = DimenConstants.dp2;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        width = (int) paint.measureText(text, start, end) + (horizontalPadding * 2);
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The fill paint is transparent, so only the stroke pass leaves a visible outline.
        canvas.drawRect(x, top, x + width, bottom, fillPaint);

        canvas.drawRect(x, top, x + width, bottom, strokePaint);

        // Sets the colour on the paint passed in by the caller, so the text matches the outline.
        paint.setColor(color);

        canvas.drawText(text, start, end, x + horizontalPadding, y, paint);
    }
}
