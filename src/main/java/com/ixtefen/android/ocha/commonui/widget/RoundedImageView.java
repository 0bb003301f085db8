/*
 * An image view that erases chosen corners outside a quarter-circle so they show as rounded. init
 * reads the radius and four per-corner flags from XML into cornerFlags, indexed by Corner
 * ordinals, and puts the view on a hardware layer. draw lets the superclass paint the image, then
 * fills a path built by buildCornerPath with a CLEAR paint, turning each flagged corner's wedge
 * transparent. Corners whose flag is false stay square, and with no flag set the path is empty and
 * nothing is erased.
 */
package com.ixtefen.android.ocha.commonui.widget;

import com.ochapos.vn.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;


public final class RoundedImageView extends AppCompatImageView {

    private Paint paint;
    private float cornerRadius;
    /**
     * All four corners start false; init overwrites each from its attribute, which also defaults
     * to false.
     */
    private Boolean[] cornerFlags = new Boolean[]{
            false,
            false,
            false,
            false,
    };
    private Paint cornerPaint;

    public RoundedImageView(Context context) {
        super(context);
        cornerRadius = -1f;
        init(context, null, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerRadius = -1f;
        init(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        cornerRadius = -1f;
        init(context, attrs, defStyle);
    }


    private void init(Context context, AttributeSet attrs, int defStyle) {
        // An offscreen layer lets the CLEAR mode in draw erase this view's own pixels to
        // transparency.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        // Pixel size of corner_radius, or -1 when the attribute is missing.
        cornerRadius = (float) typedArray.getDimensionPixelSize(R.styleable.RoundedImageView_corner_radius, -1);

        this.cornerFlags[Corner.TOP_LEFT.ordinal()] = typedArray.getBoolean(R.styleable.RoundedImageView_corner_radius_top_left, false);
        this.cornerFlags[Corner.TOP_RIGHT.ordinal()] = typedArray.getBoolean(R.styleable.RoundedImageView_corner_radius_top_right, false);
        this.cornerFlags[Corner.BOTTOM_RIGHT.ordinal()] = typedArray.getBoolean(R.styleable.RoundedImageView_corner_radius_bottom_right, false);
        this.cornerFlags[Corner.BOTTOM_LEFT.ordinal()] = typedArray.getBoolean(R.styleable.RoundedImageView_corner_radius_bottom_left, false);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        this.cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setWillNotDraw(false);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Path path = this.buildCornerPath((float) this.getWidth(), (float) this.getHeight(), ((float) this.cornerRadius));
        canvas.drawPath(path, paint);
    }

    private Path buildCornerPath(float width, float height, float radius) {
        Path path = new Path();
        if (this.cornerFlags[Corner.TOP_LEFT.ordinal()])
        {
            // Each corner is its own contour: a move to the corner point, then arcTo adds a line
            // to the arc's start and the quarter arc. For radius 10 at top left this runs (0,0) to
            // (0,10), then arcs to (10,0), bounding the wedge between the corner and the curve.
            path.moveTo(0.0F, 0.0F);
            path.arcTo(new RectF(0.0F, 0.0F, 2 * radius, 2 * radius), 180.0F, 90.0F);
        }

        if (this.cornerFlags[Corner.TOP_RIGHT.ordinal()])
        {
            path.moveTo(width, 0.0F);
            // Start angle 0 is the oval's right edge and the negative sweep runs counterclockwise,
            // so this arc goes from (width, r) to (width - r, 0).
            path.arcTo(new RectF(width - 2 * radius, 0.0F, width, 2 * radius), 0.0F, -90.0F);
        }

        if (this.cornerFlags[Corner.BOTTOM_RIGHT.ordinal()])
        {
            path.moveTo(width, height);
            path.arcTo(new RectF(width - 2 * radius, height - 2 * radius, width, height), 90.0F, -90.0F);
        }

        if (this.cornerFlags[Corner.BOTTOM_LEFT.ordinal()])
        {
            path.moveTo(0.0F, height);
            path.arcTo(new RectF(0.0F, height - 2 * radius, 2 * radius, height), 90.0F, 90.0F);
        }

        // Only the last contour is closed explicitly; filling closes the others implicitly.
        path.close();
        return path;
    }
}
