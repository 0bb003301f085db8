/*
 * Edit text that moves the cursor to the end of its text on the first touch after it gains focus.
 * The focus listener raises justGotFocus. The touch listener lets normal touch handling place the
 * cursor first, then, while the flag is up, moves the selection to the end and lowers the flag.
 * Later taps therefore place the cursor normally.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.ixtefen.android.ocha.commonui.util.TextLengthUtils;

/**
 * Base EditText:
 * supports moving the cursor to the end when getting focus
 */
public class OcEditText  extends AppCompatEditText
{
	/**
	 * Raised by the focus listener and lowered by the next touch. setJustGotFocus lets callers
	 * raise it by hand.
	 */
	protected boolean justGotFocus = false;

	public OcEditText(Context context)
	{
		super(context);
		initTouchAndFocusListeners();
	}

	public OcEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initTouchAndFocusListeners();
	}

	public OcEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initTouchAndFocusListeners();
	}

	public void setJustGotFocus(boolean justGotFocus)
	{
		this.justGotFocus = justGotFocus;
	}

	/**
	 * init touch and focus listeners, to move cursor to end when edittext get focus
	 */
	private void initTouchAndFocusListeners()
	{
		this.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Must run before setSelection, or its own cursor placement would override the
				// move to the end.
				onTouchEvent(event);
				if (justGotFocus)
				{
					OcEditText.this.setSelection(OcEditText.this.length());
					justGotFocus = false;
				}
				// The touch is reported as consumed because onTouchEvent has already handled it.
				return true;
			}
		});
		// A later call to setOnFocusChangeListener or setOnTouchListener replaces these listeners,
		// and with them the cursor behaviour.
		this.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					setJustGotFocus(true);
				}
			}
		});
	}

	public void setMaxInputLength(int maxInputLength) {
		// Replaces all existing filters with a single length filter.
		setFilters(new InputFilter[]{new TextLengthUtils.MaxLengthFilter(maxInputLength)});
	}
}
