/*
 * Assigns the EditStagingCartTask that BillNotePresenter saves notes with, replacing any earlier
 * value.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask;

/**
 * Injector for BillNotePresenter.
 */
public final class BillNotePresenterInjector {

    public static void injectCartTask(BillNotePresenter instance, EditStagingCartTask fieldCartTask) {
        instance.cartTask = fieldCartTask;
    }
}
