/*
 * Table row of weighted text columns that can switch to a different column count without
 * rebuilding its views. setColumnsWithStyle grows the cells list as needed, lays out and shows the
 * first columnCount cells and hides the rest. The other setters then write text, drawables,
 * padding or a background into the row.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class OcTableRowView extends LinearLayout {
    private int         columnCount = 0;
    private List<OcTextView>   cells = new ArrayList<>();

    public OcTableRowView(Context context) {
        this(context, null);
    }

    public OcTableRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcTableRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColumns(int colNumber, List<Float> weightArr, boolean isBold) {
        // Defaults the middle columns to centred gravity and the R.style.oc_text_darkgrey_16 text
        // style.
        setColumnsWithStyle(colNumber, weightArr, isBold, Gravity.CENTER, R.style.oc_text_darkgrey_16);
    }

    public void setColumnsWithStyle(int colNumber, List<Float> weightArr, boolean isBold,final int centerGravity, final int styleRes) {
        // Mismatched weights make the whole call do nothing.
        if (weightArr == null || weightArr.size() != colNumber) {
            return;
        }

        columnCount = colNumber;

        Typeface tf = ResourcesCompat.getFont(getContext(), isBold ? R.font.roboto_medium : R.font.roboto_light);

        //Create the missing columns
        if (cells.size() < columnCount) {
            for (int i = cells.size(); i < columnCount; i++) {
                // styleRes affects only cells created here; cells kept from an earlier call keep
                // the style they were built with.
                OcTextView cellView = new OcTextView(new ContextThemeWrapper(getContext(), styleRes));
                cellView.setMaxLines(2);
                cellView.setGravity(4);
                cells.add(cellView);
                addView(cellView);
            }
        }

        //Only show the number of columns
        for (int i = 0; i < columnCount; i++) {
            OcTextView cellView = cells.get(i);
            // The first column is start-aligned, the last end-aligned, and the rest use
            // centerGravity; a single column counts as the first.
            if (i == 0) {
                cellView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            } else if (i == (columnCount - 1)) {
                // last column
                cellView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            } else {
                cellView.setGravity(centerGravity);
            }
            cellView.setTypeface(tf);
            cellView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weightArr.get(i)));
            cellView.setVisibility(VISIBLE);
        }

        //Hide the remaining additional columns
        for (int i = columnCount; i < cells.size(); i++){
            // Extra cells are hidden, not removed: after 4 columns and then 2, cells still holds 4
            // views and the last two are GONE.
            cells.get(i).setVisibility(GONE);
        }
    }

    // Fills each column with the text at the same index
    public void setContent(List<String> texts) {
        // Requires exactly columnCount texts; otherwise nothing changes.
        if (texts == null || texts.size() != columnCount) {
            return;
        }
        for (int i = 0; i < columnCount; i++) {
            cells.get(i).setText(texts.get(i));
        }
    }

    public void setCellText(String text , int column) {
        // Columns at or past columnCount are ignored, even when a hidden cell exists at that
        // index.
        if(column < 0 || column >= columnCount){
            return;
        }

        cells.get(column).setText(text);
    }

    public void setLastColumnDrawable(int drawableResourceId) {
        // Acts on the last cell in the list, which is the last visible column only when no extra
        // cells are hidden.
        if (cells != null && cells.size() > 0) {
            int roundPadding = (int) getResources().getDimension(R.dimen.oc_button_padding);
            cells.get(cells.size() - 1).setCompoundDrawablePadding(roundPadding);
            cells.get(cells.size() - 1).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResourceId, 0);
        }
    }

    public void setBgColor(int bgColorId) {
        // Takes a colour resource id, not a colour value.
        setBackgroundColor(ContextCompat.getColor(getContext(), bgColorId));
    }

    public void setExtraRightPadding(int paddingResourceId) {
        if (cells != null && cells.size() > 0) {
            int padding = (int) getResources().getDimension(paddingResourceId);
            // Sets only the right padding and zeroes the other three sides of that cell.
            cells.get(cells.size() - 1).setPadding(0, 0, padding, 0);
        }
    }
}
