package com.ixtefen.android.ocha.commonui.drag;

/**
 * DragCallback calls onItemMoved once for every step of a drag. At the end of the gesture it calls
 * exactly one of onDragFinished or onDragCancelled.
 */
public interface DragListener {

    /**
     * When item moved from one position to another position
     *
     * @param fromPosition The current position of the moved item.
     * @param toPosition   The position of the target item.
     */
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * On finish dragging item
     * @param fromPosition the position item dragged
     * @param toPosition the position item moved to
     */
    void onDragFinished(int fromPosition, int toPosition);


    /**
     * On item swiped
     * @param toPosition the position of the swiped item
     */
    void onItemSwiped(int toPosition);

    /**
     * When a drag ends without moving the item
     */
    void onDragCancelled();

    /**
     * @return true if dragging is allowed
     */
    boolean isDragEnabled();
}
