/*
 * Edit text that marks its selected state with a radio-button drawable on the right and green
 * text, and returns to no drawable and dark text when deselected.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;


public class OcSelectionEditText extends OcEditText{

    public OcSelectionEditText(Context context) {
        this(context, null);
    }

    public OcSelectionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcSelectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // The int overload takes resource ids, with 0 meaning no drawable on that side; only
            // the right slot is used.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_radio_button_selected, 0);
            setTextColor(ContextCompat.getColor(getContext(), R.color.oc_color_green));
        } else {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark));
        }
    }
}
