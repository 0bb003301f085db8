/*
 * Contract for a screen that submits a bill and shows loading.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface BillView extends BaseView {
    void submit();

    void setLoading(boolean loading);
}
