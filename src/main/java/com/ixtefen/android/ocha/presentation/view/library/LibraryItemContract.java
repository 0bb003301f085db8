/*
 * Marker contract that adds nothing to BaseView.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface LibraryItemContract  extends BaseView {

}
