/*
 * Connects an ItemTouchHelper to a DragListener. Dragging is allowed only while the listener
 * reports it enabled, swiping is never allowed, and each move is passed on as a pair of adapter
 * positions.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.DragListener;
import com.ixtefen.android.ocha.framework.utils.AppLogger;

public final class SettingDragCallback extends ItemTouchHelper.Callback {
    private final DragListener adapterHelper;

    public SettingDragCallback(DragListener adapterHelper) {
        this.adapterHelper = adapterHelper;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlag = 0;
        if (this.adapterHelper.isDragEnabled()) {
            // 15 combines UP, DOWN, LEFT and RIGHT, so a cell can be dragged in any direction
            // across the grid. With dragging off, the cell cannot move at all.
            dragFlag = 15;
        }
        AppLogger.INSTANCE.debug("SettingDragHelper: dragFlags is " + dragFlag);
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        this.adapterHelper.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, whatever the listener did with
        // it.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
