package com.ixtefen.android.ocha.presentation.view.chainstore.view;

import android.content.Context;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * A screen that creates a branch through CreateBranchPresenter.
 */
public interface CreateBranchView extends BaseView {

    Context getViewContext();

    void showProgress();

    void hideProgress();

    /**
     * The branch has been created.
     */
    void close();

    /**
     * The one-time code for the branch manager's phone has been sent.
     */
    void finishPage();
}
