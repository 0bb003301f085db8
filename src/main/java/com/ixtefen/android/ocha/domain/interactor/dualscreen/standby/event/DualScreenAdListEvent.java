/*
 * Communication event whose payload is a list of ad image data, paired with the ad type that list
 * is for.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.OchaAdImageData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;

import java.util.List;

public final class DualScreenAdListEvent extends CommunicationEvent<List<? extends OchaAdImageData>> {

    private final DualScreenAdType adType;

    /**
     * Takes a List of OchaAdImageData, which fits the wildcard payload type; adType is stored as
     * given, null included.
     */
    public DualScreenAdListEvent(List<OchaAdImageData> screenAdList, DualScreenAdType adType) {
        super(screenAdList);

        this.adType = adType;
    }

    public final DualScreenAdType getAdType() {
        return this.adType;
    }
}
