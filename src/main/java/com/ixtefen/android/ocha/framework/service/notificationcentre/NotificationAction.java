/*
 * Lists the three intent action strings used for notification deep links and gives companion
 * checks on a raw action string. isPageOrWebviewAction accepts only the page and webview actions,
 * while isNavigableAction also accepts the default one.
 */
package com.ixtefen.android.ocha.framework.service.notificationcentre;

import kotlin.jvm.internal.Intrinsics;

public enum NotificationAction {

    DEEPLINK_TO_DEFAULT("com.ixtefen.android.ocha.presentation.DEEPLINK_TO_DEFAULT"),
    DEEPLINK_TO_PAGE("com.ixtefen.android.ocha.presentation.DEEPLINK_TO_PAGE"),
    DEEPLINK_TO_WEBVIEW("com.ixtefen.android.ocha.presentation.DEEPLINK_TO_WEBVIEW");

    private final String action;

    NotificationAction(String action) {
        this.action = action;
    }

    public final String getAction() {
        return action;
    }

    /**
     * Holder for the static checks, reached as NotificationAction.Companion.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final boolean isPageOrWebviewAction(String action) {
            // Intrinsics.areEqual handles null, so a null action returns false instead of
            // throwing.
            return Intrinsics.areEqual((Object) action, (Object) DEEPLINK_TO_PAGE.getAction())
                    || Intrinsics.areEqual((Object) action, (Object) DEEPLINK_TO_WEBVIEW.getAction());
        }

        public final boolean isNavigableAction(String action) {
            return Intrinsics.areEqual((Object) action, (Object) DEEPLINK_TO_PAGE.getAction())
                    || Intrinsics.areEqual((Object) action, (Object) DEEPLINK_TO_WEBVIEW.getAction())
                    || Intrinsics.areEqual((Object) action, (Object) DEEPLINK_TO_DEFAULT.getAction());
        }
    }
}
