package com.ixtefen.android.ocha.presentation.view.setting;

/**
 * Progress view for a sync run, reporting loading, messages, success and completion.
 */
public interface SyncView extends ProgressView {
    void finishSync();

    void hideLoading();

    void showLoading();

    void showMessage(String message);

    void showSuccess();
}
