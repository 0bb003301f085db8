/*
 * Draws a circular progress ring: a full ring in one color, overlaid from the top by an arc in a
 * second color covering the part not yet done, so the first color's visible share is the progress
 * fraction. onMeasure fixes the ring's bounds, and the setters trigger a redraw.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressBar extends View {

	private RectF bounds;
	private Paint paint;
	private int max, progress;
	private float radius;

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		bounds = new RectF();
		paint = new Paint();
		// The 4 dp stroke is converted to pixels with the screen density.
		paint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float w = getMeasuredWidth();
		float h = getMeasuredHeight();

		// The circle's diameter is half the view width, centred in the view.
		radius = w / 4f;
		float x = w / 2f;
		float y = h / 2f;

		bounds.set(x - radius,
				y - radius,
				x + radius,
				y + radius);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		paint.setColor(0xFF73BBFF);
		// A round rect whose corner radius is half its side draws a full circle.
		canvas.drawRoundRect(bounds, radius, radius, paint);

		paint.setColor(0xFFEDF3F8);
		// Example: progress 25 of 100 gives 360 - 90 = 270 degrees of the second color, leaving a
		// quarter of the first; max 0 draws no arc.
		float sweep = max == 0 ? 0f : 360f - ((float) progress / (float) this.max * 360f);
		canvas.drawArc(bounds, -90f, sweep, false, paint);
	}

	public int getMax() {
		return this.max;
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public int getProgress() {
		return this.progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}
}
