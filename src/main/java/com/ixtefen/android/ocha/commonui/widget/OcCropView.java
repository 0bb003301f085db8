package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * The crop area of the crop screens: the image that is moved and scaled, with the crop frame laid
 * over it. Like uCrop's UCropView, the frame follows the image's aspect ratio and the image keeps
 * within the frame; the uCrop attributes of the view style both.
 */
public class OcCropView extends FrameLayout {

    private final OcGestureCropImageView cropImageView;
    private final OcOverlayView overlayView;

    public OcCropView(Context context) {
        this(context, null);
    }

    public OcCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cropImageView = new OcGestureCropImageView(context);
        overlayView = new OcOverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray attributes = context.obtainStyledAttributes(attrs, com.yalantis.ucrop.R.styleable.ucrop_UCropView);
        overlayView.applyStyledAttributes(attributes);
        cropImageView.applyStyledAttributes(attributes);
        attributes.recycle();

        cropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                overlayView.setTargetAspectRatio(cropRatio);
            }
        });
        overlayView.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                cropImageView.setCropRect(cropRect);
            }
        });
    }

    public OcGestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OcOverlayView getOverlayView() {
        return overlayView;
    }
}
