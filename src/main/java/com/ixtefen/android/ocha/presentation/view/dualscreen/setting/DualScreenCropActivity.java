/*
 * Runs a crop screen for one local image file and returns the cropped result to the caller through
 * the activity result. setupImageSize picks the output size and aspect ratio from imageFormat,
 * then setupCropView sizes the crop area to that ratio, configures the crop widgets and loads the
 * file. The action button crops and saves the image as a JPEG. Success is reported with RESULT_OK
 * and UCrop's extra keys; any load or crop failure is reported with result code 96 and the
 * activity finishes.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ixtefen.android.ocha.commonui.widget.OcCropView;
import com.ixtefen.android.ocha.commonui.widget.OcGestureCropImageView;
import com.ixtefen.android.ocha.commonui.widget.OcOverlayView;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.TransformImageView;

import java.io.File;

public class DualScreenCropActivity extends BaseOchaActivity {

    private static final String TAG;
    ConstraintLayout rootLayout;
    OcActionBar actionBar;
    OcCropView cropView;

    /**
     * Selects the output size in setupImageSize: 1 is the standby image and 2 is the bill page
     * image, going by the log messages.
     */
    int imageFormat;

    /**
     * Source file path. If it is empty, setupCropView finishes the activity without loading
     * anything.
     */
    String imagePath;
    private OcGestureCropImageView cropImageView;
    private OcOverlayView overlayView;
    /**
     * maxWidth, maxHeight and aspectRatio are filled in only by setupImageSize, so setupCropView
     * calls it before it reads them.
     */
    private int maxWidth;
    private int maxHeight;
    private float aspectRatio;

    static {
        TAG = DualScreenCropActivity.class.getSimpleName();
    }

    /**
     * The back button finishes with no result set, while the action button crops first.
     * cropImageView is only assigned on the non-empty path branch, so finishPage relies on the
     * image having been set up.
     */
    void setupCropView() {
        setupImageSize();
        actionBar.setActionListener(new OcActionBar.ActionListener() {

            @Override
            public void onActionClick() {
                finishPage();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        if (TextUtils.isEmpty(imagePath)) {
            finish();
        } else {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            // Sets the ratio string "1024:600" for format 1, so the crop view's on-screen box has
            // the same shape as the output.
            constraintSet.setDimensionRatio(R.id.oc_crop_view, maxWidth + ":" + maxHeight);
            constraintSet.applyTo(rootLayout);
            cropImageView = cropView.getCropImageView();
            overlayView = cropView.getOverlayView();
            cropImageView.setTransformImageListener(transformListener);
            overlayView.setFreestyleCropEnabled(false);
            cropImageView.setRotateEnabled(true);
            cropImageView.setScaleEnabled(true);
            cropImageView.setTargetAspectRatio(aspectRatio);
            // Sets the bitmap size cap to the longer side, for example max(1024, 600) = 1024 for
            // format 1.
            cropImageView.setMaxBitmapSize(Math.max(maxWidth, maxHeight));
            cropImageView.setMaxResultImageSizeX(maxWidth);
            cropImageView.setMaxResultImageSizeY(maxHeight);
            loadImage(Uri.fromFile(new File(imagePath)));
        }
    }

    /**
     * Height is always 600. Format 1 gives 1024/600 ≈ 1.707, a wide image. Format 2 gives 512/600
     * ≈ 0.853, slightly taller than wide. Any other format only logs a message, so maxWidth and
     * aspectRatio keep their current values, which are 0 if nothing set them earlier.
     */
    private void setupImageSize() {
        maxHeight = 600;
        switch (imageFormat) {
            case 1:
                maxWidth = 1024;
                aspectRatio = (float) maxWidth / (float) maxHeight;
                AppLogger.INSTANCE.debug(TAG, "the ratio in stand by is " + aspectRatio);
                break;
            case 2:
                maxWidth = 512;
                aspectRatio = (float) maxWidth / (float) maxHeight;
                AppLogger.INSTANCE.debug(TAG, "the ratio in bill page is " + aspectRatio);
                break;
            default:
                AppLogger.INSTANCE.debug(TAG, "no relative image format.");
        }
    }

    private final TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {

        @Override
        public void onLoadComplete() {
            // Fades the crop view to full opacity over 300 ms once the bitmap has loaded.
            cropView.animate().alpha(1.0F).setDuration(300L).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(Exception e) {
            // The error result is stored before finish() so the caller receives code 96 with the
            // exception.
            setCropError(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers the case where setupCropView finished early because of an empty
        // path and never assigned cropImageView.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    private void finishPage() {
        // Writes a JPEG at quality 80 to the output URI chosen in loadImage. Both callbacks set a
        // result and then finish, so the caller always gets either RESULT_OK or 96 after a crop
        // attempt.
        cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG,
                80, new BitmapCropCallback() {
                    @Override
                    public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight) {
                        AppLogger.INSTANCE.debug(TAG, "image width is " + imageWidth + ", image height is " + imageHeight);
                        setCropResult(resultUri, cropImageView.getTargetAspectRatio(), imageWidth, imageHeight);
                        finish();
                    }

                    @Override
                    public void onCropFailure(Throwable t) {
                        setCropError(t);
                        finish();
                    }
                });
    }

    private void loadImage(final Uri inputUri) {
        // Each load gets a new output file in the app's private files directory, named after the
        // current time in milliseconds with ".jpg" added.
        Uri outputUri = Uri.fromFile(new File(getFilesDir(), System.currentTimeMillis() + ".jpg"));
        try {
            cropImageView.setImageUri(inputUri, outputUri);
        } catch (Exception e) {
            setCropError(e);
            finish();
        }
    }

    protected void setCropResult(Uri uri, float aspectRatio, int imageWidth, int imageHeight) {
        // These are the extra keys that UCrop's helpers read, so the caller can get the cropped
        // file back with UCrop.getOutput.
        setResult(RESULT_OK, new Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", aspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight));
    }

    protected void setCropError(Throwable throwable) {
        // Result code 96 marks an error. The throwable travels under UCrop's error key.
        setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
    }

}
