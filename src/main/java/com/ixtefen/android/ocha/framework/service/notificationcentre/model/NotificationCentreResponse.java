/*
 * Gson model for one notification page reply, carrying the announcements and the has_more flag
 * next to the common ApiResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre.model;

import com.ixtefen.android.ocha.domain.interactor.announcement.model.Announcement;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationCentreResponse extends ApiResponse {

    @SerializedName("has_more")
    public boolean hasMore;

    /**
     * May be null or empty; the repository then answers from the local database instead.
     */
    @SerializedName("notifications")
    public List<Announcement> notifications;
}
