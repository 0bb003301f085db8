/*
 * Marker view type for EditStaffInfoActivity; it declares no methods of its own.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface EditStaffInfoView extends BaseView {
}
