/*
 * Gson-mapped API response that carries grid pages together with the grid version they belong to,
 * on top of the ApiResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.grid.sync;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import java.util.List;

public class GridVersionPages extends ApiResponse {

    @com.google.gson.annotations.SerializedName("grid_version")
    public long gridVersion;

    @com.google.gson.annotations.SerializedName("pages")
    public List<GridPage> pages;

}
