/*
 * Draws a numeric keypad on a four-by-four grid and reports taps to a KeyBoardListener. Twelve key
 * cells fill the first three columns row by row; the fourth column is split into a delete area
 * over the top two rows and a clear area over the bottom two. onTouchEvent only records where a
 * press landed and invalidates; onDraw paints the highlight and fires the listener for the area
 * under that point. callbackFired limits each press to one callback however often the view
 * redraws, and is reset when the touch ends.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class KeyBoardView extends View {

    public KeyBoardView(Context context) {
        this(context, null);
    }

    public KeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark_70));
        textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.oc_text_title));

        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(DimenConstants.dp1);
        linePaint.setColor(ContextCompat.getColor(getContext(), R.color.oc_line_divider));

        highlightPaint.setAntiAlias(true);
        highlightPaint.setDither(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(ContextCompat.getColor(getContext(), R.color.oc_cell_keyboard_pressed));

        // Order matters: onMeasure places cells by index, three per row, so 7 8 9 form the top row
        // and 0, 00 and the last key the bottom row.
        keys.add(new KeyCell("7"));
        keys.add(new KeyCell("8"));
        keys.add(new KeyCell("9"));
        keys.add(new KeyCell("4"));
        keys.add(new KeyCell("5"));
        keys.add(new KeyCell("6"));
        keys.add(new KeyCell("1"));
        keys.add(new KeyCell("2"));
        keys.add(new KeyCell("3"));
        keys.add(new KeyCell("0"));
        keys.add(new KeyCell("00"));
        // The last key is "000" when the flag is on and a decimal point otherwise.
        if (CommonUtils.isEnabledFlag()) {
            keys.add(new KeyCell("000"));
        } else {
            keys.add(new KeyCell("."));
        }

        clearIcon = ContextCompat.getDrawable(getContext(), R.drawable.calculator_ic_clear);
        deleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.calculator_ic_delete_small);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes use integer division by four, so leftover pixels fall to the right and
        // bottom; with a width of 403, cells are 100 wide and the fourth column, which uses
        // getWidth, spans 300 to 403.
        cellWidth = getMeasuredWidth() / 4;
        cellHeight = getMeasuredHeight() / 4;
        int i = 0;
        for (KeyCell key : keys) {
            // Index i maps to column i % 3 and row i / 3; the key "5" at index 4 lands in column
            // 1, row 1.
            int c = i % 3;
            int r = i / 3;
            key.setX(c * cellWidth + ((cellWidth - measureText(key.getText(), textPaint)) / 2));
            // Ascent is negative, so this centres the text baseline: with cell height 100, ascent
            // -30 and descent 8, the baseline sits at row top + (100 - 8 + 30) / 2 = 61.
            key.setY(r * cellHeight + (cellHeight - textPaint.descent() - textPaint.ascent()) / 2);
            key.setTop(r * cellHeight);
            key.setBottom(key.getTop() + cellHeight);
            key.setLeft(c * cellWidth);
            key.setRight(key.getLeft() + cellWidth);
            i++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (KeyCell key : keys) {
            // Edges count as inside; after a release the point is -1, -1, which lies outside every
            // cell.
            if ((touchX >= key.getLeft() && touchX <= key.getRight()) && (touchY >= key.getTop() && touchY <= key
                    .getBottom())) {
                canvas.drawRect(key.getLeft(), key.getTop(), key.getRight(), key.getBottom(), highlightPaint);
                if (!callbackFired) {
                    // Only the "." key calls onDecimalPressed; every other key, "00" and "000"
                    // included, passes its text to onKeyPressed.
                    if (!".".equals(key.getText())) {
                        KeyBoardListener currentListener;
                        if ((currentListener = listener) != null) {
                            currentListener.onKeyPressed(key.getText());
                        }

                    } else {
                        KeyBoardListener currentListener;
                        if ((currentListener = listener) != null) {
                            currentListener.onDecimalPressed();
                        }

                    }
                    // Set even when there is no listener, so the press is spent; it stays true
                    // until onTouchEvent sees the touch end.
                    callbackFired = true;
                }
            }
            // Text is drawn after the highlight so the label stays visible on top of it.
            canvas.drawText(key.getText(), key.getX(), key.getY(), textPaint);
        }

        // The delete key covers the top two rows of the fourth column
        int dx = (cellWidth * 3) + (cellWidth - deleteIcon.getIntrinsicWidth()) / 2;
        int dy = (cellHeight * 2 - deleteIcon.getIntrinsicHeight()) / 2;
        // The test runs to getWidth, so pixels left over by the integer cell width belong to this
        // key.
        if ((touchX >= cellWidth * 3 && touchX <= getWidth()) && (touchY >= 0f && touchY <= cellHeight * 2)) {
            canvas.drawRect(cellWidth * 3, 0f, getWidth(), cellHeight * 2, highlightPaint);
            if (!callbackFired) {
                KeyBoardListener currentListener;
                if ((currentListener = listener) != null) {
                    currentListener.onDeletePressed();
                }
                callbackFired = true;
            }
        }
        Drawable icon;
        if ((icon = deleteIcon) != null) {
            icon.setBounds(dx, dy, deleteIcon.getIntrinsicWidth() + dx, deleteIcon.getIntrinsicHeight() + dy);
        }

        if ((icon = deleteIcon) != null) {
            icon.draw(canvas);
        }

        // The clear key covers the bottom two rows of the fourth column
        dx = cellWidth * 3 + (cellWidth - clearIcon.getIntrinsicWidth()) / 2;
        // Offsets by the top two rows; with cell height 100 and a 24-pixel icon, dy = 200 + 88 =
        // 288.
        dy = cellHeight * 2 + (cellHeight * 2 - clearIcon.getIntrinsicHeight()) / 2;
        if ((touchX >= cellWidth * 3 && touchX <= getWidth()) && (touchY >= cellHeight * 2 && touchY <= getHeight()
        )) {
            canvas.drawRect(cellWidth * 3, cellHeight * 2, getWidth(), getHeight(), highlightPaint);
            if (!callbackFired) {
                if (!callbackFired) {
                    KeyBoardListener currentListener;
                    if ((currentListener = listener) != null) {
                        currentListener.onClearPressed();
                    }
                    callbackFired = true;
                }

            }
        }
        if ((icon = clearIcon) != null) {
            icon.setBounds(dx, dy, clearIcon.getIntrinsicWidth() + dx, clearIcon.getIntrinsicHeight() + dy);
        }

        if ((icon = clearIcon) != null) {
            icon.draw(canvas);
        }

        // Vertical dividers run the full height; horizontal ones at rows one and three stop at the
        // fourth column, and only the middle one crosses it, so the delete and clear areas read as
        // two tall keys.
        canvas.drawLine(cellWidth, 0f, cellWidth, getHeight(), linePaint);
        canvas.drawLine(cellWidth * 2, 0f, cellWidth * 2, getHeight(), linePaint);
        canvas.drawLine(cellWidth * 3, 0f, cellWidth * 3, getHeight(), linePaint);

        canvas.drawLine(0f, cellHeight, cellWidth * 3, cellHeight, linePaint);
        canvas.drawLine(0f, cellHeight * 2, getWidth(), cellHeight * 2, linePaint);
        canvas.drawLine(0f, cellHeight * 3, cellWidth * 3, cellHeight * 3, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, handled like an up; moves
        // are ignored, so the touch point stays where it first landed.
        int action = event.getAction();
        switch (action) {
            case 0:
                touchX = event.getX();
                touchY = event.getY();
                // This redraw is what fires the key callback, since onDraw does the hit test.
                if (!callbackFired) {
                    invalidate();
                }
                break;
            case 3:
            case 1:
                // Moving the point off the grid makes the next draw clear the highlight and fire
                // nothing.
                touchX = (float) -1;
                touchY = (float) -1;
                callbackFired = false;
                invalidate();
        }

        // Consuming every event keeps the matching up or cancel event coming to this view.
        return true;
    }

    private final float measureText(String text, Paint paint) {
        return paint.measureText(text);
    }

    public final void setListener(KeyBoardListener listener) {
        this.listener = listener;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    private KeyBoardListener listener;
    private int cellWidth;
    private int cellHeight;
    /**
     * True once the current press has fired its callback.
     */
    private boolean callbackFired;
    private Paint textPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint highlightPaint = new Paint();
    private ArrayList<KeyCell> keys = new ArrayList<>();
    /**
     * -1 on both axes means no touch in progress.
     */
    private float touchX = -1f;
    private float touchY = -1f;
    private Drawable clearIcon;
    private Drawable deleteIcon;

    /**
     * Callbacks are made from onDraw, so they arrive on the UI thread during drawing.
     */
    public interface KeyBoardListener {


        void onKeyPressed(String key);

        void onDecimalPressed();

        void onDeletePressed();

        void onClearPressed();
    }

    /**
     * Holds a key's label, its text origin with y as the baseline, and its hit bounds, all set in
     * onMeasure.
     */
    private static final class KeyCell {
        private String text = "";
        private float x;
        private float y;
        private float top;
        private float bottom;
        private float left;
        private float right;

        public KeyCell(String text) {
            this.text = text;
        }

        public final String getText() {
            return this.text;
        }

        public final void setX(float x) {
            this.x = x;
        }

        public final float getX() {
            return this.x;
        }

        public final void setY(float y) {
            this.y = y;
        }

        public final float getY() {
            return this.y;
        }

        public final void setTop(float top) {
            this.top = top;
        }

        public final float getTop() {
            return this.top;
        }

        public final void setBottom(float bottom) {
            this.bottom = bottom;
        }

        public final float getBottom() {
            return this.bottom;
        }

        public final void setLeft(float left) {
            this.left = left;
        }

        public final float getLeft() {
            return this.left;
        }

        public final void setRight(float right) {
            this.right = right;
        }

        public final float getRight() {
            return this.right;
        }
    }
}
