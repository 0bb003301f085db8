/*
 * Inflates a section header layout and exposes its single title TextView, configured from
 * OcSectionView XML attributes for title, all-caps and text size. Every setter forwards to that
 * title view.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;


public class OcSectionView extends LinearLayout{
    private TextView titleView;

    public OcSectionView(Context context) {
        this(context, null);
    }

    public OcSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ocha_view_section, this);
        titleView = (TextView) findViewById(R.id.oc_text_section_title);
        // A missing sectionTitle yields null, which leaves the title empty; all-caps defaults to
        // off.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OcSectionView);
        setTitle(typedArray.getString(R.styleable.OcSectionView_sectionTitle));
        setAllCaps(typedArray.getBoolean(R.styleable.OcSectionView_sectionAllCaps, false));
        int textSize = typedArray.getDimensionPixelSize(R.styleable.OcSectionView_sectionTextSize, 0);
        // Zero means the attribute was not given, so the layout's own size is kept; the value is
        // already in pixels, hence COMPLEX_UNIT_PX.
        if (textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Recycled after the last read; no attribute may be read from it afterwards.
        typedArray.recycle();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setAllCaps(boolean isAllCaps) {
        titleView.setAllCaps(isAllCaps);
    }

    public void setTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setTextSize(int size) {
        // Takes sp, unlike the XML attribute, which is applied in pixels.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
