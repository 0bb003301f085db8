/*
 * Sets the package-private application field of an already constructed PrintKitchenCartTask.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

public final class PrintKitchenCartTaskInjector {
    public static void injectApplication(PrintKitchenCartTask instance, Application application) {
        instance.application = application;
    }
}
