/*
 * Linear layout that wraps a single inflated hint TextView. The constructor reads the
 * OcHintTextView hint attribute, and the setters forward text, colour and movement method to that
 * child.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * Hint Content TextView
 */
public class OcHintTextView extends LinearLayout
{
	private TextView hintView;

	public OcHintTextView(Context context)
	{
		this(context, null);
	}

	public OcHintTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public OcHintTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// Inflated into this layout; the hint TextView is the only child reference kept.
		View view = View.inflate(context, R.layout.ocha_view_hint, this);
		hintView = (TextView) view.findViewById(R.id.oc_hint);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OcHintTextView);
		// When the attribute is absent, getString returns null and the hint starts empty.
		this.setHint(typedArray.getString(R.styleable.OcHintTextView_hint));
		typedArray.recycle();
	}

	public void setHint(int resId)
	{
		hintView.setText(resId);
	}

	public void setHint(CharSequence sb)
	{
		hintView.setText(sb);
	}

	public void setTextColor(int color) {
		hintView.setTextColor(color);
	}

	/**
	 * Goes to the inner TextView, not to this layout, which has no text of its own.
	 */
	public void setMovementMethod(MovementMethod method) {
		hintView.setMovementMethod(method);
	}
}
