package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import java.util.List;

/**
 * Grid items changed.
 */
public class GridItemsChangedEvent extends CommunicationEvent<List<GridObject>> {
    public GridItemsChangedEvent(List<GridObject> data) {
        super(data);
    }
}
