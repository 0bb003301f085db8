/*
 * Sets the package-visible application field of a PrintBillTask after it has been built.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import android.app.Application;

public final class PrintBillTaskMembersInjector {
    public static void injectApplication(PrintBillTask instance, Application application) {
        instance.application = application;
    }
}
