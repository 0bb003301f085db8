package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The service charge page of the settings screen: whether the shop adds a service charge, its
 * rate, and whether item prices include it. The views are bound by ServiceChargeSettingViewImpl;
 * the pricing is picked in the option picker (request code 4098).
 */
public class ServiceChargeSettingView extends LinearLayout implements SelectionView {
  OcTitleSwitchRowView serviceChargeSwitch;
  OcPercentageEditText percentInput;
  OcTitleContentRowView pricingRow;

  private ServiceChargePresenter presenter;
  private SettingLoader settingLoader;
  private BooleanCallback saveListener;
  private boolean inProgress;
  private boolean saving;
  /** The service charge as last loaded or saved; null until it has loaded. */
  private Tax serviceCharge;
  private TaxPriceType priceType = TaxPriceType.PRICE_INCLUDED;

  public ServiceChargeSettingView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  void setupViews() {
    serviceChargeSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        percentInput.setEnabled(isChecked);
        pricingRow.setEnabled(isChecked);
        onEdited();
      }
    });
    percentInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        onEdited();
      }
    });
    pricingRow.setShowArrow(true);
    showPricing();
  }

  void openPricingPicker() {
    ArrayList<String> options = new ArrayList<>();
    options.add(getContext().getString(R.string.oc_label_include_tax_in_item_price));
    options.add(getContext().getString(R.string.oc_label_add_tax_to_item_price));
    OptionPickerActivity_.intent(getContext())
        .title(getContext().getString(R.string.oc_title_item_pricing))
        .options(options)
        .selectedIndex(priceType == TaxPriceType.PRICE_INCLUDED ? 0 : 1)
        .startForResult(4098);
  }

  private void showPricing() {
    pricingRow.setContent(priceType == TaxPriceType.PRICE_INCLUDED
        ? R.string.oc_label_include_tax_in_item_price : R.string.oc_label_add_tax_to_item_price);
  }

  /**
   * An active service charge needs a rate above zero; Save stays off until it has one.
   */
  private boolean isValid() {
    return !serviceChargeSwitch.isChecked() || percentInput.getPercentage().compareTo(BigDecimal.ZERO) > 0;
  }

  private void onEdited() {
    if (settingLoader != null) {
      settingLoader.setEnabled(hasUnsavedChanges() && isValid());
    }
  }

  @Override
  public void onItemSelected(int index) {
    priceType = index == 0 ? TaxPriceType.PRICE_INCLUDED : TaxPriceType.PRICE_ADD;
    showPricing();
    onEdited();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    if (presenter == null) {
      presenter = new ServiceChargePresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }
    if (serviceCharge == null || !hasUnsavedChanges()) {
      presenter.loadServiceCharge();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    saving = false;
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
  }

  @Override
  public void setTax(Tax tax) {
    boolean saved = saving;
    saving = false;
    serviceCharge = tax;
    serviceChargeSwitch.setChecked(tax.isActive);
    percentInput.setPercentage(tax.percent == null ? BigDecimal.ZERO : tax.percent);
    percentInput.setEnabled(tax.isActive);
    pricingRow.setEnabled(tax.isActive);
    priceType = tax.getPriceType();
    showPricing();
    onEdited();
    // After a save the presenter hands back the stored service charge.
    if (saved && saveListener != null) {
      saveListener.onResult(true);
    }
  }

  @Override
  public void setSuccess(boolean success) {
    // Without a loaded service charge there is nothing to edit.
    setSettingsEnabled(success);
  }

  @Override
  public boolean hasUnsavedChanges() {
    if (serviceCharge == null) {
      return false;
    }
    BigDecimal rate = serviceCharge.percent == null ? BigDecimal.ZERO : serviceCharge.percent;
    return serviceChargeSwitch.isChecked() != serviceCharge.isActive
        || percentInput.getPercentage().compareTo(rate) != 0
        || priceType != serviceCharge.getPriceType();
  }

  /**
   * Save: the service charge as shown goes to the presenter.
   */
  @Override
  public void onSettingsLoaded() {
    if (presenter == null || serviceCharge == null || !isValid()) {
      return;
    }
    Tax tax = new Tax();
    tax.serverId = serviceCharge.serverId;
    tax.clientId = serviceCharge.clientId;
    tax.enabled = serviceCharge.enabled;
    tax.name = serviceCharge.name;
    tax.taxType = serviceCharge.taxType;
    tax.isActive = serviceChargeSwitch.isChecked();
    tax.percent = percentInput.getPercentage();
    tax.setPriceType(priceType);
    saving = true;
    presenter.updateServiceCharge(tax);
  }

  @Override
  public void setSettingLoader(SettingLoader settingLoader) {
    this.settingLoader = settingLoader;
    onEdited();
  }

  @Override
  public void setSettingSaveListener(BooleanCallback callback) {
    this.saveListener = callback;
  }

  @Override
  public void setSettingsEnabled(boolean enabled) {
    serviceChargeSwitch.setEnabled(enabled);
    percentInput.setEnabled(enabled && serviceChargeSwitch.isChecked());
    pricingRow.setEnabled(enabled && serviceChargeSwitch.isChecked());
  }

  @Override
  public boolean isInProgress() {
    return inProgress;
  }

  @Override
  public void setInProgress(boolean inProgress) {
    this.inProgress = inProgress;
    if (settingLoader != null) {
      settingLoader.setInProgress(inProgress);
    }
  }
}
