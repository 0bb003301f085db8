package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import java.util.List;

/**
 * The saved grid pages.
 */
public class GridPagesEvent {
    public final List<GridPage> pages;

    public GridPagesEvent(List<GridPage> pages) {
        this.pages = pages;
    }
}
