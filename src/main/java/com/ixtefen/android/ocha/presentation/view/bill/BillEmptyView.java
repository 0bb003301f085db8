/*
 * Adds no members to BaseView; it only gives this view its own type.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface BillEmptyView extends BaseView {

}
