/*
 * Calls the option picker presenter makes on its screen: toggle progress, close the page, and show
 * the loaded modifier sets.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface ModifierOptionView extends BaseView {
    void setLoading(boolean isLoading);
    void closePage();
    void showOptions(List<ModifierSet> result);
}
