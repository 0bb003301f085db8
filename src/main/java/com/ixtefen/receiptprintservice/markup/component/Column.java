/*
 * Builds a vertical LinearLayout padded by the component's top and bottom values, with one child
 * view per child component, created recursively in insertion order.
 */
package com.ixtefen.receiptprintservice.markup.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class Column extends MarkUpComponent {
    @Override
    public View createView(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setPadding(0, getTop(), 0, getBottom());
        for (int i = 0; i < getChildCount(); i++) {
            view.addView(getChild(i).createView(context));
        }
        return view;
    }
}
