package com.ixtefen.android.ocha.presentation.view.discount;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSpinnerRowView;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.view.category.CategorySelectorActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Creates or edits a discount: name, a percentage or a fixed amount, and the categories it is
 * limited to (none means every item). Opened from the add-to-menu page, a new discount is also put
 * on the menu grid and its client id is answered as DISCOUNT_ID.
 */
public class BaseDiscountActivity extends BaseMvpActivity<DiscountPresenter> implements DiscountEditView {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    OcActionBar actionBar;
    OcTextView discountValueText;
    OcTitleEditRowView nameRow;
    OcTextView amountText;
    OcPriceEditText fixedValueEdit;
    OcTextView percentageText;
    OcPercentageEditText percentageEdit;
    OcButton deleteButton;
    OcTitleSpinnerRowView groupTypeSpinner;
    View loadingSpinner;
    View fixedAmountView;
    ViewGroup chooseCategoryView;
    OcTextView categoryText;
    OcTextView hintText;

    /** Client id of the discount to edit; empty for a new one. */
    String discountId;
    boolean isSecondary;
    boolean isAddedFromLibraryPanel;

    private Discount discount;
    private boolean percentage = true;
    private final ArrayList<String> categoryIds = new ArrayList<>();

    void refreshViews() {
        actionBar.setTitle(R.string.oc_title_discount);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                saveDiscount();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        groupTypeSpinner.setItems(new String[]{getString(R.string.oc_label_discount_percentage),
                getString(R.string.oc_label_discount_fixed_amount)}, new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setPercentage(position == 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        boolean isNew = TextUtils.isEmpty(discountId);
        deleteButton.setVisibility(isNew ? View.GONE : View.VISIBLE);
        showCategories("");
        setPercentage(true);
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new DiscountPresenter(this);
        getActivityComponent().inject(presenter);
        if (!isNew) {
            presenter.loadDiscount(discountId);
        }
    }

    private void setPercentage(boolean isPercentage) {
        percentage = isPercentage;
        percentageText.setVisibility(isPercentage ? View.VISIBLE : View.GONE);
        percentageEdit.setVisibility(isPercentage ? View.VISIBLE : View.GONE);
        amountText.setVisibility(isPercentage ? View.GONE : View.VISIBLE);
        fixedAmountView.setVisibility(isPercentage ? View.GONE : View.VISIBLE);
        updatePreview();
    }

    void onPercentageChanged(TextView view, Editable text) {
        updatePreview();
    }

    void onFixedValueChanged() {
        updatePreview();
    }

    private BigDecimal enteredValue() {
        return percentage ? percentageEdit.getPercentage() : fixedValueEdit.getPrice();
    }

    private void updatePreview() {
        BigDecimal value = enteredValue();
        if (value == null) {
            discountValueText.setText("");
        } else {
            discountValueText.setText(percentage ? CommonUtils.formatDecimal(value) + "%" : CommonUtils.formatDecimal(value));
        }
    }

    void openCategoryPicker() {
        CategorySelectorActivity_.intent(this).multiSelect(true).categoryIds(new ArrayList<>(categoryIds))
                .startForResult(1001);
    }

    void onCategoriesSelected(int resultCode, ArrayList<String> ids, String names) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        categoryIds.clear();
        if (ids != null) {
            categoryIds.addAll(ids);
        }
        showCategories(names);
    }

    private void showCategories(String names) {
        categoryText.setText(categoryIds.isEmpty() ? getString(R.string.oc_label_all_categories) : names);
    }

    void deleteDiscount() {
        if (discount == null) {
            return;
        }
        Discount deleted = new Discount(discount);
        deleted.categories = discount.categories;
        deleted.enabled = false;
        presenter.saveDiscount(deleted, false);
    }

    /**
     * The name is required; the value must be above zero, and a percentage at most 100.
     */
    void saveDiscount() {
        String name = nameRow.getContent() == null ? "" : nameRow.getContent().trim();
        if (TextUtils.isEmpty(name)) {
            MessageHelper.showToast(R.string.oc_error_discount_name_empty);
            return;
        }
        BigDecimal value = enteredValue();
        if (value == null || value.compareTo(BigDecimal.ZERO) <= 0 || (percentage && value.compareTo(HUNDRED) > 0)) {
            MessageHelper.showToast(R.string.oc_error_discount_value);
            return;
        }
        Discount toSave = discount == null ? new Discount() : new Discount(discount);
        toSave.name = name;
        toSave.value = value;
        toSave.setType(percentage ? DiscountType.DISCOUNT_PERCENTAGE : DiscountType.DISCOUNT_FIXED_VALUE);
        toSave.categories = linkCategories(toSave);
        presenter.saveDiscount(toSave, discount == null && isAddedFromLibraryPanel);
    }

    /**
     * Keeps the links of categories still chosen, disables the others and adds new ones.
     */
    private List<CategoryDiscount> linkCategories(Discount toSave) {
        List<CategoryDiscount> links = new ArrayList<>();
        List<String> remaining = new ArrayList<>(categoryIds);
        if (discount != null && discount.categories != null) {
            for (CategoryDiscount link : discount.categories) {
                boolean chosen = remaining.remove(link.categoryCid);
                if (chosen || link.serverId > 0) {
                    link.enabled = chosen;
                    link.isActive = chosen;
                    links.add(link);
                }
            }
        }
        for (String categoryId : remaining) {
            CategoryDiscount link = new CategoryDiscount(toSave.clientId, categoryId);
            link.isActive = true;
            links.add(link);
        }
        return links;
    }

    @Override
    public void showDiscount(Discount loaded) {
        discount = loaded;
        nameRow.setContent(loaded.name);
        boolean isPercentage = loaded.getType() == DiscountType.DISCOUNT_PERCENTAGE;
        groupTypeSpinner.setSelection(isPercentage ? 0 : 1);
        if (isPercentage) {
            percentageEdit.setPercentage(loaded.value);
        } else {
            fixedValueEdit.setPrice(loaded.value);
        }
        setPercentage(isPercentage);
        categoryIds.clear();
        for (CategoryDiscount link : loaded.getEnabledCategories()) {
            categoryIds.add(link.categoryCid);
        }
        showCategories(String.valueOf(categoryIds.size()));
    }

    @Override
    public void onDiscountSaved(Discount saved) {
        Intent data = new Intent();
        data.putExtra("DISCOUNT_ID", saved.clientId);
        setResult(RESULT_OK, data);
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
