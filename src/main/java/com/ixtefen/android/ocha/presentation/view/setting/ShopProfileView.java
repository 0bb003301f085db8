package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.LocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.OrderedLocalizedText;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditChainShopAddressActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.view.setting.view.SetupPhoneActivity_;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The shop profile page of the settings screen: the shop's name, phone and its two categories
 * (picked in the option picker, the shop category with request code 4097 and the product
 * category with 4098), its address (edited in the address screen with 4102 and saved on its own
 * by AddressPresenter), and the owner's phone and e-mail, each changed in its own screen. The views are bound by InjectedShopProfileView.
 */
public class ShopProfileView extends LinearLayout implements CategorySelectView, AddressView {
  OcTitleEditRowView shopNameRow;
  OcTitleEditRowView shopPhoneRow;
  OcTitleContentRowView shopCategoryRow;
  OcTitleContentRowView productCategoryRow;
  OcTitleContentRowView addressRow;
  OcTitleContentRowView ownerPhoneRow;
  OcTitleContentRowView emailRow;

  private ShopProfilePresenter presenter;
  private AddressPresenter addressPresenter;
  private SettingLoader settingLoader;
  private BooleanCallback saveListener;
  private boolean inProgress;
  /** The profile as last loaded; null until it has loaded. */
  private ShopProfile profile;
  private final List<OrderedLocalizedText> shopCategories = new ArrayList<>();
  private final List<LocalizedText> productCategories = new ArrayList<>();
  private Long shopCategoryId;
  private Long productCategoryId;

  public ShopProfileView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  void setupViews() {
    TextWatcher watcher = new TextWatcher() {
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
    };
    shopNameRow.addTextWatcher(watcher);
    shopPhoneRow.addTextWatcher(watcher);
    shopCategoryRow.setShowArrow(true);
    productCategoryRow.setShowArrow(true);
    ownerPhoneRow.setShowArrow(true);
    emailRow.setShowArrow(true);
  }

  private String language() {
    return OchaApp.getInstance().getLanguage();
  }

  void openShopCategoryPicker() {
    if (shopCategories.isEmpty()) {
      return;
    }
    ArrayList<String> options = new ArrayList<>();
    int selected = -1;
    for (int i = 0; i < shopCategories.size(); i++) {
      OrderedLocalizedText category = shopCategories.get(i);
      options.add(category.getLocalizedText(language()));
      if (shopCategoryId != null && category.id == shopCategoryId) {
        selected = i;
      }
    }
    OptionPickerActivity_.intent(getContext())
        .title(getContext().getString(R.string.oc_label_shop_category))
        .options(options)
        .selectedIndex(selected)
        .startForResult(4097);
  }

  void openProductCategoryPicker() {
    if (productCategories.isEmpty()) {
      return;
    }
    ArrayList<String> options = new ArrayList<>();
    int selected = -1;
    for (int i = 0; i < productCategories.size(); i++) {
      LocalizedText category = productCategories.get(i);
      options.add(category.getLocalizedText(language()));
      if (productCategoryId != null && category.id == productCategoryId) {
        selected = i;
      }
    }
    OptionPickerActivity_.intent(getContext())
        .title(getContext().getString(R.string.oc_label_product_category))
        .options(options)
        .selectedIndex(selected)
        .startForResult(4098);
  }

  /**
   * The owner's phone is changed through its one-time codes, starting from the current phone.
   */
  void openOwnerPhone() {
    if (profile == null || profile.owner == null) {
      return;
    }
    SetupPhoneActivity_.intentBuilder(getContext()).withMobileNumber(profile.owner.mobileNo).start();
  }

  void openAddress() {
    if (profile == null) {
      return;
    }
    EditChainShopAddressActivity_.intent(getContext())
        .address(profile.address)
        .title(getContext().getString(R.string.oc_label_address))
        .startForResult(4102);
  }

  /**
   * The address the address screen returned.
   */
  void saveAddress(Address address) {
    addressPresenter.saveAddress(address);
  }

  @Override
  public void showAddress(Address address) {
    addressRow.setContent(address.formatAddress());
  }

  /**
   * The address is saved: the profile is read again with it.
   */
  @Override
  public void finishPage() {
    presenter.loadShopProfile(!"en".equals(language()));
  }

  void openEmailSetting() {
    SetupEmailActivity_.createIntent(getContext()).start();
  }

  private boolean isValid() {
    return !TextUtils.isEmpty(shopNameRow.getContent().trim());
  }

