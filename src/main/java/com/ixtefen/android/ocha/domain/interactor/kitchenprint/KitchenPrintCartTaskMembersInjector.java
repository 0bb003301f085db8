/*
 * Writes the given application into the task's package-private application field, which the task
 * passes to every print call.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchenprint;

import android.app.Application;

public final class KitchenPrintCartTaskMembersInjector {
  public static void injectApplication(KitchenPrintCartTask instance, Application application) {
    instance.application = application;
  }
}
