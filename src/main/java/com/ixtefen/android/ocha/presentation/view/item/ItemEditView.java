/*
 * Screen contract a presenter uses to edit one item. Through it the presenter reads the context
 * and whether editing is allowed, switches the add, delete and save controls, and fills the page
 * with the item, its detail, ingredients, printers, category discount and promotion load result.
 * It can also close the page.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierLoadResult;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface ItemEditView extends BaseView {

    Context getContext();

    void closePage();

    boolean isEditable();

    void setAddEnabled(boolean enabled);

    void setDeleteEnabled(boolean enabled);

    void setSaveEnabled(boolean enabled);

    void showDiscount(Category category);

    void showIngredients(List<? extends IngredientItem> ingredientList);

    void showItem(Item item);

    void showItemDetail(Item item);

    void showPrinters(List<Printer> printerList);

    void showPromotion(ModifierLoadResult result);
}
