/*
 * A FrameLayout that adds one custom drawable state (occupied, disabled or empty) to its state
 * set, so state-aware backgrounds and selectors can style a table by status. Calling setTableState
 * stores the state and asks Android to rebuild the drawable state, which calls
 * onCreateDrawableState.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ochapos.vn.R;

public class TableContainerView extends FrameLayout {

    public enum TableState {
        STATE_EMPTY,
        STATE_OCCUPIED,
        STATE_DISABLED
    }

    /**
     * Single-attribute arrays merged into the view's drawable state; each holds exactly one entry.
     */
    private static final int[] occupiedStateSet = {R.attr.state_occupied};
    private static final int[] disabledStateSet = {R.attr.state_disabled};
    private static final int[] emptyStateSet = {R.attr.state_empty};

    /**
     * Null until setTableState is first called; while null, no custom state is added.
     */
    private TableState tableState;

    public TableContainerView(Context context) {
        super(context);
    }

    public TableContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TableContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTableState(TableState state) {
        tableState = state;
        // Without this call the drawable would keep showing the previous state until something
        // else refreshed it.
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (tableState == null) {
            return super.onCreateDrawableState(extraSpace);
        }

        if (tableState.equals(TableState.STATE_OCCUPIED)) {
            // Asks for one extra slot because exactly one custom attribute is merged; a base state
            // of n entries becomes n plus 1.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, occupiedStateSet);
            return drawableState;
        } else if (tableState.equals(TableState.STATE_DISABLED)) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, disabledStateSet);
            return drawableState;
        } else if (tableState.equals(TableState.STATE_EMPTY)) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, emptyStateSet);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }
}
