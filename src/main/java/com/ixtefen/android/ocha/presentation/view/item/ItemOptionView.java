/*
 * A view that shows a list of PhotoGalleryActivity album entries as options.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface ItemOptionView extends BaseView {

    void showOptions(List<PhotoGalleryActivity.AlbumData> options);
}
