package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.util.InputFilters;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;

/**
 * Creates or edits an ingredient: name, active switch, stock unit, low-stock alert threshold and,
 * for a new one, its initial stock. An ingredient opened from a recipe screen returns its client
 * id as INGREDIENT_ID once saved.
 */
public class EditIngredientBaseActivity extends BaseMvpActivity<EditIngredientPresenter>
        implements EditIngredientPresenter.IngredientEditView {

    OcActionBar actionBar;
    OcTitleSwitchRowView enableSwitchRow;
    OcTitleEditRowView nameRow;
    OcTitleContentRowView unitRow;
    OcTitleEditRowView thresholdRow;
    OcTitleEditRowView initialAmountRow;
    OcTextView deleteButton;
    View loadingSpinner;

    /** Client id of the ingredient to edit; empty for a new one. */
    String ingredientId;
    /** Opened for an ingredient of the shop rather than the stock pack of an item. */
    boolean ingredientOnly = true;
    boolean readOnly;
    /** Opened from a recipe or modifier editor, which wants the saved ingredient back. */
    boolean editMode;
    boolean fromRecipe;
    boolean deleteEnabled = true;

    private IngredientItem ingredient;
    private StockUnit unit;

    void setupViews() {
        actionBar.setTitle(R.string.oc_title_ingredient);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                onSaveClick();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        enableSwitchRow.setTitle(R.string.oc_label_ingredient_active);
        enableSwitchRow.setChecked(true);
        nameRow.setTitle(R.string.oc_label_ingredient_name);
        nameRow.setMaxInputLength(255);
        unitRow.setTitle(R.string.oc_label_stock_unit);
        thresholdRow.setTitle(R.string.oc_label_alert_threshold);
        thresholdRow.setInputFilter(new InputFilters.DecimalInputFilter());
        initialAmountRow.setTitle(R.string.oc_label_initial_stock);
        initialAmountRow.setInputFilter(new InputFilters.DecimalInputFilter());
        boolean isNew = TextUtils.isEmpty(ingredientId);
        initialAmountRow.setVisibility(isNew ? View.VISIBLE : View.GONE);
        deleteButton.setVisibility(!isNew && deleteEnabled && !readOnly ? View.VISIBLE : View.GONE);
        if (readOnly) {
            actionBar.hideActionButton();
            nameRow.setEnabled(false);
            thresholdRow.setEnabled(false);
            enableSwitchRow.setEnabled(false);
            unitRow.setEnabled(false);
        }
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new EditIngredientPresenter(this);
        getActivityComponent().inject(presenter);
        if (!isNew) {
            presenter.loadIngredient(ingredientId);
        }
    }

    void onUnitClick() {
        UnitSelectActivity_.intent(this).stockUnit(unit).unitId(unit == null ? null : unit.clientId)
                .startForResult(1111);
    }

    void onSelectResult(int resultCode, String clientId, String name, long ingredientUsage, long itemUsage) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (TextUtils.isEmpty(clientId)) {
            unit = null;
            unitRow.setContent("");
            return;
        }
        unit = new StockUnit();
        unit.clientId = clientId;
        unit.name = name;
        unit.ingredientUsage = ingredientUsage;
        unit.itemUsage = itemUsage;
        unitRow.setContent(name);
    }

    void onDeleteClick() {
        if (ingredient == null) {
            return;
        }
        IngredientItem deleted = ingredient.copy();
        deleted.enabled = false;
        presenter.saveIngredient(deleted);
    }

    /**
     * The name and the unit are required; amounts left empty count as zero.
     */
    void onSaveClick() {
        String name = nameRow.getContent() == null ? "" : nameRow.getContent().trim();
        if (TextUtils.isEmpty(name)) {
            MessageHelper.showToast(R.string.oc_error_ingredient_name_empty);
            return;
        }
        if (unit == null) {
            MessageHelper.showToast(R.string.oc_error_ingredient_unit_empty);
            return;
        }
        String threshold;
        String initialAmount;
        try {
            threshold = amountOf(thresholdRow.getContent());
            initialAmount = ingredient == null ? amountOf(initialAmountRow.getContent()) : "0";
        } catch (NumberFormatException e) {
            MessageHelper.showToast(R.string.oc_error_recipe_amount);
            return;
        }
        IngredientItem toSave;
        if (ingredient == null) {
            toSave = new IngredientItem(name, unit, initialAmount, threshold);
        } else {
            toSave = ingredient.copy();
            toSave.name = name;
            toSave.adjustment = unit;
            if (toSave.stock == null) {
                toSave.stock = new IngredientStock(toSave.clientId, "0", threshold);
            } else {
                toSave.stock.thresholdLow = new BigDecimal(threshold);
            }
        }
        toSave.unitCid = unit.clientId;
        toSave.isActive = enableSwitchRow.isChecked();
        presenter.saveIngredient(toSave);
    }

    private static String amountOf(String text) {
        String value = text == null ? "" : text.trim();
        return value.isEmpty() ? "0" : new BigDecimal(value).toPlainString();
    }

    @Override
    public void showIngredient(IngredientItem loaded) {
        ingredient = loaded;
        nameRow.setContent(loaded.name);
        enableSwitchRow.setChecked(loaded.isActive);
        unit = loaded.adjustment;
        unitRow.setContent(unit == null || unit.name == null ? "" : unit.name);
        if (loaded.stock != null && loaded.stock.thresholdLow != null) {
            thresholdRow.setContent(loaded.stock.thresholdLow.stripTrailingZeros().toPlainString());
        }
    }

    @Override
    public void onIngredientSaved(IngredientItem saved) {
        if (editMode || fromRecipe) {
            Intent data = new Intent();
            data.putExtra("INGREDIENT_ID", saved == null ? null : saved.clientId);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        actionBar.setActionEnabled(!loading);
    }

    @Override
    public void showError(Throwable error) {
        MessageHelper.showToast(ErrorMessages.getErrorMessage(error));
    }
}
