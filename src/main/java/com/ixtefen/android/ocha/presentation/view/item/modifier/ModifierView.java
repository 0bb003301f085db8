/*
 * Screen contract through which a modifier set's details are supplied and editing is switched on
 * or off.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetDetailResult;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface ModifierView extends BaseView {
    void setModifier(ModifierSetDetailResult modifier);

    void setEditable(boolean enable);
}
