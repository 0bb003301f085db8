package com.ixtefen.android.ocha.domain.interactor.announcement.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;

/**
 * A message of the notification centre: what it says (title, body, an optional image and link),
 * when it was delivered, and whether it has been read here.
 */
public class Announcement extends SyncEntity {
    @SerializedName("delivery_time")
    public long deliveryTime;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("link")
    public String link;
    @SerializedName("image")
    public String image;
    @SerializedName("is_read")
    public boolean isRead;
}
