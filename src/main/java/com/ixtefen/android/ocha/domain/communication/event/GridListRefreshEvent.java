package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import java.util.List;

/**
 * The items of the active grid page.
 */
public class GridListRefreshEvent extends CommunicationEvent<List<GridObject>> {
    public GridListRefreshEvent(List<GridObject> data) {
        super(data);
    }
}
