package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.presentation.notification.NotificationNavigator;

/**
 * Sets the injected field of BaseOchaActivity for the app graph.
 */
public final class BaseOchaActivity_MembersInjector {

    private BaseOchaActivity_MembersInjector() {
    }

    public static void injectPresenter(BaseOchaActivity instance, NotificationNavigator presenter) {
        instance.presenter = presenter;
    }
}
