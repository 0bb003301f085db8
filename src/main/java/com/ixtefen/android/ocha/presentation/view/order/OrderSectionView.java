/*
 * Declares an order-section view that adds no methods to BaseView.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface OrderSectionView extends BaseView
{
}
