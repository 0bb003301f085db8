package com.ixtefen.receiptprintservice.markup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.receiptprintservice.markup.component.Column;

/**
 * Keeps the first Context it is given; later calls ignore their argument.
 */
public class MarkUpRenderer {
    private static volatile MarkUpRenderer instance;
    private Context context;

    private MarkUpRenderer(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking; volatile on instance makes the published object fully visible.
     */
    public static MarkUpRenderer getInstance(Context context) {
        if (instance == null) {
            synchronized (MarkUpRenderer.class) {
                if (instance == null) {
                    instance = new MarkUpRenderer(context);
                }
            }
        }
        return instance;
    }

    public Bitmap renderWide(Column column) {
        return renderToBitmap(column, 590);
    }

    public Bitmap renderNarrow(Column column) {
        return renderToBitmap(column, 400);
    }

    /**
     * The view is cast to LinearLayout, so the column must produce one. Measure is passed an exact
     * width spec and an unspecified height spec; the layout call then fixes the width, so the bitmap is
     * width pixels wide and as tall as measured content.
     */
    public Bitmap renderToBitmap(Column column, int width) {
        View view = column.createView(context);
        View v = (LinearLayout) view;
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, width, v.getMeasuredHeight());

        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bmp);
        v.draw(canvas);

        return bmp;
    }
}
