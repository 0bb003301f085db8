/*
 * Declares the page store for the grid, extending the generic sync repository with GridPage
 * entities keyed by String ids. Its three extra operations each return an rx Observable: two emit
 * lists of pages and one emits a Boolean.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.repository;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;

import java.util.List;

import rx.Observable;

public interface GridRepository extends SyncRepository<GridPage, String> {

    Observable<List<GridPage>> refreshFromServer();

    Observable<Boolean> syncDirtyPages();

    Observable<List<GridPage>> getAllPages();
}
