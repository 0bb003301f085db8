/*
 * Describes one piece of receipt text and turns it into a TextView with black text, a pixel-based
 * size, a typeface chosen by font style and gravity chosen by alignment. Its width comes from
 * either the fixed width LineGroup assigns to weighted texts or its own width. Texts are leaves:
 * adding a child always throws.
 */
package com.ixtefen.android.ocha.commonui.widget.printing;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.receiptprintservice.markup.component.MarkUpComponent;
import com.ixtefen.receiptprintservice.markup.exception.InvalidMarkUp;
import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;

public class Text extends MarkUpComponent {
    /**
     * Shared by all instances and used for any font style other than 1.
     */
    private static final Typeface LIGHT_TYPEFACE = Typeface.create("sans-serif-light", Typeface.NORMAL);
    private String text;
    private TextAlignment alignment;
    private int fontStyle;
    private int textSize;
    /**
     * A weight above 0 makes createView use fixedWidth; LineGroup counts weights below 1 as 1 when
     * sharing out its width.
     */
    private int weight;
    private Typeface typeface;
    /**
     * Set by LineGroup before createView; it stays 0 for a text never placed in a LineGroup.
     */
    private int fixedWidth;

    private boolean underline;

    /**
     * Defaults are empty text, left alignment, style 0, size 26 px, weight 0 and the light
     * typeface.
     */
    public Text() {
        this.text = "";
        alignment = TextAlignment.LEFT;
        fontStyle = 0;
        textSize = 26;
        weight = 0;
        typeface = LIGHT_TYPEFACE;
        underline = false;
    }

    public Text(boolean isNarrowPrinting) {
        this();
        if (isNarrowPrinting) {
            this.width = 384;
        }else{
            this.width = 576;
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void addChild(MarkUpComponent childComponent) throws MarkUpException {
        throw new InvalidMarkUp("Text cannot have child");
    }

    @Override
    public View createView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(getText());

        // A text of weight 2 in a 576-wide group with total weight 3 gets width 384 here; an
        // unweighted text uses its own width.
        int width = getWeight() > 0 ? fixedWidth : this.width;
        textView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(0, getTop(), 0, getBottom());
        textView.setTextColor(Color.BLACK);
        // The size is applied as raw pixels, not scaled by density or font-size settings.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        if (this.underline){
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            textView.setPaintFlags(textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        }

        if (getFontStyle() == 1) {
            textView.setTypeface(Typeface.SANS_SERIF);
        }else{
            textView.setTypeface(LIGHT_TYPEFACE);
        }

        // Alignment must not be null, since equals is called on it. Any value other than LEFT or
        // RIGHT centres the text.
        if(getAlignment().equals(TextAlignment.LEFT)) {
            textView.setGravity(Gravity.START);
        }else if(getAlignment().equals(TextAlignment.RIGHT)){
            textView.setGravity(Gravity.END);
        }else{
            textView.setGravity(Gravity.CENTER);
        }

        return textView;
    }

    public enum TextAlignment {
        LEFT, RIGHT, CENTER
    }

}
