/*
 * Contract that DeleteStaffPresenter calls back on: the loading flag, a context for dialogs, and
 * closing the page.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface DeleteStaffView extends BaseView {

    void setLoading(boolean isLoading);

    boolean isLoading();

    Context getContext();

    void finishPage();
}
