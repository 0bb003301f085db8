/*
 * ViewGroup that places its visible children in a single left-to-right row. onMeasure measures the
 * children from last to first, giving each one the width that later children left unused. It sizes
 * its own height to the tallest child plus margins unless the height is exact. onLayout sums the
 * children's widths and may centre the row. It then places each child, using the gravity integer
 * read from XML to pick vertical centring or bottom alignment. Children must carry
 * TailLayoutParams, which the generate and check overrides enforce.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;


public class OcHorizontalTailLayout extends ViewGroup
{
	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		// Children added without XML params get MATCH_PARENT in both directions.
		return createDefaultLayoutParams();
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return createLayoutParams(attrs);
	}


	public OcHorizontalTailLayout(Context context)
	{
		super(context);
	}

	public OcHorizontalTailLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readGravityAttributes(attrs);
	}

	public OcHorizontalTailLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		readGravityAttributes(attrs);
	}

	public OcHorizontalTailLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		readGravityAttributes(attrs);
	}

	/**
	 * Stays -1 when the attribute is unset or the context-only constructor is used. With -1 the
	 * row starts at the left padding and children align to the tallest child's bottom.
	 */
	private int gravity = -1;

	private void readGravityAttributes(AttributeSet attrs)
	{
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OcHorizontalTailLayout);
		gravity = typedArray.getInt(R.styleable.OcHorizontalTailLayout_gravity, -1);
		typedArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int maxHeight = 0;
		int childCount = getChildCount();

		// Measure Right to Left
		int usedWidth = 0;
		// Walking from last to first lets the tail children claim width before the earlier ones.
		// For example, in 300px a last child 120 wide leaves 180 for the children before it.
		for (int i = childCount - 1; i >= 0; i--)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;

			// The cast holds because checkLayoutParams sends any other type through conversion.
			TailLayoutParams childLayoutParams = (TailLayoutParams) child.getLayoutParams();
			measureChildWithMargins(child, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);
			usedWidth += child.getMeasuredWidth();
			usedWidth += childLayoutParams.leftMargin + childLayoutParams.rightMargin;
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin);
		}

		// Check against our minimum height
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// With an exact height, the computed maxHeight is not used and the parent's size is taken
		// as given.
		if (heightMode == MeasureSpec.EXACTLY)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
			// Determine our own height
			if (heightMode == MeasureSpec.AT_MOST)
			{
				// Do not exceed the given constraint
				maxHeight = Math.min(maxHeight, measureHeight);
			}
			// AT_MOST caps the height at the given size, while UNSPECIFIED uses maxHeight
			// unchanged. For example, a tallest child of 60 under AT_MOST 48 gives 48. View's
			// default onMeasure then takes the full width from the spec.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int paddingLeft = getPaddingLeft();

		int paddingTop = getPaddingTop();

		// Here usedWidth is the content width inside the padding, not a running total as in
		// onMeasure.
		int usedWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		int usedHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		int childCount = getChildCount();

		int childrenWidth = 0;
		int childrenMaxHeight = 0;
		// As in the measure pass, GONE children are skipped here, so they do not affect centring
		// width or the tallest height.
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			TailLayoutParams childLayoutParams = (TailLayoutParams) child.getLayoutParams();
			childrenWidth += child.getMeasuredWidth();
			childrenWidth += childLayoutParams.leftMargin + childLayoutParams.rightMargin;

			int heightWithMargin = child.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;
			childrenMaxHeight = Math.max(childrenMaxHeight, heightWithMargin);
		}

		// gravity 0 and 1 center the children horizontally
		if ((gravity == 0 || gravity == 1) && usedWidth > childrenWidth)
		{
			// For example, 300 of content width and 200 of children shifts the row right by 50.
			paddingLeft += (usedWidth - childrenWidth) >> 1;
		}

		// left to right
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);

			if (child.getVisibility() == GONE)
				continue;

			TailLayoutParams childLayoutParams = (TailLayoutParams) child.getLayoutParams();

			int childLeft = paddingLeft + childLayoutParams.leftMargin;
			// paddingLeft now tracks the right edge of the child just placed; it serves as that
			// child's layout right and as the base for the next child.
			paddingLeft = childLeft + child.getMeasuredWidth();

			int childTop = paddingTop + childLayoutParams.topMargin;

			int actualChildHeight = child.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;

			// gravity 0 and 2 center each child vertically, otherwise children align to the tallest child's bottom
			if (gravity != 2 && gravity != 0)
			{
				// Aligns bottoms to the tallest child, not to the container. For example, with
				// children 40 and 60 tall, the 40 one moves down 20.
				if (actualChildHeight < childrenMaxHeight)
					childTop += childrenMaxHeight - actualChildHeight;
			}
			else
			{
				// Centres the child within the content height. For example, a content height of
				// 100 and a child of 40 moves it down 30.
				if (actualChildHeight < usedHeight)
					childTop += (usedHeight - actualChildHeight) >> 1;
			}

			// Children keep their measured size; only their position is set here.
			child.layout(childLeft, childTop, paddingLeft, childTop + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean shouldDelayChildPressedState()
	{
		// Returning false lets touched children show the pressed state at once instead of after a
		// delay.
		return false;
	}

	public static class TailLayoutParams extends MarginLayoutParams
	{
		public TailLayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
		}

		public TailLayoutParams(int width, int height)
		{
			super(width, height);
		}

		public TailLayoutParams(ViewGroup.LayoutParams source)
		{
			super(source);
		}
	}

	public TailLayoutParams createLayoutParams(AttributeSet attrs) {
		return new TailLayoutParams(getContext(), attrs);
	}

	protected TailLayoutParams createDefaultLayoutParams() {
		return new TailLayoutParams(TailLayoutParams.MATCH_PARENT, TailLayoutParams.MATCH_PARENT);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new TailLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Returning false for other types makes the framework convert them through
		// generateLayoutParams(p), which keeps the casts in onMeasure and onLayout valid.
		return p instanceof TailLayoutParams;
	}
}
