package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;

/**
 * The table areas changed.
 */
public class TableAreaEvent {
    public final TableAreaData area;

    public TableAreaEvent(TableAreaData area) {
        this.area = area;
    }
}
