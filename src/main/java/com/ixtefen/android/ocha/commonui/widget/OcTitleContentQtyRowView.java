/*
 * Builds a row with title, quantity and content texts plus a divider, inflated from a layout and
 * sized from its own attributes. One optional text size applies to all three texts, and the title
 * is single-line unless the XML turns that off. setEnabled toggles the title and content but
 * leaves the quantity text as it is.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;


public class OcTitleContentQtyRowView extends ConstraintLayout {

    private TextView titleView;
    private TextView quantityView;
    private TextView contentView;
    private View dividerView;

    public OcTitleContentQtyRowView(Context context) {
        this(context, null);
    }

    public OcTitleContentQtyRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTitleContentQtyRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.ocha_view_title_content_qty, this);
        titleView = (TextView) findViewById(R.id.oc_text_row_title);
        quantityView = (TextView) findViewById(R.id.oc_text_row_quantity);
        contentView = (TextView) findViewById(R.id.oc_text_row_content);
        dividerView = findViewById(R.id.oc_row_divider);

        // Runs before the attributes are read, so every row starts with title and content enabled.
        setEnabled(true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OcTitleContentQtyRowView);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.OcTitleContentQtyRowView_rowQtyTextSize, 0);
        // Zero means rowQtyTextSize was absent, keeping each text's size from the layout; the
        // value is in pixels.
        if (textSize != 0) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            quantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // Defaults to true, so the title is held to one line unless rowSingleLine is false.
        boolean singleLine = typedArray.getBoolean(R.styleable.OcTitleContentQtyRowView_rowSingleLine, true);
        if (singleLine) {
            titleView.setMaxLines(1);
            titleView.setSingleLine(true);
        }

        typedArray.recycle();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitlePadding(int padding) {
        titleView.setPadding(padding, 0, 0, 0);
    }

    public void setQuantity(int resId) {
        quantityView.setText(resId);
    }

    public void setQuantity(CharSequence quantity) {
        quantityView.setText(quantity);
    }

    public void setContent(int resId) {
        contentView.setText(resId);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public void setDividerVisible(boolean visible) {
        // GONE removes the divider from layout rather than leaving a blank gap.
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSingleLine(boolean singlLine) {
        // False does nothing: this method can turn single-line mode on but never off.
        if (singlLine) {
            titleView.setMaxLines(1);
            titleView.setSingleLine(true);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // quantityView is not toggled, so it keeps its enabled look when the row is disabled.
        titleView.setEnabled(enabled);
        contentView.setEnabled(enabled);
    }
}
