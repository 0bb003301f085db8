/*
 * A grid cell that inflates its own layout into itself, sizes itself as a full-width RecyclerView
 * row of fixed height, and records an edit mode that starts as display.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.app.OchaConst;
import com.ochapos.vn.R;

public class MenuGridCell extends FrameLayout {
    public MenuGridCell(Context context) {
        super(context);
        initView(context);
    }


    private OchaConst.EditMode editMode;

    private void initView(Context context) {
        // The layout params are set before inflation: width matches the parent, and height is the
        // oc_cell_size dimension converted to pixels.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.oc_cell_size)));
        inflate(context, R.layout.ocha_item_menu_grid_cell, this);
        editMode = OchaConst.EditMode.DISPLAY;
    }

    /**
     * Only stores the mode; nothing in this class redraws or reads it afterward.
     */
    public void setMode(OchaConst.EditMode mode) {
        editMode = mode;
    }
}
