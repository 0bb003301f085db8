/*
 * A ScrollView whose measured height can be capped by a maxHeight attribute or setter, where 0
 * means no cap.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;


public class MaxHeightScrollView extends ScrollView {

	private int maxHeight;

	public MaxHeightScrollView(Context context) {
		this(context, null);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
		maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightScrollView_maxHeight, 0);
		a.recycle();
	}

	public void setMaxHeight(int maxHeight) {
		// Applies at the next measure pass; no layout is requested here.
		this.maxHeight = maxHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// cap the height at maxHeight when one is set
		int v = maxHeight != 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
		// A nonzero cap replaces the parent's height spec with AT_MOST maxHeight, so the parent's
		// own limit is not applied.
		super.onMeasure(widthMeasureSpec,
				v);
	}
}
