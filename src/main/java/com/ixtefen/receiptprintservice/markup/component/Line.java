/*
 * Renders a horizontal rule as a black TextView with no text, and refuses children because it is a
 * leaf.
 */
package com.ixtefen.receiptprintservice.markup.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.receiptprintservice.markup.exception.InvalidMarkUp;
import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;

public class Line extends MarkUpComponent {
    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        // setHeight takes pixels, so the rule is 2 pixels tall.
        view.setHeight(2);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void addChild(MarkUpComponent child) throws MarkUpException {
        throw new InvalidMarkUp("Line cannot have child");
    }
}
