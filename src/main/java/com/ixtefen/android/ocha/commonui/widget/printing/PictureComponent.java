/*
 * Shows a bitmap as a greyscale image inside a full-width frame. The image width comes from either
 * the bitmap's own width or a percentage of the component width, and is never wider than the
 * component. The bitmap and gravity must be set through their setters before createView. The
 * component accepts no children.
 */
package com.ixtefen.android.ocha.commonui.widget.printing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixtefen.receiptprintservice.markup.component.MarkUpComponent;
import com.ixtefen.receiptprintservice.markup.exception.MarkUpException;

/**
 * Picture Component
 */

public class PictureComponent extends MarkUpComponent {

    private Bitmap bitmap;
    private int gravity;
    /**
     * A negative value means the bitmap's own pixel width is used.
     */
    private int widthPercent = -1;

    public PictureComponent() {

    }

    public PictureComponent(boolean isNarrowPrinting) {
        this();
        if (isNarrowPrinting) {
            this.width = 384;
        } else {
            this.width = 576;
        }
    }

    @Override
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, getTop(), 0, getBottom());
        layout.setLayoutParams(params);
        ImageView imageView = new ImageView(context);
        // createView needs a non-null bitmap with nonzero width, because that width is read and
        // used as a divisor.
        int imageWidth = widthPercent < 0 ?  (bitmap.getWidth()) : (this.width * widthPercent / 100);
        if (imageWidth > this.width) {
            imageWidth = this.width;
        }
        // Height keeps the bitmap's aspect ratio: with width 576 and an 800x400 bitmap, the width
        // is clamped to 576 and the height becomes 288.
        int height = (imageWidth * bitmap.getHeight()) / bitmap.getWidth();

        ColorMatrix colorMatrix = new ColorMatrix();
        // Zero saturation turns the image grey before it is shown.
        colorMatrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, height);
        // Gravity places the image within the wider frame, for example centring it.
        imageParams.gravity = gravity;
        imageView.setLayoutParams(imageParams);
        layout.addView(imageView);

        return layout;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void addChild(MarkUpComponent childComponent) throws MarkUpException {
        throw new MarkUpException("Picture must not have children");
    }
}
