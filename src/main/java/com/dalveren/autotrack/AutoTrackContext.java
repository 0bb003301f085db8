package com.dalveren.autotrack;

import java.util.UUID;

/**
 * Current and previous page view ids: each viewed page type starts a new view id, and the one
 * before it becomes the last view id.
 */
public final class AutoTrackContext {
    private static final AutoTrackContext INSTANCE = new AutoTrackContext();

    private String civId = "";
    private String lastCivId = "";
    private String currentPageType = "";

    private AutoTrackContext() {
    }

    public static AutoTrackContext getInstance() {
        return INSTANCE;
    }

    public synchronized String getCivId() {
        return civId;
    }

    public synchronized String getLastCivId() {
        return lastCivId;
    }

    public synchronized String getCurrentPageType() {
        return currentPageType;
    }

    public synchronized void setCurrentPageType(String pageType) {
        lastCivId = civId;
        civId = UUID.randomUUID().toString();
        currentPageType = pageType;
    }
}
