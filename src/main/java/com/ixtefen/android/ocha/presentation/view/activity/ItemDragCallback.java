/*
 * Drag callback for a RecyclerView that turns off swiping and allows dragging only while the
 * listener reports drag as enabled.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.drag.DragCallback;
import com.ixtefen.android.ocha.commonui.drag.DragListener;

public final class ItemDragCallback extends DragCallback {

  private final DragListener adapterHelper;

  public ItemDragCallback(DragListener adapterHelper) {
    super(adapterHelper);
    this.adapterHelper = adapterHelper;
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // 48 is ItemTouchHelper.START | END (16 | 32), so items drag only along the horizontal axis,
    // and a zero flag blocks both drag and swipe.
    return ItemTouchHelper.Callback.makeMovementFlags(adapterHelper.isDragEnabled() ? 48 : 0, 0);
  }
}
