/*
 * Communication event whose payload is a list of ad name strings, paired with an ad type.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event;

import com.ixtefen.android.ocha.domain.communication.event.CommunicationEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;

import java.util.List;

public final class DualScreenAdNameListEvent extends CommunicationEvent<List<? extends String>> {

    private final DualScreenAdType adType;

    /**
     * The list goes to the parent as the payload; the ad type is kept here and read through
     * getAdType.
     */
    public DualScreenAdNameListEvent(List<String> adTypeNameList, DualScreenAdType adType) {
        super(adTypeNameList);

        this.adType = adType;
    }

    public final DualScreenAdType getAdType() {
        return this.adType;
    }
}
