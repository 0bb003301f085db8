/*
 * Assigns the detail task to the presenter's interactor field. This must happen before
 * loadIngredients or unsubscribeAll, both of which call the task.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetDetailTask;

public final class ModifierIngredientPresenterInjector {

  /**
   * Injects the given instance.
   */
  public static void injectInteractor(final ModifierIngredientPresenter instance, ModifierSetDetailTask injectedDependency) {
    instance.interactor = injectedDependency;

  }

}
