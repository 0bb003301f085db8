/*
 * Draws one table tile for a floor-plan editor: a shape (supplied by subclasses through
 * drawForeground and the drawTableRect/drawTableCircle helpers), a label in the state colour, and,
 * for occupied tables, badges on the table's top-right corner. All geometry derives from
 * unitLength and fixed dp margins through the getter chain getTableWidth → getViewWidth →
 * getDashLineLength → getOuterWidth, which onMeasure and onDraw both use. Unless onlyDrawTable is
 * set, the measured area is larger than the table view so there is room for a dashed edit frame
 * and a rotate icon. Rotation, move and rotating flags change only what is drawn, never the
 * measured size.
 */
package com.ixtefen.android.ocha.presentation.view.table.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.presentation.view.table.TableUtils;
import com.ixtefen.android.ui.dimen.DensityUtils;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

public class TableView extends View {
    /**
     * Side length in pixels of the table shape itself; both getTableWidth and getTableHeight
     * return it here, so the base shape is square.
     */
    protected int unitLength;

    protected final int horizontalMargin = DimenConstants.dp10;
    protected final int verticalMargin = DimenConstants.dp10;
    protected Paint fillPaint;
    protected Paint textPaint;
    protected Paint dashPaint;
    protected final int strokeWidth = DimenConstants.dp4;
    protected final int borderWidth = DimenConstants.dp2;
    protected final int dashGap = DimenConstants.dp5;
    /**
     * Size of the rotate icon; half of badgeWidth and half of badgeHeight are added to the outer
     * size so the icon can overhang the dashed frame.
     */
    protected final int badgeWidth = DimenConstants.dp1 * 38;
    protected final int badgeHeight = DimenConstants.dp1 * 30;
    protected final int badgeIconWidth = DensityUtils.dpToPx(16);
    protected final int badgeIconHeight = DensityUtils.dpToPx(18);
    protected RectF tableRect;
    private TableUtils.TableState state = TableUtils.TableState.STATE_EMPTY;
    private String text = "";
    private boolean rotating = false;
    private boolean onlyDrawTable = false;
    private boolean showMove = false;
    private Bitmap rotateIcon;
    private Rect iconRect;
    private float rotationDegrees;
    private Bitmap multipleBillsIcon;
    private Bitmap issuedIcon;
    protected Paint badgeTextPaint;
    private int badgeCount = 0;
    protected int outerMargin = DimenConstants.dp1 * 14;
    protected int innerMargin = DimenConstants.dp1 * 6;
    private boolean showBadge = false;

