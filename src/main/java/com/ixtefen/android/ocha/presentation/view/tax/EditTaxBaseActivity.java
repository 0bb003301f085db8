/*
 * Screen logic for creating, editing and deleting a tax, with view fields bound by the subclass
 * and data calls delegated to EditTaxPresenter. setupViews builds the two option lists, whose
 * index 0 and 1 both the pickers and the save logic rely on, and chooses between new and edit mode
 * from taxId. Picker activities report back through onPricingPicked and onTaxTypePicked. saveTax
 * reads the controls into taxModel and hands it to the presenter, which calls back showTax,
 * setInProgress and onTaxSaved through EditTaxView.
 */
package com.ixtefen.android.ocha.presentation.view.tax;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EditTaxBaseActivity extends KeyboardDismissActivity implements EditTaxView {

    OcActionBar actionBar;

    SwitchCompat taxSwitch;
    OcTitleEditRowView nameRow;
    OcPercentageEditText percentageInput;
    OcTitleContentRowView pricingRow;
    OcTitleContentRowView taxTypeRow;
    OcButton deleteButton;
    View loadingView;

    /**
     * Filled from intent extras before setupViews; an empty taxId means a new tax, and showTax
     * later replaces it with the loaded tax's clientId.
     */
    String taxId;
    Boolean hasVat;
    private boolean inProgress;

    private EditTaxPresenter presenter;
    private ArrayList<String> pricingOptions;
    private ArrayList<String> taxTypeOptions;

    private TaxPriceType priceType;
    /**
     * Null until a tax is loaded or first saved; finishPage does nothing while it is null, so
     * deletion works only in edit mode.
     */
    private Tax taxModel;

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    void setupViews() {
        // Without an activity component the presenter is never created and no view is configured
        // or wired.
        if(getActivityComponent() == null) return;

        presenter = new EditTaxPresenter(this);
        // Injection supplies the presenter's interactors, so it must happen before loadTax or
        // saveTax.
        getActivityComponent().inject(presenter);

        pricingOptions = new ArrayList<>();
        pricingOptions.add(getString(R.string.oc_label_include_tax_in_item_price));
        pricingOptions.add(getString(R.string.oc_label_add_tax_to_item_price));

        taxTypeOptions = new ArrayList<>();
        taxTypeOptions.add(getString(R.string.oc_label_other_tax));
        taxTypeOptions.add(getString(R.string.oc_label_VAT));

        // With hasVat set, the type row is disabled and fixed to option 0, and openTaxTypePicker
        // also returns early, so the type cannot change.
        if(hasVat) {
            taxTypeRow.setEnabled(false);
            taxTypeRow.setContent(taxTypeOptions.get(0));
        } else {
            taxTypeRow.setContent(taxTypeOptions.get(1));
        }

        priceType = TaxPriceType.PRICE_INCLUDED;
        updatePricingLabel();

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                saveTax();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Starts disabled; updateSaveButton enables it only after text changes make the input
        // valid.
        actionBar.setActionEnabled(false);

        TextWatcher updateSaveButtonTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        };

        nameRow.addTextWatcher(updateSaveButtonTextWatcher);
        percentageInput.setLongClickable(false);
        percentageInput.addTextChangedListener(updateSaveButtonTextWatcher);

        if(TextUtils.isEmpty(taxId)) {
            actionBar.setTitle(getString(R.string.oc_title_new_tax));
            deleteButton.setVisibility(View.GONE);
        } else {
            // Edit mode: the presenter fetches the tax asynchronously and fills the controls
            // through showTax.
            presenter.loadTax(taxId);
            deleteButton.setVisibility(View.VISIBLE);
        }

        lifecycleHelper = new KeyboardHelper(this);
        MessageHelper.bindKeyboardCorrection(percentageInput);
    }

    void finishPage() {
        if(taxModel == null) {
            return;
        }

        MessageHelper.showStyledConfirmDialog(this,
                R.string.oc_button_confirm_delete,
                R.string.oc_button_yes,
                R.string.oc_button_no,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion is a save of the loaded model with enabled set to false;
                        // onTaxSaved then closes the screen.
                        taxModel.enabled = false;
                        presenter.saveTax(taxModel);
                    }
                }, null);
    }

    private void updatePricingLabel() {
        if(priceType.equals(TaxPriceType.PRICE_INCLUDED)) {
            pricingRow.setContent(R.string.oc_label_tax_included);
        } else {
            pricingRow.setContent(R.string.oc_label_add_tax_to_price);
        }
    }

    void openPricingPicker() {
        OptionPickerActivity_.intent(this)
                .title(getString(R.string.oc_title_item_pricing))
                .showHint(true)
                .hint(getString(R.string.oc_label_tax_pricing_hint))
                .options(pricingOptions)
                .selectedIndex(priceType.equals(TaxPriceType.PRICE_INCLUDED) ? 0 : 1)
                .startForResult(1000);
        overridePendingTransition(R.anim.oc_slide_in_right, 0);
    }

    void openTaxTypePicker() {
        if(hasVat) {
            return;
        }

        OptionPickerActivity_.intent(this)
                .title(getString(R.string.oc_label_tax_type))
                .showHint(true)
                .hint(getString(R.string.oc_label_tax_hint))
                .options(taxTypeOptions)
                .selectedIndex(taxTypeRow.getContent().equals(taxTypeOptions.get(0)) ? 0 : 1)
                .startForResult(1001);
        overridePendingTransition(R.anim.oc_slide_in_right, 0);
    }

    void onPricingPicked(int resultCode, int option) {
        if (resultCode == Activity.RESULT_OK) {
            // Any index other than 0 maps to PRICE_ADD.
            this.priceType = option == 0? TaxPriceType.PRICE_INCLUDED: TaxPriceType.PRICE_ADD;
            updatePricingLabel();
        }
    }

    void onTaxTypePicked(int resultCode, int option) {
        if (resultCode == Activity.RESULT_OK) {
            // The option index reads the list directly, so it must be 0 or 1.
            taxTypeRow.setContent(taxTypeOptions.get(option));
        }
    }

    void saveTax() {
        if (taxModel == null) {
            // Reusing a loaded model keeps its identity on save; only a new tax gets a fresh
            // object.
            taxModel = new Tax();
        }

        taxModel.isActive = taxSwitch.isChecked();
        taxModel.name = nameRow.getContent();
        taxModel.pricingMode = priceType.id;
        taxModel.percent = percentageInput.getPercentage();
        taxModel.pricingMode = priceType.id;
        taxModel.enabled = true;
        // Option 0 maps to TAX_NORMAL and option 1 to VAT, the same order as taxTypeOptions.
        taxModel.taxType = taxTypeRow.getContent().equals(taxTypeOptions.get(0)) ? TaxType.TAX_NORMAL.id : TaxType.VAT.id;
        presenter.saveTax(taxModel);
    }

    @Override
    public void showTax(Tax tax) {
        if (tax == null) {
            return;
        }

        taxModel = tax;
        // Later operations use the loaded tax's clientId as taxId.
        this.taxId = tax.clientId;
        taxSwitch.setChecked(tax.isActive);
        percentageInput.setPercentage(tax.percent);
        taxTypeRow.setContent(this.taxModel.taxType == TaxType.TAX_NORMAL.id
                ? taxTypeOptions.get(0) : taxTypeOptions.get(1));
        nameRow.setContent(tax.name);

        this.priceType = tax.getPriceType();
        updatePricingLabel();
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean isInProgress) {
        inProgress = isInProgress;
        loadingView.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
        // The save action is set from the progress flag alone, overriding updateSaveButton's
        // validity result until the text changes again.
        actionBar.setActionEnabled(!isInProgress);
    }

    @Override
    public boolean isSaving() {
        return false;
    }

    @Override
    public void onTaxSaved() {
        finish();
    }

    private void updateSaveButton() {
        // Valid means a non-empty name, non-empty percentage text and a percentage above zero, so
        // "0" or "0.00" keeps saving disabled.
        actionBar.setActionEnabled(!nameRow.getContent().isEmpty()
                && !percentageInput.getText().toString().isEmpty()
                && percentageInput.getPercentage().compareTo(BigDecimal.ZERO) > 0);
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
