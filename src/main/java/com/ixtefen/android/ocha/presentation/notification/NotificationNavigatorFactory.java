/*
 * Dagger factory that returns a new NotificationNavigator on every get call. The factory itself is
 * a single shared instance, created lazily when Holder is first used.
 */
package com.ixtefen.android.ocha.presentation.notification;

public final class NotificationNavigatorFactory implements dagger.internal.Factory<NotificationNavigator> {

    @Override
    public NotificationNavigator get() {
        return newInstance();
    }

    public static NotificationNavigatorFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static NotificationNavigator newInstance() {
        return new NotificationNavigator();
    }

    private static final class Holder {
        private static final NotificationNavigatorFactory INSTANCE = new NotificationNavigatorFactory();
    }
}
