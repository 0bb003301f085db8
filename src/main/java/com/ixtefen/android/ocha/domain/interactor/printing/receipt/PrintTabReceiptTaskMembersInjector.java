/*
 * Sets the package-private application field of a PrintTabReceiptTask after construction.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import android.app.Application;

public final class PrintTabReceiptTaskMembersInjector {
    public static void injectApplication(PrintTabReceiptTask task, Application app) {
    task.application = app;
  }
}
