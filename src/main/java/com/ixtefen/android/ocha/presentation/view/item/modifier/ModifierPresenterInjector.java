package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetLoadTask;

/**
 * Fills ModifierPresenter; everything must be set before it loads or saves.
 */
public final class ModifierPresenterInjector {

    private ModifierPresenterInjector() {
    }

    public static void setModifierInteractor(ModifierPresenter presenter, ModifierSetLoadTask loadTask) {
        presenter.loadTask = loadTask;
    }

    public static void setOptionInteractor(ModifierPresenter presenter, ModSetSync syncTask) {
        presenter.syncTask = syncTask;
    }

    public static void setEventBus(ModifierPresenter presenter, EventBus eventBus) {
        presenter.eventBus = eventBus;
    }
}
