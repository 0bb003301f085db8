package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;

/**
 * The active grid page was rebuilt.
 */
public class GridSectionEvent {
    public final GridSection section;

    public GridSectionEvent(GridSection section) {
        this.section = section;
    }
}
