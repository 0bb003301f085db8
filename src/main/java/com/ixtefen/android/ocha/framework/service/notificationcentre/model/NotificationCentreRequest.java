/*
 * Gson body for one notification page request; with Gson's default settings a null pageBegin is
 * left out of the JSON.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.model;

import com.google.gson.annotations.SerializedName;

public class NotificationCentreRequest {

    /**
     * Page cursor
     */
    @SerializedName("page_begin")
    public PageCursor pageBegin;

    /**
     * Page size
     */
    @SerializedName("page_size")
    public int pageSize;
}
