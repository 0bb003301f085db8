/*
 * Radio-style option row: the selected state picks between two drawable resources and places the
 * chosen one on the left or right according to isStartSelection. The side is read from XML, and
 * the constructor ends with setSelected(false) so the unselected drawable shows from the start.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ui.dimen.DimenConstants;

/**
 * Text view that shows a radio button drawable at its start or end, depending on its selected state.
 */
public class OcSelectionTextView extends OcTextView {

    /**
     * True puts the drawable in the left slot, false in the right; changing it through
     * setIsStartSelection takes effect only on the next setSelected call.
     */
    private boolean isStartSelection;
    private int selectedDrawableResId = R.drawable.oc_element_ic_radio_button_selected;
    private int unselectedDrawableResId = R.drawable.oc_element_ic_radio_button_unselected;

    public OcSelectionTextView(Context context) {
        this(context, null);
    }

    public OcSelectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcSelectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SelectionTextView);
        isStartSelection = typedArray.getBoolean(R.styleable.SelectionTextView_isStartSelection, false);

        typedArray.recycle();

        // 14dp horizontal padding built from the one-dp pixel constant, and no vertical padding.
        setPadding(14 * DimenConstants.dp1, 0, 14 * DimenConstants.dp1, 0);
        setTextColor(ContextCompat.getColor(context, R.color.oc_text_dark));

        setCompoundDrawablePadding(DimenConstants.dp10);
        setGravity(Gravity.CENTER_VERTICAL);

        // Drawables are set only inside setSelected, so this call is what shows the unselected
        // drawable initially.
        setSelected(false);
    }

    public void setIsStartSelection(boolean isStart){
        isStartSelection = isStart;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setCompoundDrawablesWithIntrinsicBounds(
                    isStartSelection ? selectedDrawableResId : 0,
                    0,
                    isStartSelection ? 0 : selectedDrawableResId
                    , 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(
                    isStartSelection ? unselectedDrawableResId : 0,
                    0,
                    isStartSelection ? 0 : unselectedDrawableResId,
                    0);
        }
    }

    /**
     * Used on whichever side isStartSelection picks; like the side flag, a new id appears only
     * after the next setSelected call.
     */
    public void setStartDrawableSelectedResId(int id) {
        selectedDrawableResId = id;
    }

    public void setStartDrawableUnselectedResId(int id) {
        unselectedDrawableResId = id;
    }
}
