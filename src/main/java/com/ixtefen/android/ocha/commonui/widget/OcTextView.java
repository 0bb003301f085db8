/*
 * Plain AppCompatTextView subclass that only forwards its three constructors; OcPriceTextView and
 * OcSelectionTextView build on it.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OcTextView extends AppCompatTextView {
    public OcTextView(Context context) {
        super(context);
    }

    public OcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OcTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
