package com.ixtefen.android.ocha.presentation.view.setting;

/**
 * Host-side controller for a setting page: saving outcome, enabled state, progress and visibility.
 */
public interface SettingLoader {
    void onSettingSaved(boolean saved, String message, int code, boolean notify);

    void setEnabled(boolean enabled);

    void setInProgress(boolean inProgress);

    /**
     * Shows or hides the loading view over the page.
     */
    void setLoadingVisible(boolean visible);

    void show();
}
