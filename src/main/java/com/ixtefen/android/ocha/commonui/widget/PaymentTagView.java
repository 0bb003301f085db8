/*
 * Draws a row of payment tags as outlined text boxes, fitting them into the measured width and
 * cutting off with an ellipsis. setPaymentTags measures each tag once into tagWidths in the set's
 * iteration order, onMeasure stores the width to fill, and onDraw walks the same set in the same
 * order, so the set must not change between the two calls. setIsSelected switches both paints
 * between the grey and green colours and redraws.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.Set;

public class PaymentTagView extends View {
    final Paint fillPaint = new Paint();
    final Paint strokePaint;

    private boolean selected;
    private Set<String> paymentTags;
    private Rect textBounds;
    private int padding;
    /**
     * Text width plus padding on each side, indexed by iteration position; onDraw reads it only
     * for a non-empty set.
     */
    private int[] tagWidths;
    private int ellipsisWidth;
    private int availableWidth;

    public PaymentTagView(Context context) {
        this(context, null);
    }

    public PaymentTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setTextSize(getResources().getDisplayMetrics().density * 12);
        fillPaint.setColor(0x664F5664);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setTextSize(getResources().getDisplayMetrics().density * 12);
        strokePaint.setColor(0x664F5664);

        // Two density-independent pixels, e.g. 4 px at density 2.0; twice this is the gap between
        // boxes, and three times it is the text baseline's distance above the bottom.
        padding = (int) (getResources().getDisplayMetrics().density * 2);
        textBounds = new Rect();

        String ellipsis = "\u2026";
        ellipsisWidth = (int) fillPaint.measureText(ellipsis);
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;

        if (this.selected) {
            strokePaint.setColor(0xFF23D42E);
            fillPaint.setColor(0xFF23D42E);
        } else {
            strokePaint.setColor(0x664F5664);
            fillPaint.setColor(0x664F5664);
        }
        invalidate();
    }

    public void setPaymentTags(Set<String> paymentTags) {
        this.paymentTags = paymentTags;
        if (paymentTags != null && !paymentTags.isEmpty()) {
            this.tagWidths = new int[paymentTags.size()];
            int i = 0;
            for (String item : paymentTags) {
                tagWidths[i] = (int) fillPaint.measureText(item) + padding * 2;
                i++;
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        int remaining = availableWidth;
        int x = 0;

        if (paymentTags != null && !paymentTags.isEmpty()) {
            int counter = 0;
            Iterator<String> iterator = paymentTags.iterator();
            while (iterator.hasNext()) {
                String paymentTag = iterator.next();

                // Each tag takes its box width plus a gap of 2 * padding. Example with
                // availableWidth 100, padding 4 and widths 40, 40, 30: the first box fills x 0 to
                // 40 leaving 52, the second fits at x 48 leaving 4, and since more than two tags
                // exist an ellipsis is drawn at x 96 plus padding.
                int width = tagWidths[counter];

                // Too little room for even the ellipsis: only the ellipsis is drawn, without a
                // box, and drawing stops.
                if (remaining < width && remaining <= ellipsisWidth) {
                    canvas.drawText("\u2026", x + padding, h - padding * 3, fillPaint);

                    return;
                }

                if (remaining < width && ellipsisWidth < remaining) {
                    // Reserves the ellipsis and both paddings before fitting characters; e.g.
                    // remaining 30, ellipsis 10 and padding 4 leave 12 px for text.
                    remaining -= (ellipsisWidth + padding * 2);
                    int i = 0;
                    while (i < paymentTag.length()) {
                        // Grows the prefix one character at a time while its width stays within
                        // the budget.
                        if ((int) fillPaint.measureText(paymentTag, 0, i + 1) <= remaining) {
                            ++i;
                        } else {
                            break;
                        }
                    }

                    // Trailing spaces are dropped so the ellipsis follows a visible character.
                    while (i > 0) {
                        if (paymentTag.charAt(i - 1) == ' ') {
                            --i;
                        } else {
                            break;
                        }
                    }

                    String ellipsized = paymentTag.substring(0, i) + "…";
                    int ellipsizedWidth = (int) fillPaint.measureText(ellipsized) + padding * 2;

                    textBounds.set(x, 0, x + ellipsizedWidth, h - padding * 2);

                    // With no characters left only the ellipsis text is drawn, without an outline.
                    if (i > 0) {
                        canvas.drawRect(textBounds, strokePaint);
                    }

                    canvas.drawText(ellipsized, x + padding, h - padding * 3, fillPaint);
                    return;
                }

                // A tag wider than the remaining space never reaches here, because both branches
                // above return, so this box fits whole.
                if (width <= remaining) {
                    textBounds.set(x, 0, x + width, h - padding * 2);
                    canvas.drawRect(textBounds, strokePaint);
                    canvas.drawText(paymentTag, x + padding, h - padding * 3, fillPaint);
                }

                remaining -= (width + padding * 2);
                x = x + width + padding * 2;

                counter ++;
                // At most two tags are drawn; with three or more, an ellipsis follows the second
                // and drawing stops.
                if ((counter > 1) && (paymentTags.size() > 2)) {
                    canvas.drawText("\u2026", x + padding, h - padding * 3, fillPaint);
                    return;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Saved for onDraw as the total width the tags may use.
        availableWidth = getMeasuredWidth();
    }
}
