/*
 * Picker view that inflates its tile layout into itself the first time inflation finishes. It then
 * binds the photo and color tabs, preview image, photo panel, color grid and the camera and
 * gallery buttons, and calls initViews. Each constructor registers the view with its own notifier,
 * and onFinishInflate fires that notifier once the children exist.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

public final class EditItemTileWidget_ extends ItemImagePickerView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Guards against a second inflate if onFinishInflate runs again; without it, each call would
     * add another copy of the children to this view.
     */
    private boolean inflated = false;
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();

    public EditItemTileWidget_(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateCameraButton();
    }

    public EditItemTileWidget_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateCameraButton();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.ocha_view_edit_item_tile, this);
            viewHelper.notifyViewChanged(this);
        }
        // super.onFinishInflate runs after binding, so the parent sees the view fields already
        // set.
        super.onFinishInflate();
    }

    // Registers this view for the view-changed callback.
    private void updateCameraButton() {
        // viewHelper is current only around the registration, so this view's listener goes into
        // its own notifier. The notifier that was current at construction is restored at once.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        photoTab = hasViews.internalFindViewById(R.id.use_photo_tab);
        previewImage = (ImageView) hasViews.internalFindViewById(R.id.oc_image_tile_photo);
        colorTab = hasViews.internalFindViewById(R.id.use_color_tab);
        photoPanel = hasViews.internalFindViewById(R.id.oc_layout_photo);
        colorGrid = (RecyclerView) hasViews.internalFindViewById(R.id.oc_color_grid);
        cameraButton = hasViews.internalFindViewById(R.id.oc_btn_take_photo);
        galleryButton = hasViews.internalFindViewById(R.id.oc_btn_select_photo);
        // initViews runs after every lookup; any field whose id is missing from the layout stays
        // null.
        initViews();
    }
}
