package com.ixtefen.android.ocha.presentation.view.report.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.OcTableRowView;
import com.ochapos.vn.R;

import java.util.List;

/**
 * One row of the deleted-items report: the total row is bold, and an item deleted after its bill
 * was issued is shown in red.
 */
public class DeletedItemRowView extends OcTableRowView {

    public DeletedItemRowView(Context context) {
        this(context, null);
    }

    public DeletedItemRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeletedItemRowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param beforeCutoff false for an item deleted after the bill was issued
     */
    public void setColumns(int columnCount, List<Float> weights, List<String> cells, boolean isTotal, boolean beforeCutoff) {
        setColumns(columnCount, weights, isTotal);
        setContent(cells);
        int color = ContextCompat.getColor(getContext(), beforeCutoff ? R.color.oc_text_dark : R.color.oc_common_text_red);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OcTextView) {
                ((OcTextView) getChildAt(i)).setTextColor(color);
            }
        }
    }
}
