package com.ixtefen.android.ocha.presentation.view.dualscreen.setting;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * The screen that edits the advert images of one format (1 standby, 2 bill page).
 */
public interface DualScreenView extends BaseView {

    int getImageFormat();

    Context getViewContext();

    void showStandbyImages(List<String> imagePaths);

    void showBillImages(List<String> imagePaths);

    void onLoadError();

    void onImageUploaded(String imagePath);

    /**
     * The server refused the shop's images: the shop has no customer display.
     */
    void onNoDevice();

    void hideLoading();

    View findCachedView(int resourceId);
}
