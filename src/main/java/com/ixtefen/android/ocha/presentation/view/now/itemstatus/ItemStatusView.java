/*
 * Marker view interface for the item-status screen; it adds nothing to BaseView.
 */
package com.ixtefen.android.ocha.presentation.view.now.itemstatus;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface ItemStatusView extends BaseView {

}
