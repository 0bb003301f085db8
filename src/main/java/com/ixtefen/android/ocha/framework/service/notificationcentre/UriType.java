package com.ixtefen.android.ocha.framework.service.notificationcentre;

/**
 * The screens a notification link (deeplink.example/&lt;key&gt;) can open: the key is the path
 * NotificationUriMatcher matches and the screens look for in the link.
 */
public enum UriType {
    ITEMS("items"),
    ACTIVITY_TAB("activity"),
    MORE_TAB("more"),
    ORDER_PAPER("order_paper"),
    PAYMENT_HISTORY("payment_history");

    private final String key;

    UriType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
