package com.ixtefen.android.ocha.presentation.view.base;

/**
 * A view that shows and hides a loading indicator while its presenter works.
 */
public interface BaseLoadingView extends BaseView {

    void showLoading();

    void hideLoading();

    void setLoading(boolean loading);
}
