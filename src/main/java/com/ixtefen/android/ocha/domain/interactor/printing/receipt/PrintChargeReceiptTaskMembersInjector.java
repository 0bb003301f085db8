/*
 * Sets the package-private application field of a PrintChargeReceiptTask after it has been
 * constructed.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import android.app.Application;

public final class PrintChargeReceiptTaskMembersInjector {
    public static void injectApplication(PrintChargeReceiptTask printChargeReceiptTask, Application application) {
    printChargeReceiptTask.application = application;
  }
}
