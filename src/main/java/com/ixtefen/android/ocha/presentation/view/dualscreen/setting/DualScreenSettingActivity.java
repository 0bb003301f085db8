/*
 * Manages the list of image paths shown as dual-screen ads, either standby (format 1) or bill page
 * (format 2), for the format passed in IMAGE_FORMAT. The presenter loads the saved list into
 * imagePaths, and refreshData copies it to originalImagePaths as the baseline for detecting
 * unsaved changes. Adding an image goes gallery (request 2), then the crop screen (request 1),
 * then a presenter upload, and ends in onImageUploaded, which appends the uploaded path. The edit
 * and add-only flags control the left and right action buttons. Saving hands imagePaths back to
 * the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.SaveImageView;
import com.ixtefen.android.ocha.presentation.view.item.PhotoGalleryActivity;
import com.ixtefen.android.ocha.presentation.view.item.PhotoGalleryActivity_;
import com.ochapos.vn.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class DualScreenSettingActivity extends BaseOchaActivity implements DualScreenView {

    public static final Companion Companion = new Companion(null);
    /**
     * Created in setupViews. getBasePresenter throws if it is read before that.
     */
    private DualScreenPresenter presenter;
    /**
     * Snapshot taken by refreshData. updateSaveButton compares it with imagePaths to decide
     * whether anything is unsaved.
     */
    private List<String> originalImagePaths = (List) new ArrayList();
    private List<String> imagePaths = (List) new ArrayList();
    /**
     * Holds the photo chosen in the gallery until the crop result arrives, so that onImageCropped
     * can rename it and upload it.
     */
    private PhotoGalleryActivity.Photo currentImage;
    /**
     * Result of the last canAddMoreImages check (fewer than 15 images). onImageCropped and
     * onImageUploaded both test it before adding anything.
     */
    private boolean canAddMore;
    public Map<Integer, View> viewCache = (Map) new LinkedHashMap();
    /**
     * True while the list is empty and the left action button is hidden.
     */
    private boolean isOnlyAddMode;
    private boolean hasUnsavedChanges;
    /**
     * True while the saved-image view is in edit status and the right button reads "done".
     */
    private boolean isEditMode;
    private int imageFormat;

    /**
     * Throws if setupViews has not created the presenter yet.
     */
    @Override
    protected BasePresenter<?> getBasePresenter() {
        DualScreenPresenter dualScreenPresenter =
                presenter;
        if (dualScreenPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_presenter");
            dualScreenPresenter = null;
        }
        return (BasePresenter) dualScreenPresenter;
    }

    /**
     * The presenter must exist before it is injected and asked to load images. imageFormat is read
     * first because the presenter and SaveImageView both use it. A format other than 1 or 2 leaves
     * the title unchanged.
     */
    public void setupViews() {
        presenter = new DualScreenPresenter((DualScreenView) this);
        getActivityComponent().inject((DualScreenPresenter) getBasePresenter());
        imageFormat = getIntent().getIntExtra("IMAGE_FORMAT", 1);
        ((SaveImageView) findCachedView(R.id.ds_view_saved_image)).setImageFormat(imageFormat);
        int i = this.imageFormat;
        if (i != 1) {
            if (i == 2) {
                ((OcTextView) findCachedView(R.id.oc_text_action_title)).setText(R.string.ds_setting_billpage_ad);
            }
        } else {
            ((OcTextView) findCachedView(R.id.oc_text_action_title)).setText(R.string.ds_setting_standby_ad);
        }
        DualScreenPresenter dualScreenPresenter =
                presenter;
        if (dualScreenPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_presenter");
            dualScreenPresenter = null;
        }
        dualScreenPresenter.loadImages();
        ((SaveImageView) findCachedView(R.id.ds_view_saved_image)).setSaveImageClickListener(() -> openGallery());
    }

    /**
     * Copying imagePaths into the snapshot first means updateSaveButton sees equal lists, so the
     * save button turns grey. An empty list switches to add-only mode, and any other list switches
     * to the mode with the left button shown.
     */
    private void refreshData() {
        originalImagePaths.clear();
        originalImagePaths.addAll((Collection)imagePaths);
        updateSaveButton();
        if (isEditMode) {
            ((SaveImageView) findCachedView(R.id.ds_view_saved_image)).setEditStatus(false);
        }
        List<String> imagesList = imagePaths;
        if (imagesList.size() == 0) {
            enterEditMode();
        } else {
            showEditMode();
        }
        ((SaveImageView) findCachedView(R.id.ds_view_saved_image)).setData(imagePaths);
    }

    /**
     * Compares the two lists with equals, so the same paths in a different order still count as a
     * change. Green means there is something to save; grey means there is nothing.
     */
    private final void updateSaveButton() {
        if (!Intrinsics.areEqual(originalImagePaths, imagePaths)) {
            hasUnsavedChanges = true;
            ((OcTextView) findCachedView(R.id.oc_btn_action_right)).setTextColor(ContextCompat.getColor(this, R.color.oc_new_green));
        } else {
            hasUnsavedChanges = false;
            ((OcTextView) findCachedView(R.id.oc_btn_action_right)).setTextColor(ContextCompat.getColor(this, R.color.oc_grey));
        }
    }

    /**
     * When the storage permission is missing, this only requests it and does not open the gallery
     * in the same call.
     */
    private final void openGallery() {
        if (!PermissionUtils.isGranted(this, PermissionUtils.Permissions.READ_STORAGE)) {
            PermissionUtils.requestPermission(this, PermissionUtils.Permissions.READ_STORAGE);
        } else {
            PhotoGalleryActivity_.intentBuilder(this)
                    .extra("IMAGE_FORMAT", imageFormat)
                    .startForResult(2);
        }
    }

    public void onImageSelected(int resultCode, String imageName, String imagePath) {
        if (resultCode == RESULT_OK) {
            // The photo's index is the current list size. For example, with 3 images the new photo
            // gets index 3.
            PhotoGalleryActivity.Photo image = new PhotoGalleryActivity.Photo(imagePaths.size(), imageName, imagePath);
            AppLogger.INSTANCE.info("DualScreenActivity", Intrinsics.stringPlus("image is ", image));
            cropImage(image);
        }
    }

    /**
     * currentImage is set even when the path is empty, in which case the crop screen is not
     * started and only an error is logged.
     */
    private final void cropImage(PhotoGalleryActivity.Photo image) {
        currentImage = image;
        String path = image.getPath();
        if (path.length() > 0) {
            DualScreenCropImageActivity_.newIntentBuilder(this)
                    .imagePath(image.getPath())
                    .imageFormat(imageFormat)
                    .startForResult(1);
        } else {
            AppLogger.INSTANCE.error("DualScreenActivity", "image path is empty from ChoosePhoto to CropPhoto!!");
        }
    }

    public void onImageCropped(int resultCode, Intent data) {
        AppLogger.INSTANCE.debug("DualScreenActivity", "onImageCropped()-> resultCode: " + resultCode + " + data: " + data);
        // Any code other than RESULT_OK, including the crop screen's error code 96, is
        // ignored without a message.
        if (resultCode == RESULT_OK) {
            Uri resultUri = data == null ? null : UCrop.getOutput(data);
            if (resultUri != null) {
                // Converts the crop output URI into an absolute file path, which replaces the
                // photo's original path.
                String imagePath = new File(resultUri.getPath()).getAbsolutePath();
                Object image = currentImage;
                if (image == null) {
                    AppLogger.INSTANCE.error("DualScreenActivity", "image is null when image change from crop activity");
                    // If no photo was selected, a placeholder photo takes its place so the rename
                    // and upload steps still have an object to work on.
                    image = new PhotoGalleryActivity.Photo(0, "placeholder-error", "placeholder-path");
                    currentImage = (PhotoGalleryActivity.Photo) image;
                }
                PhotoGalleryActivity.Photo photo = currentImage;

                if (photo != null) {
                    photo.setPath(imagePath);
                }
                PhotoGalleryActivity.Photo photo2 = currentImage;
                String imageName = photo2 == null ? null : photo2.getName();
                AppLogger.INSTANCE.debug("DualScreenActivity", Intrinsics.stringPlus("onImageCropped()-> image before verification: ", currentImage));
                // An empty or missing name becomes the list size plus ".jpg". For example, with 4
                // images the name becomes "4.jpg".
                if (imageName == null || imageName.length() == 0) {
                    Object unnamedImage = currentImage;
                    if (unnamedImage != null) {
                        ((PhotoGalleryActivity.Photo) unnamedImage).setName(imagePaths.size() + ".jpg");
                    }
                } else {
                    // Replaces the extension of the name, if any, with ".jpg". For example,
                    // "cake.png" becomes "cake.jpg" and "cake" becomes "cake.jpg".
                    if (!StringsKt.endsWith(imageName, ".jpg", false)) {
                        // The match is case-sensitive, so "CAKE.JPG" does not end in ".jpg" and
                        // becomes "CAKE.jpg".
                        int dotIndex = imageName.lastIndexOf('.');
                        String fileName = dotIndex >= 0 ? imageName.substring(0, dotIndex) : imageName;
                        PhotoGalleryActivity.Photo photo3 = currentImage;
                        if (photo3 != null) {
                            photo3.setName(fileName + ".jpg");
                        }
                    }
                }
                AppLogger.INSTANCE.debug("DualScreenActivity", Intrinsics.stringPlus("onImageCropped()-> image after verification: ", currentImage));
                // Uploads only while fewer than 15 images are listed. Otherwise the cropped file
                // is not uploaded and nothing is shown to the user.
                canAddMore = canAddMoreImages();
                AppLogger.INSTANCE.debug("DualScreenActivity", Intrinsics.stringPlus("response REQUEST_CROP is ", Boolean.valueOf(canAddMore)));
                if (canAddMore && currentImage != null) {
                    DualScreenPresenter dualScreenPresenter =
                            presenter;
                    DualScreenPresenter dualScreenPresenter2 = null;
                    if (dualScreenPresenter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("_presenter");
                    } else {
                        dualScreenPresenter2 = dualScreenPresenter;
                    }
                    PhotoGalleryActivity.Photo photo4 = currentImage;
                    dualScreenPresenter2.uploadImage(photo4);
                }
            }
        }
    }

    /**
     * Hides the left button. If the view was in edit status, it restores the right button's text
     * to "save" and leaves edit status; otherwise it rechecks the 15-image limit. Either way it
     * ends in add-only mode.
     */
    private final void enterEditMode() {
        ((OcTextView) findCachedView(R.id.oc_btn_action_left)).setVisibility(View.GONE);

        if (isEditMode) {
            ((OcTextView) findCachedView(R.id.oc_btn_action_right)).setText(R.string.oc_button_save);
            isEditMode = false;
        } else {
            canAddMore = canAddMoreImages();
        }
        isOnlyAddMode = true;
    }

    /**
     * Shows the left button, clears add-only mode, leaves edit status with the right button back
     * to "save", and rechecks the limit.
     */
    private final void showEditMode() {
        ((OcTextView) findCachedView(R.id.oc_btn_action_left)).setVisibility(View.VISIBLE);
        if (isOnlyAddMode) {
            isOnlyAddMode = false;
        }
        if (isEditMode) {
            ((OcTextView) findCachedView(R.id.oc_btn_action_right)).setText(R.string.oc_button_save);
            isEditMode = false;
        }

        canAddMore = canAddMoreImages();
    }

    /**
     * Enters edit status. The left button is hidden and the right button shows "done" in red until
     * onRightActionClick leaves edit status again.
     */
    private final void showAddOnlyMode() {
        if (isOnlyAddMode) {
            AppLogger.INSTANCE.error("DualScreenActivity", "the status from onlyAdd status to Edit status!!! The onlyAdd status should not have the Edit button ");
            isOnlyAddMode = false;
        }

        ((OcTextView) findCachedView(R.id.oc_btn_action_left)).setVisibility(View.GONE);
        ((OcTextView) findCachedView(R.id.oc_btn_action_right)).setText(R.string.oc_button_done);
        ((OcTextView) findCachedView(R.id.oc_btn_action_right)).setTextColor(ContextCompat.getColor(this, R.color.oc_common_text_red));
        isEditMode = true;
    }

    public void startEdit() {
        showAddOnlyMode();
        ((SaveImageView) findCachedView(R.id.ds_view_saved_image)).setEditStatus(true);
    }

    /**
     * Takes the list back from the saved-image view first, because deletions made in edit status
     * only exist there. In edit status the button means "done": it leaves edit status and picks
     * add-only mode if the list is now empty. Otherwise the button means "save".
     */
    public void onRightActionClick() {
        List<String> savedList = ((SaveImageView) findCachedView(R.id.ds_view_saved_image)).getData();
        imagePaths = savedList;
        updateSaveButton();
        if (isEditMode) {
            List<String> imagesList = imagePaths;
            if (imagesList.size() == 0) {
                enterEditMode();
            } else {
                showEditMode();
            }
            ((SaveImageView)findCachedView(R.id.ds_view_saved_image)).setEditStatus(false);
        } else {
            saveChanges();
        }
    }

    private final void saveChanges() {
        // Does nothing when the list matches the snapshot. originalImagePaths is not updated here.
        if (hasUnsavedChanges) {
            DualScreenPresenter dualScreenPresenter =
                    presenter;
            if (dualScreenPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("_presenter");
                dualScreenPresenter = null;
            }
            dualScreenPresenter.saveImages(imagePaths);
        }
    }

    public void finishPage() {
        // Recomputes the flag before deciding, so the discard prompt only appears when the list
        // really differs from the snapshot.
        updateSaveButton();
        if (hasUnsavedChanges) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    /**
     * Save runs saveChanges, Discard finishes without saving, and Cancel only closes the dialog.
     */
    private final void showDiscardDialog() {
        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this)
                .content(R.string.oc_label_discard_unsave_changes_msg)
                .positiveText(R.string.oc_button_save)
                .negativeText(R.string.oc_button_cancel)
                .neutralText(R.string.oc_button_discard)
                .positiveColor(getResources().getColor(R.color.oc_green_button_normal))
                .negativeColor(getResources().getColor(R.color.oc_green_button_normal))
                .neutralColor(getResources().getColor(R.color.oc_btn_red_normal))
                .onPositive((dialog, which) -> saveChanges())
                .onNeutral((dialog, which) -> finish())
                .onNegative((dialog, which) -> dialog.dismiss()).build());
    }

    @Override
    public void onImageUploaded(String imagePath) {
        // Rechecks the limit at upload time, so an upload that completes after the list reached 15
        // is dropped. The first image added while in add-only mode switches the screen to the mode
        // with the left button shown.
        if (canAddMore) {
            imagePaths.add(imagePath);
            updateSaveButton();
            AppLogger.INSTANCE.debug("DualScreenActivity", Intrinsics.stringPlus("showLoadedData() from uploadImage-> ", Boolean.valueOf(canAddMore)));
            ((SaveImageView) findCachedView(R.id.ds_view_saved_image)).setData(imagePaths);
            canAddMore = canAddMoreImages();
            if (isOnlyAddMode) {
                showEditMode();
            }
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onNoDevice() {
        // Records in preferences that no dual-screen device was found, then hideLoading closes the
        // screen.
        DualScreenAdPreferences.Companion.getInstance(getViewContext()).setDualScreenEquipmentResult(false);
        AppLogger.INSTANCE.debug("DualScreenActivity", "showUpdateDataWithError() ->the result of check dual screen equipment is false in sp, then finish it.");
        hideLoading();
    }

    @Override
    public void hideLoading() {
        // Closes the whole activity rather than only hiding a loading indicator.
        finish();
    }

    @Override
    public int getImageFormat() {
        return imageFormat;
    }

    @Override
    public void showStandbyImages(List<String> imagePaths) {
        // A null or empty result keeps the current list. Either way, refreshData then resets the
        // snapshot and the mode.
        this.imagePaths = (imagePaths == null || imagePaths.isEmpty()) ? this.imagePaths : imagePaths;
        refreshData();
    }

    @Override
    public void showBillImages(List<String> imagePaths) {
        this.imagePaths = (imagePaths == null || imagePaths.isEmpty()) ? this.imagePaths : imagePaths;
        refreshData();
    }

    @Override
    public void onLoadError() {
        // Clearing the list makes refreshData switch to add-only mode with an empty grid.
        imagePaths.clear();
        refreshData();
    }

    private final boolean canAddMoreImages() {
        // Caps the list at 15 entries: 14 images still allows another, 15 does not.
        return imagePaths.size() < 15;
    }

    @Override
    public View findCachedView(int resourceId) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(resourceId);
        if (view == null) {
            view = findViewById(resourceId);
            if (view != null) {
                cache.put(resourceId, view);
            }
        }
        return view;
    }

    /**
     * Has no members apart from its two constructors, the public one taking a marker argument and
     * delegating to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
