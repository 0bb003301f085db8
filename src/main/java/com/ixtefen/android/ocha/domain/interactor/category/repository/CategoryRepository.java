/*
 * Category data access on top of the generic SyncRepository keyed by String. It adds Observable
 * queries for all categories, for enabled categories, and for whether any category exists.
 */
package com.ixtefen.android.ocha.domain.interactor.category.repository;

import com.ixtefen.android.ocha.domain.interactor.base.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;

import java.util.List;

import rx.Observable;

public interface CategoryRepository extends SyncRepository<Category, String> {

    Observable<List<Category>> getAllCategories();

    Observable<List<Category>> getEnabledCategories();

    Observable<Boolean> hasCategories();

}
