/*
 * Base node of the markup tree: each node keeps an ordered child list, top and bottom padding and
 * a pixel width, and subclasses turn the node into an Android view through createView.
 */
package com.ixtefen.receiptprintservice.markup.component;

import android.content.Context;
import android.view.View;

import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;

import java.util.ArrayList;
import java.util.List;

public abstract class MarkUpComponent {
    private List<MarkUpComponent> children = new ArrayList<>();
    private int top;
    private int bottom;
    /**
     * 400 by default; setNarrow(false) switches it to 590, the same widths MarkUpRenderer renders
     * at.
     */
    protected int width = 400;

    public abstract View createView(Context context);

    public MarkUpComponent getChild(int idx) {
        return children.get(idx);
    }

    public int getChildCount() {
        return children.size();
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * No check is made here, so duplicates are kept and insertion order is render order; leaf
     * subclasses override this to throw.
     */
    public void addChild(MarkUpComponent child) throws MarkUpException {
        children.add(child);
    }

    public void setNarrow(boolean isNarrow) {
        if (isNarrow) {
            useNarrowWidth();
        } else {
            useWideWidth();
        }
    }

    void useNarrowWidth() {
        width = 400;
    }

    void useWideWidth() {
        width = 590;
    }
}
