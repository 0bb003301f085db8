/*
 * Shows the image at filePath in a square crop view and returns the crop to the caller as an
 * activity result. setupViews attaches the action bar listener, sets up the crop widget and loads
 * the file. The transform listener fades the crop view in once loading finishes, or sets an error
 * result and closes on failure. The action button saves the crop as JPEG, and the save callback
 * sets either the success extras or an error result before finishing. An empty filePath closes the
 * screen without setting any result.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import com.ixtefen.android.ocha.commonui.widget.OcCropView;
import com.ixtefen.android.ocha.commonui.widget.OcGestureCropImageView;
import com.ixtefen.android.ocha.commonui.widget.OcOverlayView;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.TransformImageView;

import java.io.File;

public class ImageCropActivity
  extends BaseOchaActivity
{
  OcActionBar actionBar;
  OcCropView cropView;
  private OcGestureCropImageView cropImageView;
  private OcOverlayView overlayView;
  /**
   * Registered on the crop image view in setupViews. Only the load outcome is acted on; rotate and
   * scale events do nothing.
   */
  private TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener()
  {
    @Override
    public void onLoadComplete()
    {
      // A ViewPropertyAnimator starts by itself, so no start() call is needed. The fade runs for
      // 300 ms from the current alpha to fully opaque.
      ImageCropActivity.this.cropView.animate().alpha(1.0F).setDuration(300L).setInterpolator(new AccelerateInterpolator());
    }
    
    @Override
    public void onLoadFailure(Exception exception)
    {
      ImageCropActivity.this.setCropError(exception);
      ImageCropActivity.this.finish();
    }
    
    @Override
    public void onRotate(float angle) {}
    
    @Override
    public void onScale(float scale) {}
  };
  String filePath;
  
  void setupViews()
  {
    this.actionBar.setActionListener(new OcActionBar.ActionListener()
    {
      @Override
      public void onActionClick()
      {
        ImageCropActivity.this.saveCroppedImage();
      }
      
      @Override
      public void onBackClick()
      {
        ImageCropActivity.this.finish();
      }
    });
    // The action listener is attached before this check. With no path the screen finishes with no
    // result set, and cropImageView stays null.
    if (TextUtils.isEmpty(this.filePath))
    {
      finish();
      return;
    }
    this.cropImageView = this.cropView.getCropImageView();
    this.overlayView = this.cropView.getOverlayView();
    this.cropImageView.setTransformImageListener(this.transformListener);
    // These settings fix a square crop: the freestyle frame is off, rotation is off, pinch zoom is
    // on and the aspect ratio is 1.0. Both the loaded bitmap and the saved result are capped at
    // 960 pixels per side.
    this.overlayView.setFreestyleCropEnabled(false);
    this.cropImageView.setRotateEnabled(false);
    this.cropImageView.setScaleEnabled(true);
    this.cropImageView.setTargetAspectRatio(1.0F);
    this.cropImageView.setMaxBitmapSize(960);
    this.cropImageView.setMaxResultImageSizeX(960);
    this.cropImageView.setMaxResultImageSizeY(960);
    loadSourceImage(Uri.fromFile(new File(this.filePath)));
  }
  
  @Override
  protected void onStop()
  {
    super.onStop();
    // The null check is needed because setupViews returns before assigning cropImageView when the
    // path is empty.
    if (this.cropImageView != null) {
      this.cropImageView.cancelAllAnimations();
    }
  }
  
  private void saveCroppedImage()
  {
    // Writes a JPEG at quality 80 to the output Uri chosen in loadSourceImage. Each of the two
    // callbacks sets a result and then closes the screen.
    this.cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 80, new BitmapCropCallback()
    {
      @Override
      public void onBitmapCropped(Uri resultUri, int imageWidth, int imageHeight)
      {
        ImageCropActivity.this.setCropResult(resultUri, ImageCropActivity.this.cropImageView.getTargetAspectRatio(), imageWidth, imageHeight);
        ImageCropActivity.this.finish();
      }
      
      @Override
      public void onCropFailure(Throwable throwable)
      {
        ImageCropActivity.this.setCropError(throwable);
        ImageCropActivity.this.finish();
      }
    });
  }
  
  private void loadSourceImage(Uri sourceUri)
  {
    // The output file goes in the app's private files directory, named with the current time in
    // milliseconds plus .jpg. Two crops started in the same millisecond would share a name.
    Uri outputUri = Uri.fromFile(new File(getFilesDir(), System.currentTimeMillis() + ".jpg"));
    try
    {
      this.cropImageView.setImageUri(sourceUri, outputUri);
      return;
    }
    catch (Exception exception)
    {
      setCropError(exception);
      finish();
    }
  }
  
  protected void setCropResult(Uri resultUri, float aspectRatio, int imageWidth, int imageHeight)
  {
    // The extras use uCrop's key names so callers can read them the way
    // they read uCrop results.
    setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", resultUri).putExtra("com.yalantis.ucrop.CropAspectRatio", aspectRatio).putExtra("com.yalantis.ucrop.ImageWidth", imageWidth).putExtra("com.yalantis.ucrop.ImageHeight", imageHeight));
  }
  
  protected void setCropError(Throwable throwable)
  {
    // The error result uses code 96 and stores the throwable as a Serializable extra.
    setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
  }
}
