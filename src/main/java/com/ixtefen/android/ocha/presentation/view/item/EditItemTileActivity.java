/*
 * Lets the user change an item's tile to either a photo or a solid tile color, and returns that
 * choice to the caller. setupView fills the picker view from originalImagePath and
 * selectedColorId. The picker's callbacks then set photoChanged and colorChanged and switch the
 * action bar on or off. A new photo goes from the camera or the gallery through the crop screen
 * and into photoPath, and each launch has its own request code: 1 for the camera, 2 for the
 * gallery, 3 for the crop. finishWithResult returns either the photo path or the color id,
 * depending on which tab is active.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class EditItemTileActivity extends BaseOchaActivity {

    /**
     * setupView reads these two as the starting state, and the change checks compare against them:
     * originalImagePath on restore, selectedColorId in onColorChanged.
     */
    String originalImagePath;
    int selectedColorId;
    OcActionBar actionBar;
    ItemImagePickerView pickerView;
    ImageView photoView;

    /**
     * photoPath is the image currently shown and returned. tempPhotoPath is the file handed to the
     * camera app, kept so the crop can start from it once the camera returns.
     */
    private String photoPath;
    private String tempPhotoPath;
    /**
     * Each flag marks an unsaved change for one tab. onColorSelected turns the action on only when
     * the tab being shown has its flag set.
     */
    private boolean photoChanged;
    private boolean colorChanged;

    /**
     * The listener must be set before setUsePhoto, because setUsePhoto calls onColorSelected on it
     * without a null check.
     */
    void setupView() {
        this.photoPath = this.originalImagePath;
        this.pickerView.setImage(this.photoPath);
        this.pickerView.setSelectedColorId(this.selectedColorId);
        this.pickerView.setEventListener(new ItemImagePickerView.ImagePickerListener() {
            @Override
            public void onColorSelected(int colorId) {
                // 0 is the photo tab, 1 the tile color tab
                if ((colorId != 0 || !photoChanged) && (colorId != 1 || !colorChanged)) {
                    actionBar.setActionEnabled(false);
                } else {
                    actionBar.setActionEnabled(true);
                }
            }

            @Override
            public void onCameraClick() {
                openCamera();
            }

            @Override
            public void onGalleryClick() {
                openGallery();
            }

            @Override
            public void onColorChanged(int selectedColor) {
                // Picking the color the item started with counts as no change, so the action is
                // turned off again.
                if (selectedColorId != selectedColor) {
                    colorChanged = true;
                    actionBar.setActionEnabled(true);
                } else {
                    colorChanged = false;
                    actionBar.setActionEnabled(false);
                }
            }
        });
        ItemImagePickerView itemImagePickerView = this.pickerView;
        // Opens on the photo tab when an original image exists or the starting color id is 0 or 1;
        // with no image and color id 5 it opens the color tab. This runs after setSelectedColorId,
        // which clears the preview image, so photo mode is what reloads the image.
        itemImagePickerView.setUsePhoto(!TextUtils.isEmpty(this.originalImagePath) || this.selectedColorId == 0 || this.selectedColorId == 1);
        // Starts disabled because nothing has changed yet.
        this.actionBar.setActionEnabled(false);
        this.actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                finishWithResult();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The picker's live color and tab are saved, not the starting fields, so a choice made
        // before the activity is recreated survives.
        outState.putInt("SELECTED_COLOR", this.pickerView.getSelectedColorId());
        outState.putBoolean("USE_PHOTO", this.pickerView.isUsePhoto());
        outState.putString("PHOTO_FILE_PATH", this.photoPath);
        // tempPhotoPath must survive recreation, since the activity can be destroyed while the
        // camera app is open; onCameraResult crops from it.
        outState.putString("TEMP_PHOTO_FILE_PATH", this.tempPhotoPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // -1 is used when no color id was saved. photoPath is restored, and it counts as changed
        // when it differs from the original image path.
        this.photoPath = savedInstanceState.getString("PHOTO_FILE_PATH", this.photoPath);
        this.photoChanged = !TextUtils.equals(this.photoPath, this.originalImagePath);
        this.pickerView.setImage(this.photoPath);
        // Color is restored before the tab on purpose: setSelectedColorId clears the preview
        // image, and setUsePhoto(true) then reloads it from photoPath.
        int colorId = savedInstanceState.getInt("SELECTED_COLOR", -1);
        this.pickerView.setSelectedColorId(colorId);
        boolean usePhoto = savedInstanceState.getBoolean("USE_PHOTO", true);
        this.pickerView.setUsePhoto(usePhoto);
        if (usePhoto && this.photoChanged) {
            this.actionBar.setActionEnabled(true);
        }
        this.tempPhotoPath = savedInstanceState.getString("TEMP_PHOTO_FILE_PATH");
    }

    void onCameraResult(int resultCode) {
        // The crop starts from the file the camera wrote to
        // tempPhotoPath.
        if (resultCode == RESULT_OK) {
            startCrop(this.tempPhotoPath);
        }
    }

    void handleImageResult(int resultCode, String path) {
        if (resultCode == RESULT_OK) {
            // Logs the received path, or a marker string when it is null, before cropping.
            AppLog.logInfo(path == null ? "NULL ???" : path);
            startCrop(path);
        }
    }

    void onCropResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // UCrop.getOutput reads the cropped file's Uri from the result intent. A null Uri
            // leaves the current photo as it was.
            Uri uri = UCrop.getOutput(data);
            if (uri != null) {
                // Stored as an absolute file path; because it starts with "/", setImage loads it
                // as it is, without adding a base URL.
                this.photoPath = new File(uri.getPath()).getAbsolutePath();
                this.pickerView.setImage(this.photoPath);
                this.photoChanged = true;
                this.actionBar.setActionEnabled(true);
            }
        }
    }

    @Override
    protected void onPermissionGranted(int permission) {
        // Once the permission is granted, retries the action that asked for it.
        if (permission == PermissionUtils.Permissions.CAMERA.getRequestCode()) {
            openCamera();
        } else if (permission == PermissionUtils.Permissions.READ_STORAGE.getRequestCode()) {
            openGallery();
        }
    }

    private void openCamera() {
        // Without camera permission it only requests it and returns; onPermissionGranted calls
        // openCamera again after the grant.
        if (!PermissionUtils.isGranted(this, PermissionUtils.Permissions.CAMERA)) {
            PermissionUtils.requestPermission(this, PermissionUtils.Permissions.CAMERA);
            return;
        }
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        File photoFile = null;
        try {
            // If the file can't be created, the exception is logged and the camera is not opened.
            photoFile = createImageFile();
        } catch (IOException ex) {
            AppLog.logException(ex);
        }
        if (photoFile != null) {
            this.tempPhotoPath = photoFile.getAbsolutePath();
            // The camera app writes into the app's private files directory through a FileProvider
            // content Uri. That Uri goes in the "output" extra, which is the
            // MediaStore.EXTRA_OUTPUT key, and the authority must match a provider the app
            // declares.
            Uri photoURI = FileProvider.getUriForFile(this, "com.ochapos.vn.fileprovider", photoFile);
            cameraIntent.putExtra("output", photoURI);
            // If no installed app handles the capture intent, nothing is launched.
            if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(cameraIntent, 1);
            }
        }
    }

    private void openGallery() {
        if (!PermissionUtils.isGranted(this, PermissionUtils.Permissions.READ_STORAGE)) {
            PermissionUtils.requestPermission(this, PermissionUtils.Permissions.READ_STORAGE);
        } else {
            PhotoGalleryActivity_.intentBuilder(this).startForResult(2);
        }

    }

    private File createImageFile() throws IOException {
        File storageDir = getFilesDir();
        // The prefix is the decimal hash of the current time. createTempFile adds a random part to
        // it, so two calls in the same millisecond still get separate files.
        return File.createTempFile(new Date().hashCode() + "", ".jpg", storageDir);
    }

    private void startCrop(String path) {
        // Both the camera path and the gallery path go through this crop screen, and its result
        // comes back with request code 3.
        CropImageActivity_.builder(this).setImagePath(path).startForResult(3);
    }

    private void finishWithResult() {
        Intent resultIntent = new Intent();
        // The active tab decides what is returned: a photo path or a tile color id, never both.
        if (this.pickerView.isUsePhoto()) {
            resultIntent.putExtra("ITEM_IMAGE_PATH", this.photoPath);
        } else {
            resultIntent.putExtra("ITEM_TILE_COLOR_ID", this.pickerView.getSelectedColorId());
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
