/*
 * Holds one shared UriMatcher, built once in a static block, that registers every UriType key
 * under a single host.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

import android.content.UriMatcher;

public final class NotificationUriMatcher {

    public static final NotificationUriMatcher instance = new NotificationUriMatcher();

    private static final UriMatcher matcher;

    static {
        // Setup uri matcher with all possible uri
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        for (UriType value : UriType.values()) {
            // Each path maps to its enum ordinal, so a match code can be turned back with
            // UriType.values()[code]; reordering the constants changes the codes, and unknown URIs
            // give NO_MATCH.
            uriMatcher.addURI("deeplink.example", value.getKey(), value.ordinal());
        }
        matcher = uriMatcher;
    }

    private NotificationUriMatcher() {
    }

    public final UriMatcher getMatcher() {
        return matcher;
    }
}
