package com.dalveren.shopeetracker.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "info" part of a v3 event: where it happened, what was done, and extra data.
 */
public class InfoV3 {
    @SerializedName("page_type")
    private String pageType;
    @SerializedName("page_section")
    private String pageSection;
    @SerializedName("target_type")
    private String targetType;
    @SerializedName("operation")
    private String operation;
    @SerializedName("usage_id")
    private int usageId;
    @SerializedName("data")
    private Object data;

    public InfoV3(String pageType, String pageSection, String targetType, String operation, int usageId, Object data) {
        this.pageType = pageType;
        this.pageSection = pageSection;
        this.targetType = targetType;
        this.operation = operation;
        this.usageId = usageId;
        this.data = data;
    }

    public String getPageType() {
        return pageType;
    }

    public String getOperation() {
        return operation;
    }
}
