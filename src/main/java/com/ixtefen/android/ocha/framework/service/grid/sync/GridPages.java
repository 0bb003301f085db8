/*
 * Gson-mapped sync response that adds the list of grid pages, under the JSON key "pages", to the
 * SyncChangesResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.grid.sync;

import com.ixtefen.android.ocha.domain.interactor.base.SyncChangesResponse;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import java.util.List;

public class GridPages extends SyncChangesResponse {

    @com.google.gson.annotations.SerializedName("pages")
    public List<GridPage> pages;

}
