/*
 * Lays out one table row whose first column holds a name and a quantity together and whose other
 * columns are single text views, each sized by a weight. setColumns rebuilds all child views and
 * the cells list. setContent then fills them, taking one more text than there are columns because
 * the first column carries two text views.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class OcQtyTableRowView extends LinearLayout {
    private     int columnCount = 0;
    private     List<OcTextView> cells = new ArrayList<>();

    // first cell holds 2 textviews
    private     View firstCell;

    public OcQtyTableRowView(Context context) {
        this(context, null);
    }

    public OcQtyTableRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcQtyTableRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     *
     * @param colNumber : number of columns
     * @param weightArr : weights of each column
     * @param isBold : determines medium or light font style
     */
    public void setColumns(int colNumber, List<Float> weightArr, boolean isBold) {
        // The weights must match the column count exactly; otherwise the call is ignored and the
        // previous layout stays.
        if (weightArr == null || weightArr.size() != colNumber) {
            return;
        }

        columnCount = colNumber;
        cells.clear();

        // Every call rebuilds from scratch, dropping all previous child views.
        removeAllViews();

        Typeface tf = ResourcesCompat.getFont(getContext(), isBold ? R.font.roboto_medium : R.font.roboto_light);

        for (int i = 0; i < columnCount; i++) {
            if (i == 0){
                // build view in first cell
                firstCell = LayoutInflater.from(getContext()).inflate(R.layout.ocha_view_name_qty_cell, this, false);
                cells.add((OcTextView) firstCell.findViewById(R.id.oc_text_name));
                cells.add((OcTextView) firstCell.findViewById(R.id.oc_text_quantity));
                addView(firstCell);
            } else {
                OcTextView cellView = new OcTextView(new ContextThemeWrapper(getContext(), R.style.oc_text_darkgrey_16));
                cellView.setMaxLines(2);
                cells.add(cellView);
                addView(cellView);
            }
        }

        for (int i = 0; i < columnCount; i++){
            if (i == 0){
                // set layout for the first cell's parent view, not texts
                firstCell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weightArr.get(0)));
                cells.get(0).setTypeface(tf);
                cells.get(1).setTypeface(tf);
            } else {
                // Example: with 3 columns, cells is [name, quantity, col1, col2], so column 2 maps
                // to cells[3].
                OcTextView cellView = cells.get(i + 1);  // + 1 because the first cell holds 2 textviews, they are inside "firstCell" parent
                if (i == (columnCount-1)){
                    // last column
                    cellView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else {
                    cellView.setGravity(Gravity.CENTER);
                }
                cellView.setTypeface(tf);
                cellView.setMaxLines(2);
                cellView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weightArr.get(i)));
            }
        }
    }

    // Row cell must handle 1 name + <columnCount> texts to fill into cells drawing
    public void setContent(List<String> texts) {
        // Needs columnCount + 1 texts in cell order; for example, 3 columns take name, quantity
        // and two more texts. Any other count is ignored.
        if (texts == null || texts.size() != (columnCount + 1)) {
            return;
        }
        for (int i = 0; i < texts.size(); i++) {
            cells.get(i).setText(texts.get(i));
        }
    }
}
