/*
 * An ItemTouchHelper callback that lets one row at a time be swiped left and stay open. While the
 * drag lasts, a red background and a centred label are drawn. Swiping the open row right, or
 * touching outside it, closes it. swipePosition holds the open row, or -1 for none. Rows to close
 * are queued in pendingRemovals and flushed through notifyItemChanged so the adapter redraws them.
 * While a row is open, the item-touch listener claims every touch on the list, and the view touch
 * listener passes touches inside the open row to a gesture detector that hands taps to the current
 * SwipeAction list. The constructor attaches the callback itself.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public abstract class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {
    private final static int actionWidth = DimenConstants.dp10 * 10;

    private Context context;
    private RecyclerView recyclerView;
    private List<SwipeAction> actions;
    /**
     * This is -1 when no row is open. onChildDraw can also store a negative adapter position here,
     * which likewise counts as closed.
     */
    private int swipePosition = -1;
    /**
     * Returned by getSwipeThreshold: a row counts as swiped once dragged past 60% of its width.
     */
    private float swipeThreshold = 0.6f;
    /**
     * Reused for each touch so the visible rect is not allocated on every event.
     */
    private Rect tmpRect = new Rect();

    private Paint textPaint = new Paint();
    private GestureDetector gestureDetector;

    private Drawable background;
    private String label;

    /**
     * Action lists keyed by adapter position. onSwiped picks the list for the swiped row and then
     * empties the whole map.
     */
    private Map<Integer, List<SwipeAction>> actionsByPosition;
    private Queue<Integer> pendingRemovals;


    public SwipeActionCallback(int dragDirs, int swipeDirs, Context context, RecyclerView recyclerView, String label) {
        super(dragDirs, swipeDirs);
        this.context = context;
        this.recyclerView = recyclerView;

        actions = new ArrayList<>();

        gestureDetector = new GestureDetector(context, gestureListener);
        // setOnTouchListener replaces any touch listener already set on this RecyclerView.
        this.recyclerView.setOnTouchListener(touchListener);
        this.recyclerView.addOnItemTouchListener(rvItemListener);

        actionsByPosition = new HashMap<>();

        // a queue that ignores positions already pending
        pendingRemovals = new LinkedList() {
            @Override
            public boolean add(Object object) {
                return addUnique((Integer) object);
            }

            // The contains check is a linear scan, so queuing 3 while [3] is pending returns false
            // and leaves the queue unchanged.
            public boolean addUnique(Integer position) {
                if (this.contains(position)) {
                    return false;
                } else {
                    return super.add(position);
                }
            }
        };

        background = new ColorDrawable();
        this.label = label;

        // This runs last so all the listeners and fields above are ready before the helper starts
        // calling back. Each further call to attachToRecyclerView creates and attaches another
        // helper.
        attachToRecyclerView();
    }

    /**
     * Empties the queue completely. -1 entries, which onSwiped queues when no row was open before,
     * are dropped without a notify call.
     */
    private synchronized void flushPendingRemovals() {
        while (!pendingRemovals.isEmpty()) {
            int position = pendingRemovals.poll();
            if (position > -1) {
                // Asks the adapter to rebind the row so it is drawn again from scratch, ending its
                // open look.
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }

    public void attachToRecyclerView() {
        new ItemTouchHelper(SwipeActionCallback.this).attachToRecyclerView(recyclerView);
    }

    public void reset() {
        // Only forgets the open row; no redraw is queued for it.
        swipePosition = -1;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    /**
     * This is evaluated for each row at the start of every swipe, so the allowed direction changes
     * as soon as swipePosition does.
     */
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == swipePosition) {
            // a swiped item may only be swiped back
            return 8;
        }

        return 4;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Left swipe example: row 2 open and row 5 swiped. Row 2 is queued, swipePosition becomes
        // 5, and the flush redraws row 2. Any other direction returns before the flush; closing by
        // a right swipe is handled in onChildDraw.
        int position = viewHolder.getAdapterPosition();

        switch (direction) {
            case ItemTouchHelper.LEFT: {
                if (swipePosition != position) {
                    pendingRemovals.add(swipePosition);
                }
                swipePosition = position;

                if (actionsByPosition.containsKey(swipePosition)) {
                    // The map's list becomes the current actions by reference. Clearing the map on
                    // the next lines leaves that list intact. The else branch empties the current
                    // list in place, so taps on a row with no entry hit no action.
                    actions = actionsByPosition.get(swipePosition);
                } else {
                    actions.clear();
                }

                // Every left swipe empties the map, so action lists for other rows must be
                // supplied again.
                actionsByPosition.clear();
                break;
            }
            default: {
                return;
            }
        }

        flushPendingRemovals();
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {
                View itemView = viewHolder.itemView;
                // For a left drag, the red area runs from the row's right edge back by |dX|. For
                // example, right = 400 and dX = -120 gives a background from 280 to 400.
                int height = itemView.getBottom() - itemView.getTop();
                ((ColorDrawable) background).setColor(ContextCompat.getColor(context, R.color.oc_red));
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                background.draw(canvas);
                int left = itemView.getLeft();
                int topBackground = itemView.getTop();
                int top = topBackground + height / 2;
                textPaint.setColor(Color.WHITE);
                textPaint.setTextSize(DimenConstants.dp10 * 2);
                textPaint.setTextAlign(Paint.Align.LEFT);

                Rect textBounds = new Rect();
                float r = itemView.getMeasuredWidth();
                textPaint.getTextBounds(label, 0, label.length(), textBounds);

                // The label is centred across the full row width, not the red area. For example,
                // left 0, width 400 and text width 80 gives x = 160. y moves the baseline down by
                // half the text height from the row's middle.
                float x = left + r / 2 - textBounds.width() / 2f;
                float y = top + textBounds.height() / 2f;

                canvas.drawText(label, x, y, textPaint);
            } else if (dX > 0) {
                int position = viewHolder.getAdapterPosition();
                // Dragging the open row to the right closes it at once. Returning before super
                // means the row is not drawn moving right.
                if (swipePosition == position) {
                    pendingRemovals.add(swipePosition);
                    swipePosition = -1;
                    flushPendingRemovals();
                    return;
                }
            }
        }

        int position = viewHolder.getAdapterPosition();

        // A holder with no adapter position (negative) ends the open state by storing that value,
        // and nothing is drawn for it.
        if (position < 0) {
            swipePosition = position;
            return;
        }

        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Drag-to-reorder is refused for every row.
        return false;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Raising the fling speeds the helper needs means a quick flick rarely swipes a row, so
        // the drag distance past the 0.6 threshold mostly decides.
        return defaultValue * 50;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return defaultValue * 5;
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The first action whose bounds contain the tap handles it, and later actions are
            // skipped. The tap is consumed even if no action matched.
            for (SwipeAction action: actions) {
                if (action.handleTap(e.getX(), e.getY())) {
                    break;
                }
            }
            return true;
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // With no open row, the touch is ignored here.
            if (swipePosition < 0) {
                return false;
            }

            // Raw screen coordinates are compared with the row's screen location below, so
            // scrolling or nesting inside other views does not shift the test.
            Point point = new Point((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
            // Gives null if the open row's holder is no longer attached; the row then counts as
            // closed.
            RecyclerView.ViewHolder swipeViewHolder = recyclerView.findViewHolderForAdapterPosition(swipePosition);
            if (swipeViewHolder == null) {
                swipePosition = -1;
                return false;
            }
            View swipedItem = swipeViewHolder.itemView;
            Rect rect = tmpRect;

            rect.setEmpty();
            swipedItem.getGlobalVisibleRect(rect);

            int[] loc = new int[2];
            swipedItem.getLocationOnScreen(loc);

            int top = loc[1];
            // The bottom uses the visible height only, so for a row partly scrolled off screen,
            // only the shown part counts as inside.
            int btm = top + (rect.bottom - rect.top);

            // Only down, up and move are checked. A touch inside the open row goes to the gesture
            // detector; any other position closes the row. Returning false lets the RecyclerView
            // still handle the event itself.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (top < point.y && btm > point.y) {
                    gestureDetector.onTouchEvent(motionEvent);
                } else {
                    pendingRemovals.add(swipePosition);
                    swipePosition = -1;
                    flushPendingRemovals();
                }
            }

            return false;
        }
    };

    private RecyclerView.OnItemTouchListener rvItemListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            // Claiming touches while a row is open routes them to the RecyclerView itself. The
            // empty onTouchEvent then keeps them from scrolling the list or reaching the rows' own
            // views.
            return swipePosition >= 0;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    };

    public static class SwipeAction {
        private RectF bounds;
        private int position;
        private OnActionClickListener listener;

        public boolean handleTap(float x, float y) {
            // Null bounds never match. When bounds contain the tap, the listener is called without
            // a null check, so it must be set too.
            if (bounds != null && bounds.contains(x, y)) {
                listener.onActionClick(position);
                return true;
            }
            return false;
        }
    }

    public interface OnActionClickListener {
        void onActionClick(int position);
    }
}
