/*
 * Gson-mapped item sales report holding only ReportItem rows, plus the inherited group and
 * comparison data.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ItemReport extends ReportBase {

    @SerializedName("items")
    public List<ReportItem> items;
}
