/*
 * Shows a prefix and a suffix text beside the edit text's content, drawn as left and right
 * compound drawables, while the field holds text. onFinishInflate copies the text colour and size
 * into the shared textPaint, saves the inflated padding and registers the view as its own
 * TextWatcher. afterTextChanged then attaches or removes the drawables and widens or restores the
 * right padding. onDraw records the first line's baseline in lineTop just before the superclass
 * draws, and the inner drawables read lineTop, textSize and textPaint from the outer view to place
 * and measure their text.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class AffixEditText extends OcEditText implements TextWatcher {

    /**
     * TextPaint used to draw the prefix and suffix text.
     */
    TextPaint textPaint;

    /**
     * Rect used for the first line's bounds.
     */
    Rect lineBoundsRect;

    /**
     * Copied from getTextSize in onFinishInflate, in pixels; AffixDrawable reports it as its
     * intrinsic height.
     */
    float textSize;

    /**
     * {@link Drawable} of prefix text to be drawn.
     */
    AffixDrawable prefixDrawable;

    /**
     * {@link Drawable} of suffix text to be drawn.
     */
    AffixDrawable suffixDrawable;

    /**
     * Baseline of the first line of text.
     */
    int lineTop;

    public AffixEditText(Context context) {
        super(context);
        textPaint = new TextPaint();
        lineBoundsRect = new Rect();
    }

    public AffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint();
        lineBoundsRect = new Rect();
    }

    public AffixEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new TextPaint();
        lineBoundsRect = new Rect();
    }

    /**
     * Padding as inflated, saved in onFinishInflate; afterTextChanged rebuilds padding from these,
     * so the suffix width is added to the saved value and not to the current one.
     */
    int paddingLeft = 0;
    int paddingRight = 0;
    int paddingTop = 0;
    int paddingBottom = 0;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Initialize the text paint and remember the original padding
        textSize = getTextSize();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // The watcher is registered only here, so the affixes are toggled only for views that went
        // through inflation.
        addTextChangedListener(this);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        // textPaint is assigned only after the superclass constructor returns, so a call that
        // arrives before that finds it null.
        if (textPaint != null) {
            textPaint.setTypeface(tf);
        }
        postInvalidate();
    }

    /**
     * With Align.RIGHT the prefix text ends at x 0 of the canvas it is drawn on. The drawables are
     * re-attached with intrinsic bounds only when text is already present; otherwise
     * afterTextChanged attaches them on the first typed character.
     */
    public void setPrefix(String prefix) {
        if (prefixDrawable == null) prefixDrawable = new AffixDrawable();
        prefixDrawable.setAffix(prefix, Paint.Align.RIGHT);
        if (getText().length() > 0)
            setCompoundDrawablesWithIntrinsicBounds(prefixDrawable, null, suffixDrawable, null);
    }

    public void setSuffix(String suffix) {
        if (suffixDrawable == null) suffixDrawable = new AffixDrawable();
        suffixDrawable.setAffix(suffix, Paint.Align.LEFT);
        if (getText().length() > 0)
            setCompoundDrawablesWithIntrinsicBounds(prefixDrawable, null, suffixDrawable, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        lineTop = getLineBounds(0, lineBoundsRect);
        super.onDraw(canvas);
    }

    /**
     * True while the drawables are attached, so afterTextChanged adds them and the suffix padding
     * once per change from empty to non-empty.
     */
    boolean affixShown = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: a saved right padding of 16 and a suffix measuring 20 px give right padding 36
        // after the first character; later edits skip this branch until the text is emptied.
        if (s.length() > 0 && !affixShown) {
            affixShown = true;
            setCompoundDrawables(prefixDrawable, null, suffixDrawable, null);

            setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight + (suffixDrawable != null ? suffixDrawable.getIntrinsicWidth() : 0),
                    paddingBottom
            );
        } else if (s.length() == 0) {
            // Clearing resets the flag and the original padding, so the next character shows the
            // affixes again.
            affixShown = false;
            setCompoundDrawables(null, null, null, null);
            setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom
            );
        }
    }

    /**
     * Inner class so it can share the outer textPaint, lineTop and textSize; its size is the
     * measured affix width by the text size.
     */
    public class AffixDrawable extends Drawable {
        public String text = "";
        private Paint.Align align = Paint.Align.LEFT;

        public AffixDrawable() {
        }

        public void setAffix(String text, Paint.Align align) {
            this.text = text;
            this.align = align;
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            textPaint.setTextAlign(align);
            // y is the first-line baseline shifted by the clip's top edge; x 0 together with the
            // alignment puts the text on one side of the drawable's origin.
            canvas.drawText(text, 0, lineTop + canvas.getClipBounds().top, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) textSize;
        }

        @Override
        public int getIntrinsicWidth() {
            // Measured with the shared paint at call time, so it follows typeface changes made
            // through setTypeface.
            return (int) textPaint.measureText(text);
        }
    }
}
