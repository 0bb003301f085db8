package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase;

/**
 * Fills the tasks of ItemEditPresenter; both must be set before loadItem.
 */
public final class ItemEditPresenterBinder {

    private ItemEditPresenterBinder() {
    }

    public static void setSaveTask(ItemEditPresenter instance, SaveItemUseCase saveTask) {
        instance.saveTask = saveTask;
    }

    public static void setLoadTask(ItemEditPresenter instance, GetItemUseCase loadTask) {
        instance.loadTask = loadTask;
    }
}
