/*
 * Communication event that carries a boolean status for one ad setting type.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdSettingType;

public final class DualScreenAdSettingEvent extends CommunicationEvent<Boolean> {


    private final DualScreenAdSettingType adSetting;

    /**
     * The boolean is boxed into the parent's Boolean payload; the setting type is kept here for
     * getAdSetting.
     */
    public DualScreenAdSettingEvent(boolean status, DualScreenAdSettingType dualScreenAdSetting) {
        super(status);
        adSetting = dualScreenAdSetting;
    }

    public final DualScreenAdSettingType getAdSetting() {
        return adSetting;
    }
}
