/*
 * An AppCompatButton subclass that adds no behaviour; its three constructors pass straight to the
 * superclass.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OcButton extends AppCompatButton {
	public OcButton(Context context) {
		super(context);
	}

	public OcButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public OcButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

}
