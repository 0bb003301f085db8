package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;

/**
 * A page of the settings screen. SettingActivity hands it the SettingLoader (its Save button,
 * progress and loading state), tells it when the shop settings are loaded, and asks whether it has
 * changes before it switches to another page.
 */
public interface SettingView extends ProgressView {

    /**
     * Whether the page holds edits that Save has not stored yet.
     */
    boolean hasUnsavedChanges();

    void onSettingsLoaded();

    void setSettingLoader(SettingLoader settingLoader);

    /**
     * Called with the outcome of a save the activity started.
     */
    void setSettingSaveListener(BooleanCallback callback);

    void setSettingsEnabled(boolean enabled);
}
