/*
 * An abstract image view that cycles through either an ad list with validity periods or a list of
 * user image paths, loading each through Glide. Subclasses supply the fallback through
 * showDefaultImage. Callers set the lists and the source flag, then call showNextImage each time
 * the picture should advance. Each list keeps its own index, starting at -1 so the first advance
 * shows entry 0. Each successfully loaded drawable becomes the placeholder for the next load, so a
 * failed load keeps the last good image on screen.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;

import java.util.List;

public abstract class OcDualScreenImageView extends AppCompatImageView {
   public static final OcDualScreenImageView.Companion Companion = new OcDualScreenImageView.Companion();
   /**
    * Holds the caller's initial placeholder until the first successful load, and the last loaded
    * drawable after that; it serves as both the Glide placeholder and the error image.
    */
   private Drawable placeHolderDrawable;
   private List<OchaAdImageData> ochaImages;
   private List<String> userImages;
   /**
    * -1 means nothing has been shown yet or no valid image was found; the next advance then starts
    * again from entry 0.
    */
   private int currentOchaImageIndex = -1;
   private int currentUserImageIndex = -1;
   /**
    * Chooses which list is advanced and whether loadImage prefixes the base URL.
    */
   private boolean _isUseOchaImage = true;

   public OcDualScreenImageView(Context context) {
      super(context);
   }

   public OcDualScreenImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public OcDualScreenImageView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
   }

   public final Drawable getPlaceHolderDrawable() {
      return this.placeHolderDrawable;
   }

   public final void setPlaceHolderDrawable(Drawable value) {
      this.placeHolderDrawable = value;
   }

   public final int getCurrentOchaImageIndex() {
      return this.currentOchaImageIndex;
   }

   public final void setCurrentOchaImageIndex(int value) {
      this.currentOchaImageIndex = value;
   }

   public final int getCurrentUserImageIndex() {
      return this.currentUserImageIndex;
   }

   public final void setCurrentUserImageIndex(int value) {
      this.currentUserImageIndex = value;
   }

   public final void setOchaImageSourceList(List<OchaAdImageData> value) {
      this.ochaImages = value;
   }

   public final void setUserImageSourceList(List<String> value) {
      this.userImages = value;
   }

   public final void setIsUseOchaImage(boolean isOchaImages) {
      this._isUseOchaImage = isOchaImages;
   }

   /**
    * Switching sources does not reset the other list's index, so each list resumes where it
    * stopped.
    */
   public final void showNextImage() {
      if (this._isUseOchaImage) {
         AppLogger.INSTANCE.info("OcDualScreenImageView", "show next ocha image");
         this.showNextOchaImage();
      } else {
         AppLogger.INSTANCE.info("OcDualScreenImageView", "show next user image");
         this.showNextUserImage();
      }

   }

   /**
    * A null or empty list, or one with no image in its valid period, yields -1 and shows the
    * subclass default.
    */
   private final void showNextOchaImage() {
      this.currentOchaImageIndex = this.getNextOchaImageIndex();
      AppLogger.INSTANCE.info("OcDualScreenImageView", "showNextOchaImage, current index:" + this.currentOchaImageIndex);

      if (this.currentOchaImageIndex == -1) {
         this.showDefaultImage();
      } else {
         List<OchaAdImageData> images = this.ochaImages;
         if (images != null) {
            AppLogger.INSTANCE.info("OcDualScreenImageView", "ocha image size: " + images.size());
            OchaAdImageData image = images.get(this.getCurrentOchaImageIndex());
            this.loadImage(image == null ? null : image.getImageUrl());
         }
      }

   }

   private final void showNextUserImage() {
      this.currentUserImageIndex = this.getNextUserImageIndex();
      AppLogger.INSTANCE.info("OcDualScreenImageView", "showNextUserImage, current index:" + this.currentUserImageIndex);

      if (this.currentUserImageIndex == -1) {
         this.showDefaultImage();
      } else {
         List<String> images = this.userImages;
         if (images != null) {
            AppLogger.INSTANCE.info("OcDualScreenImageView", "user image size: " + images.size());
            this.loadImage(images.get(this.getCurrentUserImageIndex()));
         }
      }

   }

   /**
    * Steps forward cyclically, up to size + 1 tries, so the current image is retried after all the
    * others. Example with size 3 and current index 1: it tries 2 and 0; if only 0 is valid it
    * returns 0. If none is valid it tries 2, 0, 1, 2 and returns -1. The modulo keeps the index in
    * range even after a shorter list is set.
    */
   private final int getNextOchaImageIndex() {
      List<OchaAdImageData> images = this.ochaImages;
      int result = -1;
      if (images != null) {
         if (images.isEmpty()) {
            return -1;
         }

         int index = this.getCurrentOchaImageIndex();
         int attempts = 0;
         // walk forward cyclically until an image inside its valid period is found
         do {
            attempts++;
            index++;
            index %= images.size();
            if (this.isWithinValidPeriod(images.get(index).getValidFrom(), images.get(index).getValidTo())) {
               AppLogger.INSTANCE.info("OcDualScreenImageView", "current ocha Image is valid, show current image " + index);
               return index;
            }
         } while (attempts <= images.size());

         AppLogger.INSTANCE.info("OcDualScreenImageView", "all ocha Image is invalid, show default image");
      }

      return result;
   }

   /**
    * Plain cyclic step with no validity check. From -1 it gives 0; with size 3 and current index 2
    * it gives (2 + 1) % 3 = 0. A null or empty list gives -1.
    */
   private final int getNextUserImageIndex() {
      List<String> images = this.userImages;
      int result = -1;
      if (images != null) {
         if (images.isEmpty()) {
            return -1;
         }

         result = (getCurrentUserImageIndex() + 1) % images.size();
      }

      return result;
   }

   /**
    * Both bounds are inclusive and are compared directly with System.currentTimeMillis, so they
    * are read as epoch milliseconds.
    */
   private final boolean isWithinValidPeriod(long startTime, long endTime) {
      long currentTime = System.currentTimeMillis();
      return startTime <= currentTime && currentTime <= endTime;
   }

   /**
    * A SimpleTarget means Glide does not set the view itself; the callbacks below decide what is
    * displayed.
    */
   private final void loadImage(String url) {
      // user images are stored as relative paths
      String urlStr = !this._isUseOchaImage ? ImageUrlProvider.getBaseUrl() + url : url;
      Glide.with(this.getContext()).load(urlStr).placeholder(this.placeHolderDrawable).error(this.placeHolderDrawable).into((Target) new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
         @Override
         public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
               com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
            // A successful image becomes the new placeholder, so later loads show it while loading
            // and on error.
            Drawable drawable = resource == null ? null : resource.getCurrent();
            OcDualScreenImageView.this.setPlaceHolderDrawable(drawable);
            OcDualScreenImageView.this.setImageDrawable(OcDualScreenImageView.this.getPlaceHolderDrawable());
         }

         @Override
         public void onLoadFailed(Exception e, Drawable errorDrawable) {
            AppLogger.INSTANCE.error("OcDualScreenImageView", "glide load drawable failed", e == null ? null : e.getMessage());
            // A failure before any successful load falls back to the subclass default; otherwise
            // the last good image stays.
            if (OcDualScreenImageView.this.getPlaceHolderDrawable() == null) {
               OcDualScreenImageView.this.showDefaultImage();
            } else {
               OcDualScreenImageView.this.setImageDrawable(OcDualScreenImageView.this.getPlaceHolderDrawable());
            }

         }
      });
   }

   /**
    * Subclasses decide the fallback; this class ignores the returned value.
    */
   public abstract boolean showDefaultImage();

   public static final class Companion {
      private Companion() {
      }
   }
}
