/*
 * Wraps the two grid calls of GridService, building each request body and passing the call through
 * NetworkUtils.wrapRequest. One method fetches pages for a stored grid version and the other
 * uploads a list of pages. Callers get the wrapped Observable back without further handling here.
 */
package com.ixtefen.android.ocha.framework.service.grid;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridPages;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridPagesRequest;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridVersion;
import com.ixtefen.android.ocha.framework.service.grid.sync.GridVersionPages;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GridApiClient {

    private GridService gridService;

    public GridApiClient(GridService gridService) {
        this.gridService = gridService;
    }

    public Observable<GridVersionPages> fetchGridPages(long gridVersion) {
        GridVersion request = new GridVersion();
        request.gridVersion = gridVersion;
        // Both requests set the same fixed cidType value.
        request.cidType = 1;
        return NetworkUtils.wrapRequest(gridService.getGridPages(request));
    }

    public Observable<GridPages> updateGridPages(List<GridPage> pages) {
        GridPagesRequest request = new GridPagesRequest();
        request.cidType = 1;
        // The request always carries a list. It is empty when pages is null, and it is a new list,
        // so later changes to the caller's list do not alter the request.
        request.pages = new ArrayList<>();
        if (pages != null) {
            request.pages.addAll(pages);
        }
        return NetworkUtils.wrapRequest(gridService.updateGridPages(request));
    }
}
