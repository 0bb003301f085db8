/*
 * A radio-style row showing a title with a selection icon and an optional hint below it.
 * setSelected swaps the title's end drawable between the selected and unselected radio icons,
 * keeps startDrawableResId at the start, shows the hint only when selected with showHint on, and
 * reapplies the stored text colour.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ui.dimen.DimenConstants;


public class SelectionHintView extends LinearLayout {

    /**
     * 0 means no start drawable; a change takes effect at the next setSelected call.
     */
    private int startDrawableResId = 0;
    public TextView titleView;
    public TextView hintView;
    private boolean showHint = false;
    private int textColor;

    public SelectionHintView(Context context) {
        this(context, null);
    }

    public SelectionHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.ocha_view_selection_with_hint, this);
        setOrientation(LinearLayout.VERTICAL);
        setPadding(DimenConstants.dp16, DimenConstants.dp10, DimenConstants.dp16, DimenConstants.dp10);
        titleView = this.findViewById(R.id.oc_text_selection);
        hintView = this.findViewById(R.id.oc_text_hint);
        textColor = ContextCompat.getColor(getContext(), R.color.oc_text_dark);
        // Applies the unselected icon and hides the hint before any caller touches the view.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(startDrawableResId, 0, R.drawable.oc_element_ic_radio_button_selected, 0);
            // When showHint is false the hint's visibility is left as it was; deselection always
            // hides it.
            if (showHint) {
                hintView.setVisibility(VISIBLE);
            }
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(startDrawableResId, 0, R.drawable.oc_element_ic_radio_button_unselected, 0);
            hintView.setVisibility(GONE);
        }
        setTextColor(textColor);
    }

    public void setStartDrawableResId(int startDrawableResId) {
        this.startDrawableResId = startDrawableResId;
    }

    public void setHint(String hintText) {
        hintView.setText(hintText);
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        titleView.setTextColor(textColor);
    }

    /**
     * Read only by setSelected, so set it before selecting for the hint to appear.
     */
    public void setShowHint(boolean isShow) {
        showHint = isShow;
    }

    public void setTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setHintTextSize(int size) {
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
