/*
 * Static setters for the presenter's package-private interactor fields; both must be called before
 * saveArea or loadArea runs.
 */
package com.ixtefen.android.ocha.presentation.view.table;

import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaLoadTask;

public final class TableAreaEditPresenterInjector {

    public static void setSaveAreaInteractor(TableAreaEditPresenter presenter, TableAreaLoadTask task) {
        presenter.saveAreaInteractor = task;
    }

    public static void setLoadAreaInteractor(TableAreaEditPresenter presenter, TableAreaDataTask task) {
        presenter.loadAreaInteractor = task;
    }
}
