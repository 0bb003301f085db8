/*
 * Draws a floor plan of table views, placing each child by converting its TableData center from
 * grid units to pixels, and handles tap, long press, drag and rotate gestures on those tables.
 * Table data comes in through setTables, the cart setters and the update methods, which all
 * rebuild every child through populateTables. Child index, view tag and tableList position must
 * stay equal, because listeners, drag callbacks and onLayout all look up TableData by tag or
 * index. Each child's touch listener arms delayed runnables; in draggable mode a long press sets
 * interacting, after which onInterceptTouchEvent and onTouchEvent feed events to a ViewDragHelper
 * whose callbacks write new centers back into TableData. dragHelper is created only in
 * onAttachedToWindow, so setDraggable(true) must be called before the view is attached.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.table.TableUtils;
import com.ixtefen.android.ui.dimen.DimenConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TablesLayout extends FrameLayout {

    /**
     * Half-width in pixels of the hit box around the rotate handle, used by
     * isTouchingRotateHandle.
     */
    private static final int HORIZONTAL_TOUCH_SLOP = 38 * DimenConstants.dp1;
    /**
     * Half-height of the rotate handle hit box; half of it is also the handle's offset below the
     * view top and the vertical shift in isInsideSelectedTable.
     */
    private static final int VERTICAL_TOUCH_SLOP = 30 * DimenConstants.dp1;
    /**
     * Stays null unless draggable was true when the view was attached.
     */
    private androidx.customview.widget.ViewDragHelper dragHelper;
    /**
     * Measured in grid units, not pixels, and recomputed on every onLayout.
     */
    private float columnSpacing;  //table横向间隔
    private float halfColumnSpacing;  //table横向间隔的一半
    /**
     * Pixel length of one grid unit, set by computeUnitSize as width / 18.88; TableData centers
     * are stored in these units.
     */
    private int unitLength;

    /**
     * Copy of the last ACTION_DOWN, replayed into dragHelper when a drag starts so capture begins
     * at the finger's original point.
     */
    private MotionEvent downEvent;

    private TablesLayoutListener layoutListener;

    /**
     * Edit mode: when true a 500 ms hold starts a drag; when false a 2000 ms hold reports
     * onTableLongPress.
     */
    private boolean draggable;

    /**
     * Fallback pixel size from the screen size minus margins, used by init and when a measure spec
     * gives zero.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * computeUnitSize resets both scales to 1 on every measure.
     */
    private float unitScaleX = 1;  //unit宽度的放大倍数
    private float unitScaleY = 1;  //unit高度的放大倍数

    /**
     * Entry i belongs to child i, whose tag is also i; drag and rotation write centers and radians
     * into these objects in place.
     */
    private List<TableData> tableList = new ArrayList<>();

    /**
     * The table touched last; selectedIndex is -1 when no table is selected and is reset to -1 by
     * a DOWN that reaches the layout's own onTouchEvent.
     */
    private TableView selectedView;
    /**
     * The view made by the latest addTable; it shows its move marker until another table or empty
     * space is touched or a new table is added.
     */
    private TableView pendingView;
    private int selectedIndex = -1;

    /**
     * Handle position in layout coordinates, recomputed by updateRotateHandle on every hit test.
     */
    private float rotateHandleX;
    private float rotateHandleY;

    /**
     * Set on a DOWN on the handle and kept until UP or CANCEL, so rotation continues even after
     * the finger leaves the handle box.
     */
    private boolean touchRotating;
    /**
     * Set by the first MOVE of a rotate gesture, so only a real rotation snaps and reports
     * onRotateEnd.
     */
    private boolean hasRotated;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Running angle of the selected table; reloaded from TableData.radian whenever a table is
     * clicked.
     */
    private float rotationDegrees;

    /**
     * True while a table is in move or rotate mode; it decides whether the layout intercepts
     * touches and feeds them to dragHelper.
     */
    private boolean interacting;

    public void setLayoutListener(TablesLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ends rotate mode on the previously selected table before the new selection takes
            // over.
            if (selectedView != null && selectedView.isRotating()) {
                selectedView.setRotating(false);
            }
            selectedIndex = (int) v.getTag();
            selectedView = (TableView) v;
            if (selectedView.isRotating()) {
                return;
            }
            TableData table = tableList.get(selectedIndex);
            rotationDegrees = (float) Math.toDegrees(table.radian);
            // Disabled tables become selected, but the listener is not told about the click.
            if (layoutListener != null && selectedView.getState() != TableUtils.TableState.STATE_DISABLED) {
                layoutListener.onTableClick(table, v);
            }
        }
    };

    /**
     * Holds the delayed long-press runnables; onDetachedFromWindow removes both so they never run
     * after detach.
     */
    final Handler handler = new Handler();
    /**
     * Runs 500 ms after DOWN in draggable mode. Move and rotate are exclusive, so rotation is
     * cleared first. Setting interacting makes onInterceptTouchEvent route later events to
     * dragHelper, and replaying downEvent lets the helper capture the child at the original touch
     * point.
     */
    Runnable longPressRunnable = new Runnable() {
        public void run() {
            if (selectedView == null) return;
            if (selectedView.isRotating()) {
                selectedView.setRotating(false);
            }
            selectedView.setMoving(true);
            interacting = true;
            if (layoutListener != null) {
                layoutListener.onDragStateChanged(true);
            }
            dragHelper.processTouchEvent(downEvent);
        }
    };

    Runnable holdMenuRunnable = new Runnable() {
        public void run() {
            // The index is bounds-checked because the tables may have been rebuilt during the 2000
            // ms wait.
            if (selectedView != null && selectedIndex != -1 && selectedIndex < tableList.size()) {
                TableData table = tableList.get(selectedIndex);
                if (layoutListener != null) {
                    layoutListener.onTableLongPress(table, selectedView);
                }
            }
        }
    };

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Time of the last DOWN; the 500 ms long-press threshold below is measured from it.
        private long downTime;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A DOWN away from the handle ends rotate mode. Adding the view position turns
            // child-local coordinates into the layout coordinates that isTouchingRotateHandle
            // uses.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && selectedView != null && selectedView.isRotating() && !isTouchingRotateHandle(view.getX() + motionEvent.getX(), view.getY() + motionEvent.getY())) {
                selectedView.setRotating(false);
                interacting = false;
                if (layoutListener != null) {
                    layoutListener.onDragStateChanged(false);
                }
                handler.removeCallbacks(longPressRunnable);
            }

            // Touching any other table takes the newly added table out of move mode.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && pendingView != null && pendingView != view && pendingView.isShowMove()) {
                pendingView.setMoving(false);
                interacting = false;
                if (layoutListener != null) {
                    layoutListener.onDragStateChanged(false);
                }
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(holdMenuRunnable);
            }

            // Every touch selects this view, even outside its hit area, so isInsideSelectedTable
            // below tests the touched view.
            selectedView = (TableView) view;
            selectedIndex = (int) view.getTag();
            // Outside the clickable rectangle the timers are cancelled and false is returned, so
            // the view does not take the event.
            if (!isInsideSelectedTable(motionEvent.getX(), motionEvent.getY())) {
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(holdMenuRunnable);
                return false;
            }
            boolean consumed = false;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis();
                downEvent = MotionEvent.obtain(motionEvent);
                if (draggable) {
                    // Removing before posting means a repeated DOWN restarts the timer instead of
                    // queueing a second run.
                    handler.removeCallbacks(longPressRunnable);
                    handler.postDelayed(longPressRunnable, 500);
                } else {
                    handler.removeCallbacks(holdMenuRunnable);
                    handler.postDelayed(holdMenuRunnable, 2000);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(holdMenuRunnable);
                if (selectedView != null) {
                    selectedView.setMoving(false);
                }
                interacting = false;
                if (selectedView != null && selectedView.isRotating()) {
                    selectedView.setRotating(false);
                }
                // A hold of 500 ms or more in draggable mode ends a drag, so no click follows; for
                // example, DOWN at t and UP at t+600 ms returns here.
                if (draggable && System.currentTimeMillis() - downTime >= 500) {
                    return true;
                }

                selectedIndex = (int) view.getTag();
                selectedView = (TableView) view;
                if (selectedView.isRotating()) {
                    return true;
                }
                TableData table = tableList.get(selectedIndex);
                rotationDegrees = (float) Math.toDegrees(table.radian);
                // Only non-draggable mode reports the click here. In draggable mode a short tap
                // returns false below, so the view's own handling fires clickListener.
                if (!draggable && layoutListener != null && selectedView.getState() != TableUtils.TableState.STATE_DISABLED) {
                    layoutListener.onTableClick(table, view);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                // Any movement cancels a pending long press. A move after 500 ms re-enters move
                // mode and replays downEvent in case the runnable did not start the drag.
                handler.removeCallbacks(longPressRunnable);
                if (draggable && System.currentTimeMillis() - downTime >= 500) {
                    if (selectedView != null && selectedView.isRotating()) {
                        selectedView.setRotating(false);
                    }
                    selectedView = (TableView) view;
                    selectedIndex = (int) view.getTag();
                    selectedView.setMoving(true);
                    interacting = true;
                    if (layoutListener != null) {
                        layoutListener.onDragStateChanged(true);
                    }
                    if (downEvent != null) {
                        dragHelper.processTouchEvent(downEvent);
                    }
                }
            }
            // Draggable mode returns false before 500 ms so the view's own click handling runs,
            // and true afterwards to keep the gesture. Non-draggable mode always consumes, which
            // is why its click is delivered in the UP branch.
            if (draggable) {
                if (System.currentTimeMillis() - downTime >= 500) {
                    return true;
                } else {
                    return consumed;
                }
            }
            return true;
        }
    };

    /**
     * Carts keyed by table clientId; a table with a non-empty list is shown occupied with a badge.
     */
    HashMap<String, List<Cart>> cartsByTable = new HashMap<>();

    /**
     * Staging order; its active table is shown disabled, and in page mode 1 so is its staging
     * table.
     */
    private StagingCart currentOrder;

    //桌子页面模式
    private byte pageMode = 0;

    public TablesLayout(Context context) {
        super(context);
        init();
    }

    public TablesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TablesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Appends the model and view with tag equal to the new last index, keeping list, children and
     * tags aligned. The new table starts in move mode and sets interacting, so the listener gets
     * onDragStateChanged(true) right away. If its centers are 0 or less, onLayout gives it a grid
     * slot.
     */
    public void addTable(TableData tableData) {
        if (pendingView != null && pendingView.isShowMove()) {
            pendingView.setMoving(false);
        }

        if (selectedView != null && selectedView.isRotating()) {
            selectedView.setRotating(false);
        }

        tableList.add(tableData);

        TableView tableView = TableUtils.createTableView(tableData.shapeType, tableData.sizeType, getContext());
        tableView.setTag(tableList.size() - 1);
        tableView.setText(tableData.name);
        tableView.setRotateRadian(tableData.radian);
        tableView.setState(TableUtils.TableState.STATE_EMPTY);
        tableView.setOnClickListener(clickListener);
        tableView.setOnTouchListener(touchListener);
        tableView.setShowMove(true);
        interacting = true;
        if (layoutListener != null) {
            layoutListener.onDragStateChanged(true);
        }
        pendingView = tableView;
        addView(tableView);

    }

    /**
     * Replaces only the child view, keeping the tag at index. Layout, drags and clicks still read
     * TableData from tableList at that index, and the new view is always shown empty.
     */
    public void replaceTableAt(TableData tableData, int index) {
        removeViewAt(index);
        TableView tableView = TableUtils.createTableView(tableData.shapeType, tableData.sizeType, getContext());
        tableView.setTag(index);
        tableView.setText(tableData.name);
        tableView.setRotateRadian(tableData.radian);
        tableView.setState(TableUtils.TableState.STATE_EMPTY);
        tableView.setOnClickListener(clickListener);
        tableView.setOnTouchListener(touchListener);
        addView(tableView, index);
    }

    /**
     * Rebuilds every child with no forced disabling.
     */
    public void setTables(List<TableData> tables) {
        populateTables(tables, false);
    }

    /**
     * 两种方式， 一种是 布局重置时调用， 另外一种是 car更新时调用
     * @param tables the tables to show
     * @param forceDisable whether tables without carts are shown as disabled
     */
    private void populateTables(List<TableData> tables, boolean forceDisable) {
        removeAllViews();
        // Callers that pass the current tables hand in a copy, because this clear would otherwise
        // empty the very list being read.
        tableList.clear();
        tableList.addAll(tables);

        int length = tables.size();
        for (int i = 0; i < length; i++) {
            TableData table = tables.get(i);
            TableView tableView = TableUtils.createTableView(table.shapeType, table.sizeType, getContext());
            tableView.setTag(i);
            tableView.setText(table.name);
            tableView.setRotateRadian(table.radian);
            // Tables with carts are disabled if they hold the current order's active table,
            // otherwise occupied, and get a badge. Tables without carts are disabled in page mode
            // 1 when a non-pristine current order is staged on them, or when forceDisable is set;
            // otherwise they are empty.
            if (cartsByTable.containsKey(table.clientId) && !cartsByTable.get(table.clientId).isEmpty()) {
                if (currentOrder != null && currentOrder.getActiveTableInfo() != null && table.clientId.equals(currentOrder.getActiveTableInfo().tableClientId)) {
                    tableView.setState(TableUtils.TableState.STATE_DISABLED);
                } else {
                    tableView.setState(TableUtils.TableState.STATE_OCCUPIED);
                }
                List<Cart> cartList = cartsByTable.get(table.clientId);
                // For example, 3 carts where one has a positive first issue-bill time give
                // setBadge(3, true).
                boolean hasIssueBillCart = false;
                for (Cart cart : cartList) {
                    if (cart.getFirstIssueBillTime() > 0L) {
                        hasIssueBillCart = true;
                        break;
                    }
                }
                tableView.setBadge(cartList.size(), hasIssueBillCart);
            } else {
                if (1 == pageMode
                        && currentOrder != null && !currentOrder.isPristine()
                        && currentOrder.stagingTable != null
                        && table.clientId.equals(currentOrder.stagingTable.tableClientId)) {
                    tableView.setState(TableUtils.TableState.STATE_DISABLED);
                } else if (forceDisable) {
                    tableView.setState(TableUtils.TableState.STATE_DISABLED);
                } else {
                    tableView.setState(TableUtils.TableState.STATE_EMPTY);
                }
            }
            // The click listener is attached only in draggable mode; the touch listener is always
            // attached.
            if (draggable) {
                tableView.setOnClickListener(clickListener);
            }
            tableView.setOnTouchListener(touchListener);
            addView(tableView);
        }
    }

    public void resetTables() {
        // Clears the current order so no table is disabled for it, then rebuilds from a copy of
        // the current list.
        currentOrder = null;
        setTables(new ArrayList<>(tableList));
    }

    public void setTablesWithCarts(List<TableData> tables, HashMap<String, List<Cart>> carts, StagingCart currentCart) {
        // Replaces the cart map wholesale; carts must be non-null, since putAll throws on null.
        this.cartsByTable.clear();
        this.cartsByTable.putAll(carts);
        currentOrder = currentCart;
        setTables(tables);
    }

    public void setTablesDisabled(List<TableData> tables, HashMap<String, List<Cart>> carts, StagingCart currentCart) {
        // Same as setTablesWithCarts, but tables without carts show as disabled.
        this.cartsByTable.clear();
        this.cartsByTable.putAll(carts);
        currentOrder = currentCart;
        populateTables(tables, true);
    }

    public void updateCarts(HashMap<String, List<Cart>> carts) {
        this.cartsByTable.clear();
        // Null or empty carts clear every badge; currentOrder is kept.
        if (carts != null && !carts.isEmpty()) {
            this.cartsByTable.putAll(carts);
        }
        setTables(new ArrayList<>(tableList));
    }

    public void updateCartsDisabled(HashMap<String, List<Cart>> carts) {
        this.cartsByTable.clear();
        if (carts != null && !carts.isEmpty()) {
            this.cartsByTable.putAll(carts);
        }
        // Rebuilds from a copy with tables without carts forced to disabled.
        populateTables(new ArrayList<>(tableList), true);
    }

    public void setPageMode(byte pageMode) {
        // Rebuilds so the page-mode rule for the staging table takes effect at once.
        this.pageMode = pageMode;
        setTables(new ArrayList<>(tableList));
    }

    public float getUnitWidth() {
        // The scales are always reset to 1, so this equals unitLength in pixels.
        return unitLength * unitScaleX;
    }

    public float getUnitHeight() {
        return unitLength * unitScaleY;
    }

    public void setInteracting(boolean interacting) {
        this.interacting = interacting;
    }

    private void init() {
        // Lets children draw past their own bounds.
        setClipChildren(false);
        // Gives unitLength a value before the first measure, using the screen size less 100 dp of
        // height and 80 dp of width.
        contentHeight = CommonUtils.getScreenHeight(OchaApp.getInstance().getApplicationContext()) - 100 * DimenConstants.dp1;
        contentWidth = CommonUtils.getScreenWidth(OchaApp.getInstance().getApplicationContext()) - 80 * DimenConstants.dp1;
        computeUnitSize(contentWidth, contentHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (draggable) {
            dragHelper = androidx.customview.widget.ViewDragHelper.create(this, 1.0f, new androidx.customview.widget.ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    // When a table is selected, only that child can be captured; with no selection
                    // any child can.
                    if (selectedIndex != -1 && child != getChildAt(selectedIndex)) return false;
                    return true;
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    TableView tableView = (TableView) child;
                    int minLeft = 0;
                    int maxRight = (int) (getMeasuredWidth() - tableView.getDashLineLength());
                    if (left + tableView.getDashLineLength() >= getMeasuredWidth()) {
                        return maxRight;
                    } else if (left <= minLeft) {
                        return minLeft;
                    } else {
                        return left;
                    }
                }

                @Override
                public int clampViewPositionVertical(View child, int top, int dy) {
                    TableView tableView = (TableView) child;
                    // The bottom stays inside the layout. The top may go down to getViewHeight()
                    // minus the measured height, a negative bound when the view is taller, so the
                    // extra band above may cross the top edge.
                    int maxBottom = getMeasuredHeight() - child.getMeasuredHeight();
                    if (top + child.getMeasuredHeight() > getMeasuredHeight()) {
                        return maxBottom;
                    } else if (top <= tableView.getViewHeight() - tableView.getMeasuredHeight()) {
                        return (int)tableView.getViewHeight() - tableView.getMeasuredHeight();
                    } else {
                        return top;
                    }
                }

                @Override
                public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                    super.onViewPositionChanged(changedView, left, top, dx, dy);
                    int tag = (int) changedView.getTag();
                    TableData tableData = tableList.get(tag);
                    // Turns the new pixel position back into unit centers so the next onLayout
                    // keeps the table there. For example, left 100, width 80 and unitLength 50
                    // give centerX (100 + 40) / 50 = 2.8.
                    tableData.centerX = (left + changedView.getMeasuredWidth() / 2) / (unitLength * unitScaleX);
                    tableData.centerY = (top + changedView.getMeasuredHeight() / 2) / (unitLength * unitScaleY);
                }

                @Override
                public void onViewReleased(View releasedChild, float xvel, float yvel) {
                    super.onViewReleased(releasedChild, xvel, yvel);
                    // Ends move mode and asks the listener to persist the new layout.
                    selectedView.setMoving(false);
                    interacting = false;
                    invalidate();
                    if (layoutListener != null) {
                        layoutListener.onLayoutChanged();
                    }
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    // Non-zero ranges let ViewDragHelper accept a drag on each axis when it checks
                    // touch slop.
                    return getMeasuredWidth() - child.getMeasuredWidth();
                }

                @Override
                public int getViewVerticalDragRange(View child) {
                    return getMeasuredHeight() - child.getMeasuredHeight();
                }
            });
            dragHelper.setEdgeTrackingEnabled(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops queued long-press runnables from running on a detached view.
        handler.removeCallbacks(longPressRunnable);
        handler.removeCallbacks(holdMenuRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In move or rotate mode a touch on the handle is taken so onTouchEvent can rotate. UP or
        // CANCEL ends move mode and aborts the helper, and otherwise ViewDragHelper decides
        // whether to intercept.
        if (draggable && interacting) {
            if (isTouchingRotateHandle(event.getX(), event.getY())) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (selectedView != null) {
                    selectedView.setMoving(false);
                    interacting = false;
                    dragHelper.abort();
                    handler.removeCallbacks(longPressRunnable);
                    if (layoutListener != null) {
                        layoutListener.onDragStateChanged(false);
                    }
                }
            }
            return dragHelper.shouldInterceptTouchEvent(event);
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Rotation gets priority: it handles a touch on the handle and every later event of that
        // gesture, because touchRotating stays set.
        if (selectedView != null && (touchRotating || isTouchingRotateHandle(event.getX(), event.getY()))) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchRotating = true;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    hasRotated = true;
                    float x = event.getX();
                    float y = event.getY();
                    float centerX = selectedView.getX() + selectedView.getOuterWidth() / 2f;
                    float centerY = selectedView.getY() + selectedView.getOuterHeight() / 2f;

                    // angle between the last and the current touch point around the table center (law of cosines)
                    float squaredDis1 = (lastTouchX - centerX) * (lastTouchX - centerX) + (lastTouchY - centerY) * (lastTouchY - centerY);
                    float squaredDis2 = (x - centerX) * (x - centerX) + (y - centerY) * (y - centerY);
                    float squaredDis3 = (lastTouchX - x) * (lastTouchX - x) + (lastTouchY - y) * (lastTouchY - y);

                    // Float rounding can push the law-of-cosines value just outside [-1, 1], where
                    // acos returns NaN, so it is clamped.
                    double cos = (squaredDis1 + squaredDis2 - squaredDis3) / (2 * Math.sqrt(squaredDis1) * Math.sqrt(squaredDis2));
                    if (cos > 1) {
                        cos = 1;
                    } else if (cos < -1) {
                        cos = -1;
                    }
                    double rotateRadian = Math.acos(cos);

                    // The sign of the 2D cross product gives the direction in screen coordinates,
                    // where y points down. With center (0,0), last (10,0) and current (0,10), the
                    // product is 100 > 0 and cos is 0, so rotation is +90 degrees.
                    boolean rotateClockwise = (lastTouchX - centerX) * (y - centerY) - (lastTouchY - centerY) * (x - centerX) > 0;
                    float rotation = (float) Math.toDegrees(rotateClockwise ? rotateRadian : -rotateRadian);

                    lastTouchX = x;
                    lastTouchY = y;

                    // Adds the step to the running angle; normalizeRotation keeps it within ±360
                    // and stores it as radians on the selected TableData.
                    rotationDegrees += rotation;
                    selectedView.setRotationAngle(rotationDegrees);
                    normalizeRotation(false);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (touchRotating) {
                        // Snaps and reports only when at least one MOVE rotated the table.
                        if (hasRotated) {
                            normalizeRotation(true);
                            selectedView.setRotationAngle(rotationDegrees);
                            hasRotated = false;
                            if (layoutListener != null) {
                                layoutListener.onRotateEnd();
                            }
                        }
                        touchRotating = false;
                    }
                    break;
            }
            return true;
        }
        // A DOWN that no child consumed ends rotate and move modes and clears the selection.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // getChildAt returns null for -1, so the null check also covers the no-selection case.
            TableView tvForCheck = (TableView) getChildAt(selectedIndex);
            if (tvForCheck != null && tvForCheck.isRotating()) {
                tvForCheck.setRotating(false);
                interacting = false;
                if (layoutListener != null) {
                    layoutListener.onDragStateChanged(false);
                }
                if (dragHelper.getCapturedView() != null) {
                    dragHelper.cancel();
                }
            }
            if (pendingView != null && pendingView.isShowMove()) {
                pendingView.setMoving(false);
                interacting = false;
                if (layoutListener != null) {
                    layoutListener.onDragStateChanged(false);
                }
            }
            selectedIndex = -1;
        }
        // Returning false means a DOWN here does not claim the gesture; later events arrive only
        // through interception.
        if (draggable && interacting) {
            dragHelper.processTouchEvent(event);
        }
        return false;
    }

    /**
     * One ±360 step per call is enough because it runs after every small MOVE step.
     */
    private void normalizeRotation(boolean isDragRelease) {
        if (rotationDegrees < -360) {
            rotationDegrees += 360;
        } else if (rotationDegrees > 360) {
            rotationDegrees -= 360;
        }
        if (isDragRelease) {
            // snap to a multiple of 90 degrees when close enough
            if (Math.abs(rotationDegrees / 90 - Math.round(rotationDegrees / 90)) < 1.0f / 9) {
                rotationDegrees = Math.round(rotationDegrees / 90) * 90;
            }
        }
        // Writes the angle to the selected table's model so drags and later layouts keep it.
        if (selectedIndex != -1) {
            TableData tableData = tableList.get(selectedIndex);
            tableData.radian = (float) Math.toRadians(rotationDegrees);
        }
    }

    private boolean isTouchingRotateHandle(float x, float y) {
        // A handle exists only while the selected table is in rotate mode.
        if (selectedView == null || !selectedView.isRotating()) {
            return false;
        }
        updateRotateHandle();
        return x >= rotateHandleX - HORIZONTAL_TOUCH_SLOP && x <= rotateHandleX + HORIZONTAL_TOUCH_SLOP
                && y >= rotateHandleY - VERTICAL_TOUCH_SLOP && y <= rotateHandleY + VERTICAL_TOUCH_SLOP;
    }

    private void updateRotateHandle() {
        // getChildAt returns null for -1, so nothing is updated when no table is selected.
        TableView tv = (TableView) getChildAt(selectedIndex);
        if (tv == null) {
            return;
        }
        // The pivot is the middle of the dashed outline horizontally and the middle of the body at
        // the bottom of the view vertically. The unrotated handle sits at the outline's right end,
        // half the vertical slop below the view top.
        float centerX = tv.getX() + tv.getDashLineLength() / 2f;
        float centerY = tv.getY() + tv.getOuterHeight() - tv.getViewHeight() / 2f;
        float handleX = tv.getX() + tv.getDashLineLength();
        float handleY = tv.getY() + (VERTICAL_TOUCH_SLOP / 2);

        float dis = (handleX - centerX) * (handleX - centerX) + (handleY - centerY) * (handleY - centerY);
        if (handleX != centerX) {
            // Starts the handle at -atan(|dy|/|dx|), up and right of the pivot in screen
            // coordinates, then adds the table rotation and places it on the circle of the same
            // radius. When dx is 0 there is no angle to work out, so the position stays unrotated.
            double tan = Math.abs((handleY - centerY) / (handleX - centerX));
            double radian = Math.atan(tan);
            radian = Math.toRadians(rotationDegrees) - radian;
            handleX = (float) (Math.sqrt(dis) * Math.cos(radian)) + centerX;
            handleY = (float) (Math.sqrt(dis) * Math.sin(radian)) + centerY;
        }
        this.rotateHandleX = handleX;
        this.rotateHandleY = handleY;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Drives ViewDragHelper settle animations; the draggable check keeps the null helper from
        // being used.
        if (draggable && dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is passed through, but the height is forced to EXACTLY the unit-grid height.
        // For example, width 1888 gives unitLength 100 and height 1888 * 2 * 9.76 / 18.88 = 1952.
        // A zero size falls back to the screen-based content size.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSize <= 0) {
            heightSize = contentHeight;
        }
        if (widthSize <= 0) {
            widthSize = contentWidth;
        }
        int unitHeight = computeUnitSize(widthSize, heightSize);

        int length = getChildCount();
        for (int i = 0; i < length; i++) {
            TableView child = (TableView) getChildAt(i);
            // Each child gets the current unit length before it is measured.
            child.setUnitLength(unitLength);
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(unitHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int computeUnitSize(int widthSize, int heightSize) {
        // The width spans 18.88 units; the returned height is 19.52 units of the same size.
        unitLength = (int) (widthSize / 18.88f);
        unitScaleX = 1;
        unitScaleY = 1;

        //total unit height
        return (int) (widthSize * 2 * 9.76f / 18.88f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each of the 8 columns is 2.1 units wide; columnSpacing is the leftover width per column,
        // in units, plus 1.
        float unitWidth = unitLength * 2.1f * unitScaleX;
        int length = getChildCount();
        columnSpacing = ((getMeasuredWidth() - 8 * unitWidth) / 8) / unitLength + 1;
        halfColumnSpacing = columnSpacing * 0.5f;
        for (int i = 0; i < length; i++) {
            TableView child = (TableView) getChildAt(i);
            TableData tableData = tableList.get(i);

            // Tables with no saved center get a slot in an 8-column grid, written back into
            // TableData. With width 1888 and unitLength 100, the spacing is 1.26 and the half
            // spacing 0.63; table 9 (column 1, row 1) gets centerX 0.63 + 1 + 1 + 1.26 = 3.89 and
            // centerY 0.5 + 1 + 1 + 1.3 = 3.8.
            if (tableData.centerX <= 0) {
                tableData.centerX = halfColumnSpacing + i % 8 + 1f + columnSpacing * (i % 8);
            }

            if (tableData.centerY <= 0) {
                tableData.centerY = 0.5f + i / 8 + 1f + 1.3f * (i / 8);
            }

            int left = (int) (tableData.centerX * unitLength * unitScaleX - child.getMeasuredWidth() / 2);
            int top = (int) (tableData.centerY * unitLength * unitScaleY - child.getMeasuredHeight() / 2);
            int right = (int) child.getDashLineLength() + left;
            int bottom = top + child.getMeasuredHeight();
            // The right edge is checked with the dashed outline length, matching the drag clamp;
            // the bottom is checked with the measured height.
            if (right > getMeasuredWidth()) {
                left = getMeasuredWidth() - (int) child.getDashLineLength();
            }
            if (bottom > getMeasuredHeight()) {
                top = getMeasuredHeight() - child.getMeasuredHeight();
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * Coordinates are child-local. The clickable rectangle is centered horizontally on the dashed
     * outline and vertically on the body center, shifted down by half the vertical slop.
     */
    private boolean isInsideSelectedTable(float x, float y) {
        if (selectedView != null) {
            float left = selectedView.getDashLineLength() / 2f - selectedView.getClickableWidth() / 2f;
            float right = selectedView.getDashLineLength() / 2f + selectedView.getClickableWidth() / 2f;

            float top = selectedView.getViewHeight() / 2f + (VERTICAL_TOUCH_SLOP / 2) - selectedView.getClickableHeight() / 2f;
            float bottom = selectedView.getViewHeight() / 2f + (VERTICAL_TOUCH_SLOP / 2) + selectedView.getClickableHeight() / 2f;

            if (x < left || x > right || y < top || y > bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * onDragStateChanged reports move mode starting (true) or ending (false); onLayoutChanged
     * follows a drag release; onRotateEnd follows a rotate gesture that actually turned the table.
     */
    public interface TablesLayoutListener {
        public void onTableClick(TableData table, View view);

        public void onTableLongPress(TableData table, View view);

        public void onDragStateChanged(boolean isMoving);

        public void onLayoutChanged();

        void onRotateEnd();
    }

}
