/*
 * Sets a retry task's public application field; the factory calls it right after constructing the
 * task.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

public final class KitchenPrintRetryTaskInjector {
    public static void injectApplication(KitchenPrintRetryTask retryTask, Application application) {
        retryTask.application = application;
    }
}
