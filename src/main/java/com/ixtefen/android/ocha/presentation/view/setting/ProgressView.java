package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * A settings view that shows when a request runs; presenters ignore a new request while one is in
 * progress.
 */
public interface ProgressView extends BaseView {

    boolean isInProgress();

    void setInProgress(boolean inProgress);
}