  private void onEdited() {
    if (settingLoader != null) {
      settingLoader.setEnabled(hasUnsavedChanges() && isValid());
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    if (presenter == null) {
      presenter = new ShopProfilePresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
      addressPresenter = new AddressPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(addressPresenter);
    }
    // The profile first: its load is skipped while the category loads are in progress.
    // The address is read in the app's language: local names unless it is English.
    presenter.loadShopProfile(!"en".equals(language()));
    presenter.loadShopCategories();
    presenter.loadProductCategories();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.unsubscribeAll();
      addressPresenter.unsubscribeAll();
    }
  }

  @Override
  public void showShopCategory(ShopSettings shopSettings, int categoryType) {
    ShopProfile loaded = shopSettings.shopProfile;
    if (loaded == null) {
      return;
    }
    boolean keepEdits = hasUnsavedChanges();
    profile = loaded;
    if (!keepEdits) {
      shopNameRow.setContent(loaded.name == null ? "" : loaded.name);
      shopPhoneRow.setContent(loaded.phone == null ? "" : loaded.phone);
      shopCategoryId = loaded.shopCategoryId;
      productCategoryId = loaded.productCategoryId;
      shopCategoryRow.setContent(loaded.tag == null ? "" : loaded.tag);
      productCategoryRow.setContent(loaded.memo == null ? "" : loaded.memo);
    }
    addressRow.setContent(loaded.address == null ? "" : loaded.address.formatAddress());
    ownerPhoneRow.setContent(loaded.owner == null || loaded.owner.mobileNo == null ? "" : loaded.owner.mobileNo);
    emailRow.setContent(loaded.owner == null || loaded.owner.email == null ? "" : loaded.owner.email);
    onEdited();
  }

  @Override
  public void setShopCategories(List<OrderedLocalizedText> categories) {
    shopCategories.clear();
    if (categories != null) {
      shopCategories.addAll(categories);
      Collections.sort(shopCategories);
    }
  }

  @Override
  public void setProductCategories(List<LocalizedText> categories) {
    productCategories.clear();
    if (categories != null) {
      productCategories.addAll(categories);
    }
  }

  @Override
  public void setShopCategorySelected(int index) {
    if (index < 0 || index >= shopCategories.size()) {
      return;
    }
    OrderedLocalizedText category = shopCategories.get(index);
    shopCategoryId = category.id;
    shopCategoryRow.setContent(category.getLocalizedText(language()));
    onEdited();
  }

  @Override
  public void setProductCategorySelected(int index) {
    if (index < 0 || index >= productCategories.size()) {
      return;
    }
    LocalizedText category = productCategories.get(index);
    productCategoryId = category.id;
    productCategoryRow.setContent(category.getLocalizedText(language()));
    onEdited();
  }

  private static boolean same(Object a, Object b) {
    return a == null ? b == null : a.equals(b);
  }

  @Override
  public boolean hasUnsavedChanges() {
    if (profile == null) {
      return false;
    }
    return !shopNameRow.getContent().equals(profile.name == null ? "" : profile.name)
        || !shopPhoneRow.getContent().equals(profile.phone == null ? "" : profile.phone)
        || !same(shopCategoryId, profile.shopCategoryId)
        || !same(productCategoryId, profile.productCategoryId);
  }

  /**
   * Save: only the fields of this page are sent; the company details are left out so that the
   * stored ones stay.
   */
  @Override
  public void onSettingsLoaded() {
    if (presenter == null || profile == null) {
      return;
    }
    if (!isValid()) {
      shopNameRow.setHint(R.string.oc_error_empty_shop_name);
      return;
    }
    ShopProfile changed = new ShopProfile();
    changed.clearCompanyInfo();
    changed.name = shopNameRow.getContent().trim();
    changed.phone = shopPhoneRow.getContent().trim();
    changed.shopCategoryId = shopCategoryId;
    changed.productCategoryId = productCategoryId;
    presenter.saveShopProfile(changed);
  }

  @Override
  public void setSuccess(boolean saved) {
    if (saved) {
      profile.name = shopNameRow.getContent().trim();
      profile.phone = shopPhoneRow.getContent().trim();
      profile.shopCategoryId = shopCategoryId;
      profile.productCategoryId = productCategoryId;
      onEdited();
    }
    if (saveListener != null) {
      saveListener.onResult(saved);
    }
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
    shopNameRow.setEnabled(enabled);
    shopPhoneRow.setEnabled(enabled);
    shopCategoryRow.setEnabled(enabled);
    productCategoryRow.setEnabled(enabled);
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
