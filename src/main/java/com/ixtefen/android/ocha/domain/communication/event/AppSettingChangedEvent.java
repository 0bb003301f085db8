package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.setting.ToggleFlags;

/**
 * The app settings changed.
 */
public class AppSettingChangedEvent {
    public final ToggleFlags toggleFlags;

    public AppSettingChangedEvent(ToggleFlags toggleFlags) {
        this.toggleFlags = toggleFlags;
    }
}
