/*
 * Minimal contract for drawer session screens: toggle a loading state and close.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface CashDrawerSessionBaseView extends BaseView {
    void setLoading(boolean isLoading);
    void closeScreen();
}
