/*
 * Gson request body holding one report menu version number, sent as report_menu_version.
 */
package com.ixtefen.android.ocha.framework.service.report.request;

import com.google.gson.annotations.SerializedName;

public class ReportMenuVersion {

    @SerializedName(value = "report_menu_version")
    public long reportMenuVersion;

}
