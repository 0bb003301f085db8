/*
 * Assigns the Application to a PrintReceiptInteractor's public field after construction, a step
 * the factory's create relies on.
 */
package com.ixtefen.android.ocha.domain.interactor.setting.task;

import android.app.Application;

public final class PrintReceiptInteractorMembersInjector {
    public static void injectApplication(PrintReceiptInteractor printReceiptInteractor, Application application) {
        printReceiptInteractor.application = application;
    }
}
