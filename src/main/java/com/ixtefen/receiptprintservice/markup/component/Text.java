/*
 * Renders one run of text as a black TextView whose width, padding, size, strike-through, typeface
 * and alignment come from its fields; a Text cannot hold children.
 */
package com.ixtefen.receiptprintservice.markup.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.receiptprintservice.markup.exception.InvalidMarkUp;
import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;

public class Text extends MarkUpComponent {
    private String text;
    private TextAlignment alignment;
    private int fontFamily;
    private int textSize;
    private int weight;
    private int width2;
    private boolean strikeThrough;
    /**
     * Created once when the class loads and shared by every Text whose font family is not 1.
     */
    private static final Typeface lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);

    public String getText() {
        return text;
    }

    public TextAlignment getAlignment() {
        return alignment;
    }

    public int getFontFamily() {
        return fontFamily;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public void addChild(MarkUpComponent child) throws MarkUpException {
        throw new InvalidMarkUp("Text cannot have child");
    }

    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setText(getText());

        // The width is width2 when weight is positive, otherwise the inherited 400 or 590; the
        // height wraps the text.
        view.setLayoutParams(new LinearLayout.LayoutParams(getWeight() > 0 ? width2 : width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(0, getTop(), 0, getBottom());
        view.setTextColor(Color.BLACK);
        // The size is read as raw pixels, not scaled by display density.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());

        // The strike-through bit is set or cleared while every other existing paint flag is kept.
        if (strikeThrough)
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else
            view.setPaintFlags(view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // Font family 1 selects plain sans-serif; any other value, including the default 0,
        // selects the light typeface.
        if (getFontFamily() == 1)
            view.setTypeface(Typeface.SANS_SERIF);
        else
            view.setTypeface(lightTypeface);

        // alignment has no default, so it must be set before rendering; CENTER and any value other
        // than LEFT or RIGHT center the text.
        if (getAlignment().equals(Text.TextAlignment.LEFT))
            view.setGravity(Gravity.START);
        else if (getAlignment().equals(Text.TextAlignment.RIGHT))
            view.setGravity(Gravity.END);
        else
            view.setGravity(Gravity.CENTER);


        return view;
    }

    public enum TextAlignment {
        LEFT, RIGHT, CENTER
    }
}