    public TableView(Context context) {
        super(context);
        initPaints();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setBadge(int badgeCount, boolean hasIssuedItems) {
        this.showBadge = hasIssuedItems;
        this.badgeCount = badgeCount;
        invalidate();
    }

    /**
     * Also rescales the margins, truncating toward zero: 45 gives outerMargin (int)13.5 = 13 and
     * innerMargin (int)6.75 = 6. A new innerMargin changes every size getter, so the view's
     * measured size depends on this call.
     */
    public void setUnitLength(int unitLength) {
        this.unitLength = unitLength;
        outerMargin = (int) (unitLength * 0.3f);
        innerMargin = (int) (unitLength * 0.15f);
    }

    public void setState(TableUtils.TableState state) {
        this.state = state;
    }

    public TableUtils.TableState getState() {
        return state;
    }

    /**
     * Converts radians to degrees for Canvas.rotate, for example π/2 gives 90; it stores the angle
     * without triggering a redraw.
     */
    public void setRotateRadian(float rotateRadius) {
        rotationDegrees = (float) (rotateRadius * 180 / Math.PI);
    }

    public void setRotating(boolean rotating) {
        this.rotating = rotating;
        invalidate();
    }

    /**
     * Showing the move frame clears rotating, so the dashed frame is drawn without the rotate icon
     * and the badges stay hidden.
     */
    public void setMoving(boolean showMove) {
        this.showMove = showMove;
        if (showMove) {
            this.rotating = false;
        }
        invalidate();
    }

    /**
     * Same flag as setMoving, but it neither clears rotating nor requests a redraw.
     */
    public void setShowMove(boolean showMove) {
        this.showMove = showMove;
    }

    public boolean isShowMove() {
        return showMove;
    }

    /**
     * Uses postInvalidate, which Android allows from a non-UI thread, unlike the invalidate used
     * by the other setters.
     */
    public void setRotationAngle(float rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
        postInvalidate();
    }

    public boolean isRotating() {
        return rotating;
    }

    /**
     * When true, the outer size equals the view size and onDraw skips the translation, so no room
     * is reserved for the edit frame.
     */
    public void setOnlyDrawTable(boolean onlyDrawTable) {
        this.onlyDrawTable = onlyDrawTable;
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tableRect = new RectF();
        rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.oc_ic_table_rotate_editing);
        multipleBillsIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_multiple_bills);
        issuedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.bills_ic_issued_table);
        iconRect = new Rect();

        textPaint.setTextSize(DensityUtils.spToPx(20));

        dashPaint.setColor(Color.GRAY);
        dashPaint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 5 px on and 5 px off for the edit frame drawn by drawRotateHandle.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        badgeTextPaint.setTextSize(DensityUtils.spToPx(10));
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the size computed from unitLength
        // and the flags.
        setMeasuredDimension( (int)getOuterWidth(), (int)getOuterHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The pivot is the table's centre in outer coordinates: the later translation shifts the
        // table by (dashLineLength - viewWidth)/2 horizontally, which puts its centre at
        // dashLineLength/2, and places its bottom at outerHeight, which puts its centre at
        // outerHeight - viewHeight/2.
        canvas.rotate(rotationDegrees, onlyDrawTable ? getViewWidth() / 2f : getDashLineLength() / 2f, getOuterHeight() - (getViewHeight() / 2f));

        // Drawn before the translation, so the frame and icon use outer coordinates but still
        // rotate with the table.
        if (rotating || showMove) {
            drawRotateHandle(canvas);
        }
        if (!onlyDrawTable) {
            // After this, everything below draws in table-view coordinates (0..viewWidth,
            // 0..viewHeight), which is what the draw helpers and badge maths assume.
            canvas.translate( (getDashLineLength() - getViewWidth()) / 2.0f, (getOuterHeight() - getViewHeight()));
        }

        drawForeground(canvas);
        preparePaint(canvas);
        drawTableText(canvas);
        // Badges show only while the table is idle and occupied. They are drawn after
        // drawTableText's counter-rotation, so they stay upright too.
        if (!rotating && !showMove) {
            if (state == TableUtils.TableState.STATE_OCCUPIED && badgeCount > 1) {
                drawMultipleBillsBadge(canvas);
            }
            if (state == TableUtils.TableState.STATE_OCCUPIED && showBadge) {
                drawIssuedIcon(canvas, badgeCount);
            }
        }
        canvas.restore();
    }

    /**
     * The table occupies the view minus the outer margin, inner margin and stroke on each side,
     * which keeps it centred. It is filled white, then outlined in the state colour.
     */
    protected void drawTableRect(Canvas canvas) {
        float left = horizontalMargin + innerMargin + strokeWidth;
        float top = verticalMargin + innerMargin + strokeWidth;
        float right = left + getTableWidth();
        float bottom = top + getTableHeight();

        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.oc_white));
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, fillPaint);

        fillPaint.setColor(TableUtils.getStateColor(state, getContext()));
        fillPaint.setStrokeWidth(DimenConstants.dp4);
        fillPaint.setStyle(Paint.Style.STROKE);
        // The float-coordinate drawRoundRect overload exists from API 21; older devices get square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(left, top, right, bottom, DimenConstants.dp1, DimenConstants.dp1, fillPaint);
        } else {
            canvas.drawRect(left, top, right, bottom, fillPaint);
        }
    }

    protected void drawTableCircle(Canvas canvas) {
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.oc_white));
        fillPaint.setStyle(Paint.Style.FILL);
        // Radius is half the table height, centred in the view, so a non-square subclass size
        // produces a circle sized by height.
        canvas.drawCircle(getViewWidth() / 2f, getViewHeight() / 2f, getTableHeight() / 2, fillPaint);

        fillPaint.setColor(TableUtils.getStateColor(state, getContext()));
        fillPaint.setStrokeWidth(DimenConstants.dp4);
        fillPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(getViewWidth() / 2f, getViewHeight() / 2f, getTableHeight() / 2, fillPaint);
    }

    protected void drawTableText(Canvas canvas) {
        textPaint.setColor(TableUtils.getStateColor(state, getContext()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Undoes the canvas rotation around the view centre so the label reads upright whatever
        // angle the table has. The canvas stays counter-rotated for anything drawn after this.
        canvas.rotate(-rotationDegrees, getViewWidth() / 2f, getViewHeight() / 2f);
        // The dp8 baseline shift lowers the text so its glyphs sit near the vertical centre rather
        // than above it.
        canvas.drawText(text, getViewWidth() / 2f, getViewHeight() / 2f + DimenConstants.dp8, textPaint);
    }

    protected void drawMultipleBillsBadge(Canvas canvas) {
        // (viewWidth + tableWidth)/2 is the table's right edge and (viewHeight - tableHeight)/2
        // its top edge, so the icon is centred on the top-right corner. badgeIconWidth/2 uses
        // integer division before being subtracted.
        float left = (getViewWidth() + getTableWidth()) / 2f - badgeIconWidth/2;
        float top = (getViewHeight() - getTableHeight()) / 2f - badgeIconHeight / 2;
        float right = left + badgeIconWidth;
        float bottom = top + badgeIconHeight;

        iconRect.set((int) left, (int) top, (int) right, (int) bottom);
        canvas.drawBitmap(multipleBillsIcon, null, iconRect, null);
        // The count is centred on the icon, nudged down by dp3 to centre the digits visually.
        canvas.drawText(String.valueOf(badgeCount), (left + right) / 2f, (top + bottom) / 2f + DimenConstants.dp3, badgeTextPaint);
    }

    protected void drawIssuedIcon(Canvas canvas, int badgeCount) {
        float left = (getViewWidth() + getTableWidth()) / 2f - badgeIconWidth/2;
        // When the multiple-bills badge also occupies the corner, the issued icon moves one icon
        // width to the left so the two sit side by side.
        if(badgeCount > 1) {
            left = ((getViewWidth() + getTableWidth()) / 2f - badgeIconWidth / 2) - badgeIconWidth;
        }
        float top = (getViewHeight() - getTableHeight()) / 2f - badgeIconHeight / 2;
        float right = left + badgeIconWidth;
        float bottom = top + badgeIconHeight;

        iconRect.set((int) left, (int) top, (int) right, (int) bottom);
        canvas.drawBitmap(issuedIcon, null, iconRect, null);
    }

    private void drawRotateHandle(Canvas canvas) {
        // The dashed frame starts half an icon height down so the rotate icon at the top right
        // straddles its top edge.
        float badgeRadius = badgeHeight / 2;
        canvas.drawRect(0, badgeRadius, getDashLineLength(), getOuterHeight() - DimenConstants.dp1, dashPaint);

        if (rotating) {
            // The icon sits flush with the outer top-right corner, which is the extra badgeWidth/2
            // and badgeHeight/2 that getOuterWidth and getOuterHeight reserve.
            iconRect.set((int) getOuterWidth() - badgeWidth, 0, (int) getOuterWidth(),  badgeHeight);
            canvas.drawBitmap(rotateIcon, null, iconRect, null);
        }
    }

    protected void preparePaint(Canvas canvas) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(TableUtils.getStateColor(state, getContext()));
    }

    protected float getTableWidth() {
        return unitLength;
    }

    protected float getTableHeight() {
        return unitLength;
    }

    /**
     * Table plus inner margin, stroke and outer margin on each side; the clickable size below
     * drops the outer margin.
     */
    public float getViewWidth() {
        return getTableWidth() + (innerMargin + strokeWidth + horizontalMargin) * 2;
    }

    public float getViewHeight() {
        return getTableHeight() + (innerMargin + strokeWidth + verticalMargin) * 2;
    }

    public float getClickableWidth() {
        return getTableWidth() + (innerMargin + strokeWidth) * 2;
    }

    public float getClickableHeight() {
        return getTableHeight() + (innerMargin + strokeWidth) * 2;
    }

    protected float getOuterWidth() {
        if (onlyDrawTable) {
            return getViewWidth();
        }
        // Adds a dash gap on each side plus half the rotate icon, which overhangs the frame's
        // right edge.
        return getViewWidth() + dashGap * 2 + badgeWidth / 2;
    }

    protected float getOuterHeight() {
        if (onlyDrawTable) {
            return getViewHeight();
        }
        return getViewHeight() + badgeHeight / 2;
    }

    // Hook for subclasses; draws nothing by default.
    protected void drawForeground(Canvas canvas) {}

    public float getDashLineLength() {
        return getViewWidth() + dashGap * 2;
    }
}
