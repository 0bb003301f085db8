/*
 * Connects RecyclerView drag gestures from ItemTouchHelper to a DragListener. Each step of a drag
 * is passed on at once through onItemMoved, while the callback keeps the first start position and
 * the latest target. When the gesture ends, clearView sends either one onDragFinished(from, to) or
 * onDragCancelled. Long-press dragging is turned on or off by the listener.
 */
package com.ixtefen.android.ocha.commonui.drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {

  private final DragListener listener;

  /**
   * Adapter position where the current drag began; -1 until the first onMove of a gesture.
   */
  private int fromPosition;

  private int toPosition;

  public DragCallback(DragListener adapterHelper) {
    listener = adapterHelper;
    fromPosition = -1;
    toPosition = -1;
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // makeMovementFlags takes the drag flags first and the swipe flags second.
    return ItemTouchHelper.Callback.makeMovementFlags(48, 3);
  }

  @Override
  public boolean onMove(RecyclerView recyclerView,
      RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    int from = viewHolder.getAdapterPosition();
    int to = target.getAdapterPosition();
    // Only the first move of a gesture sets the start, so a drag 2→3→4 keeps fromPosition 2 while
    // toPosition ends at 4.
    if (fromPosition == -1) {
      fromPosition = from;
    }
    toPosition = to;
    listener.onItemMoved(viewHolder.getAdapterPosition(), to);
    return true;
  }

  @Override
  public void onSwiped
      (RecyclerView.ViewHolder viewHolder, int direction) {
    listener.onItemSwiped(viewHolder.getAdapterPosition());
  }

  @Override
  public boolean isLongPressDragEnabled() {
    return listener.isDragEnabled();
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return false;
  }

  @Override
  public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    // A drag 2→3→2 ends with from equal to to, so it counts as cancelled rather than finished.
    if (fromPosition == -1 || toPosition == -1 || fromPosition == toPosition) {
      listener.onDragCancelled();
    } else {
      listener.onDragFinished(fromPosition, toPosition);
    }
    // Resetting both to -1 keeps one gesture's positions from carrying into the next.
    fromPosition = -1;
    toPosition = -1;
  }
}
