/*
 * Sets the package-private application field of a PrintReceiptTask once it has been constructed.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import android.app.Application;

public final class PrintReceiptTaskMembersInjector {
    public static void injectApplication(PrintReceiptTask printReceiptTask, Application application) {
        printReceiptTask.application = application;
    }
}
