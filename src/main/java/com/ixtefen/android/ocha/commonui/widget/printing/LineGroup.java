/*
 * Builds a horizontal row of Text children that share the group's width in proportion to their
 * weights. Children are limited to Text when added. createView first sums the weights, then gives
 * each child its fixed width before asking it for its own view.
 */
package com.ixtefen.android.ocha.commonui.widget.printing;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.receiptprintservice.markup.component.MarkUpComponent;
import com.ixtefen.receiptprintservice.markup.exception.InvalidMarkUp;
import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;

public class LineGroup extends MarkUpComponent {

    public LineGroup() {
    }

    public LineGroup(boolean isNarrowPrinting) {
        this();
        if (isNarrowPrinting) {
            this.width = 384;
        } else {
            this.width = 576;
        }
    }

    @Override
    public void addChild(MarkUpComponent childComponent) throws MarkUpException {
        if (!(childComponent instanceof Text)) {
            throw new InvalidMarkUp("LineGroup can only contain Text(s)");
        }
        super.addChild(childComponent);
    }

    @Override
    public View createView(Context context) {
        LinearLayout child = new LinearLayout(context);
        child.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        child.setBaselineAligned(false);
        child.setGravity(Gravity.TOP);

        // Top and bottom spacing are applied both as outer margins and as inner padding.
        params.setMargins(0, getTop(), 0, getBottom());
        child.setLayoutParams(params);
        child.setPadding(0, getTop(), 0, getBottom());

        int totalWeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            MarkUpComponent childComponent = getChild(i);
            if (childComponent instanceof Text) {
                // A weight below 1 still counts as 1 in the total, so the sum is at least the
                // child count. With no children the second loop never runs, so nothing is divided
                // by zero.
                totalWeight += Math.max(((Text) childComponent).getWeight(), 1);
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            MarkUpComponent component = getChild(i);
            if (component instanceof Text) {
                Text text = (Text) component;

                int weight = text.getWeight();
                // With width 576 and weights 2 and 1, the total is 3, giving 384 and 192. A
                // weight-0 child gets 0 here, but Text then uses its own width instead.
                int fixedWidth = this.width * weight / totalWeight;

                text.setFixedWidth(fixedWidth);
                View view = component.createView(context);
                child.addView((TextView) view);
            }
        }

        return child;
    }

}
