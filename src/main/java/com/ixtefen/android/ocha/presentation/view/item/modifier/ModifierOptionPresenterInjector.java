/*
 * Assigns the enabled-sets task to the presenter's interactor field. loadOptions and
 * unsubscribeAll both use it, so this must run first.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.upload.EnabledModifierSetsTask;

public final class ModifierOptionPresenterInjector {

  /**
   * Injects the given instance.
   */
  public static void injectInteractor(final ModifierOptionPresenter instance, EnabledModifierSetsTask injectedDependency) {
    instance.interactor = injectedDependency;

  }

}
