package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;

/**
 * The active grid page was rebuilt.
 */
public class GridInfoRefreshEvent extends CommunicationEvent<GridSection> {
    public GridInfoRefreshEvent(GridSection data) {
        super(data);
    }
}
