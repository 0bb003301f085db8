package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import java.util.List;

/**
 * The saved regions.
 */
public class RegionsUpdatedEvent extends CommunicationEvent<List<Region>> {
    public RegionsUpdatedEvent(List<Region> data) {
        super(data);
    }
}
