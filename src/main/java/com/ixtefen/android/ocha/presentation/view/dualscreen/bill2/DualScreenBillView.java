/*
 * Receives each non-null view type that the bill presenter reads from a ViewTypeEvent.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.bill2;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface DualScreenBillView extends BaseView {
    void showDualScreenType(int i);
}
