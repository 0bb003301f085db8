/*
 * Lays out children left to right and wraps them onto new rows, with optional drawables between
 * items on a row and between rows. onMeasure takes the width from the spec or the screen. When the
 * height is not exact, it sums row heights either by wrapping on width (mode 0) or by a fixed
 * count of equal columns (positive mode, which also forces each child's width). onLayout and
 * onDraw then walk the children again with their own wrap rule on the measured sizes, so mode only
 * affects measuring.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


public class AutoLineBreakLayout extends FrameLayout {

	/**
	 * Its intrinsic width is the gap after each child on a row; it is drawn centred beside the
	 * child.
	 */
	private Drawable verticalDivider;
	/**
	 * Its intrinsic height is the gap between rows; it is drawn across the full width.
	 */
	private Drawable horizontalDivider;
	/**
	 * 0 wraps by width; a positive value is the column count used in measuring.
	 */
	private int mode = 0;

	public AutoLineBreakLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AutoLineBreakLayout(Context context) {
		this(context, null);
	}

	public AutoLineBreakLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoLineBreakLayout);
			try {
				if (a.hasValue(R.styleable.AutoLineBreakLayout_mode)) {
					mode = a.getInteger(R.styleable.AutoLineBreakLayout_mode, 0);
				}
				if (a.hasValue(R.styleable.AutoLineBreakLayout_ocDividerVertical)) {
					verticalDivider = a.getDrawable(R.styleable.AutoLineBreakLayout_ocDividerVertical);
				}
				if (a.hasValue(R.styleable.AutoLineBreakLayout_ocDividerHorizontal)) {
					horizontalDivider = a.getDrawable(R.styleable.AutoLineBreakLayout_ocDividerHorizontal);
				}
			} finally {
				a.recycle();
			}
		}
		enableDrawing();
	}

	/**
	 * Takes effect at the next measure pass; no layout is requested here.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	private void enableDrawing() {
		// A ViewGroup skips onDraw by default, and the dividers are painted there.
		this.setWillNotDraw(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Lets FrameLayout measure every child first; the mode-0 path measures them again against
		// the same specs.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int height = heightSize;
		int width = 0;

		// The parent must supply margin layout params; the margins are used only when the width is
		// not exact.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();

		if (widthMode != MeasureSpec.EXACTLY) {
			// When the width is not exact, the width becomes the screen width minus this view's
			// margins, kept within the parent's limit when there is one.
			width = getResources().getDisplayMetrics().widthPixels - lp.leftMargin - lp.rightMargin;
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		} else {
			width = widthSize;
		}

		if (heightMode != MeasureSpec.EXACTLY) {

			// The height restarts from padding alone, so with no visible child it stays at the
			// padding sum.
			height = getPaddingTop() + getPaddingBottom();

			int horizontalDividerWidth = 0;
			int verticalDividerHeight = 0;

			if (verticalDivider != null) {
				horizontalDividerWidth = verticalDivider.getIntrinsicWidth();
			}
			if (horizontalDivider != null) {
				verticalDividerHeight = horizontalDivider.getIntrinsicHeight();
			}

			View child;
			int count = getChildCount();
			if (count > 0) {
				int childIndex = -1;
				View firstChild = null;

				// Finds the first child that is not GONE; if all are GONE, the loop stops on the
				// last one and the check below skips row counting.
				while (childIndex < count - 1) {
					childIndex++;
					firstChild = getChildAt(childIndex);
					if (firstChild.getVisibility() != GONE) {
						break;
					}
				}

				if (firstChild != null && firstChild.getVisibility() != GONE) {

					if (this.mode == 0) { // start a new line when the current one is full
						measureChild(firstChild, widthMeasureSpec, heightMeasureSpec);
						height += getChildHeightWithMargins(firstChild);
						// The first visible child is counted here and the loop starts after it.
						// Width: 100 with 40-wide children and no
						// dividers: 40+40+40 = 120 > 100, so a new line starts.
						int lineWidth = getChildWidthWithMargins(firstChild) + horizontalDividerWidth;

						for (childIndex++; childIndex < count; childIndex++) {
							child = getChildAt(childIndex);

							if (child.getVisibility() != GONE) {
								measureChild(child, widthMeasureSpec, heightMeasureSpec);
								lineWidth += getChildWidthWithMargins(child) + horizontalDividerWidth;
								if (lineWidth > width) {
									// A new line adds the height of the child that starts it plus
									// the row gap, not the tallest child on that line.
									height += getChildHeightWithMargins(child) + verticalDividerHeight;
									// The line width restarts at the wrapping child's width alone.
									lineWidth = getChildWidthWithMargins(child);
								}

							}
						}
					} else { // fixed number of equal-width columns

						// Example: width 320, padding 10 per side, divider 2 and mode 3 give 320 -
						// 20 - 4 = 296, so each column is 296 / 3 = 98 px and the remainder is
						// dropped.
						int contentWidth = width - getPaddingLeft() - getPaddingRight() - (horizontalDividerWidth * (this.mode - 1));

						int childWidth = contentWidth / this.mode;
						int column = 0, maxHeight = 0;
						for (int i = 0; i < count; i++) {
							child = getChildAt(i);
							if (child.getVisibility() != GONE) {
								int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
								// Width is forced to the column width while height is
								// unconstrained, so each child reports its natural height.
								int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
								child.measure(widthSpec, heightSpec);
								column++;
								int h = getChildHeightWithMargins(child);
								if (h > maxHeight) {
									maxHeight = h;
								}

								// Each full row of mode children adds its tallest child plus the
								// row gap; the partial last row is added after the loop, or 0 when
								// the last row was full.
								if (column % this.mode == 0) {
									height += maxHeight + verticalDividerHeight;
									maxHeight = 0;
								}
							}
						}
						height += maxHeight;
					}
				}
			}
		}

		// With an exact height, the spec size is kept even if the children need more.
		this.setMeasuredDimension(width, height);
	}

	private int getChildWidthWithMargins(View child) {
		ViewGroup.MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
		return child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
	}

	private int getChildHeightWithMargins(View child) {
		ViewGroup.MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
		return child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		View child;
		int count = getChildCount();

		int top = getPaddingTop();
		int left = 0;
		int rowHeight = 0;

		int width = getMeasuredWidth();
		int verticalDividerWidth = 0;
		int horizontalDividerHeight = 0;

		if (verticalDivider != null) {
			verticalDividerWidth = verticalDivider.getIntrinsicWidth();
		}

		if (horizontalDivider != null) {
			horizontalDividerHeight = horizontalDivider.getIntrinsicHeight();
		}

		for (int i = 0; i < count; i++) {
			child = getChildAt(i);

			if (child.getVisibility() != GONE) {

				int childWidthWithMargins = child.getMeasuredWidth();
				int childHeightWithMargins = child.getMeasuredHeight();
				MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();

				// Checking left != 0 keeps at least one child per row, so a child wider than the
				// view is still placed.
				if (left != 0 && (left + getChildWidthWithMargins(child) > width)) {
					// Moves down by the tallest child on the finished row.
					top += rowHeight + horizontalDividerHeight;
					rowHeight = getChildHeightWithMargins(child);
					// Rows restart at x = 0 plus the child's left margin, without left padding,
					// while top began at the top padding.
					child.layout(0 + params.leftMargin
									, top + params.topMargin
									, 0 + childWidthWithMargins + params.leftMargin
									, top + childHeightWithMargins + params.topMargin
					);
					left = getChildWidthWithMargins(child);
				} else {
					child.layout(left + params.leftMargin
									, top + params.topMargin
									, left + childWidthWithMargins + params.leftMargin
									, top + childHeightWithMargins + params.topMargin
					);
					// Moves right by the child's width with margins plus the divider gap, and
					// tracks the row's tallest child for the next row step.
					left += getChildWidthWithMargins(child) + verticalDividerWidth;
					rowHeight = Math.max(rowHeight, getChildHeightWithMargins(child));
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = this.getChildCount();
		int x = 0, y = 0;

		int width = this.getMeasuredWidth();
		// Defaults to 1 px when no drawable is set, so the position still advances past each
		// child.
		int verticalDividerWidth = 1;
		int horizontalDividerHeight = 1;

		if (verticalDivider != null) {
			verticalDividerWidth = verticalDivider.getIntrinsicWidth();
		}

		if (horizontalDivider != null) {
			horizontalDividerHeight = horizontalDivider.getIntrinsicHeight();
		}

		// The last child is skipped, so no divider follows it.
		for (int i = 0; i < count - 1; i++) {
			View view = getChildAt(i);
			if (view.getVisibility() != GONE) {
				int childWidth = getChildWidthWithMargins(view);
				int childHeight = getChildHeightWithMargins(view);
				// Strict comparison: the child and its divider must end before the right edge;
				// otherwise this child ends the row.
				if ((x + childWidth + verticalDividerWidth) < width) {
					if (verticalDivider != null) {
						// Centred on the child: a 48 px child with a 24 px divider gets it from y
						// + 12 to y + 36.
						verticalDivider.setBounds(x + childWidth
										, y + (childHeight - verticalDivider.getIntrinsicHeight()) / 2
										, x + verticalDividerWidth + childWidth
										, (childHeight - verticalDivider.getIntrinsicHeight()) / 2 + y + verticalDivider.getIntrinsicHeight()
						);
						verticalDivider.draw(canvas);
					}
					x += childWidth + verticalDividerWidth;
				} else {
					x = 0;
					// The row step is the height of the child that ended the row; the horizontal
					// divider fills the band ending at that height, then y moves past it.
					y += childHeight;
					if (horizontalDivider != null) {
						horizontalDivider.setBounds(0, y - horizontalDividerHeight, this.getMeasuredWidth(), y);
						horizontalDivider.draw(canvas);

					}
					y += horizontalDividerHeight;
				}
			}
		}
	}
}
