/*
 * Request body that Gson serializes to send grid pages, tagged with an integer cid_type, under the
 * JSON keys "cid_type" and "pages".
 */
package com.ixtefen.android.ocha.framework.service.grid.sync;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import java.util.List;

public class GridPagesRequest {

    @com.google.gson.annotations.SerializedName("cid_type")
    public int cidType;

    @com.google.gson.annotations.SerializedName("pages")
    public List<GridPage> pages;

}
