package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.fee.model.RoundingMode;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.CurrencyConfig;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The rounding page of the settings screen: how a cash total is rounded (RoundingMode) and to
 * which multiple. Both are picked in the option picker, the mode with request code 4101 and the
 * multiple with 4100. The views are bound by RoundingSettingViewImpl.
 */
public class RoundingSettingView extends LinearLayout implements OptionSelectView {
  /** The multiples offered, those finer than the currency's decimals left out. */
  private static final String[] INTERVALS = {"0.05", "0.1", "0.25", "0.5", "1", "5", "10", "100", "500", "1000"};
  private static final int[] MODE_LABELS = {R.string.oc_label_rounding_none, R.string.oc_label_rounding_up,
      R.string.oc_label_rounding_down, R.string.oc_label_rounding_nearest};

  OcTitleContentRowView roundingTypeRow;
  OcTitleContentRowView roundingIntervalRow;

  private RoundingSettingPresenter presenter;
  private SettingLoader settingLoader;
  private BooleanCallback saveListener;
  private boolean inProgress;
  private final List<String> intervals = new ArrayList<>();
  private boolean loaded;
  /** The values as last loaded or saved; null where the shop has none. */
  private String savedMode;
  private String savedInterval;
  private int mode = RoundingMode.NONE.id;
  private String interval;

  public RoundingSettingView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  void setupViews() {
    for (String value : INTERVALS) {
      if (new BigDecimal(value).scale() <= CurrencyConfig.getScale()) {
        intervals.add(value);
      }
    }
    roundingTypeRow.setShowArrow(true);
    roundingIntervalRow.setShowArrow(true);
    showValues();
  }

  void openModePicker() {
    ArrayList<String> options = new ArrayList<>();
    for (int label : MODE_LABELS) {
      options.add(getContext().getString(label));
    }
    OptionPickerActivity_.intent(getContext())
        .title(getContext().getString(R.string.oc_label_rounding_type))
        .options(options)
        .selectedIndex(mode)
        .startForResult(4101);
  }

  void openIntervalPicker() {
    // There is nothing to round to while rounding is off.
    if (mode == RoundingMode.NONE.id) {
      return;
    }
    OptionPickerActivity_.intent(getContext())
        .title(getContext().getString(R.string.oc_label_rounding_interval))
        .options(new ArrayList<>(intervals))
        .selectedIndex(intervals.indexOf(interval))
        .startForResult(4100);
  }

  private void showValues() {
    roundingTypeRow.setContent(MODE_LABELS[mode]);
    roundingIntervalRow.setVisibility(mode == RoundingMode.NONE.id ? GONE : VISIBLE);
    roundingIntervalRow.setContent(interval == null ? "" : interval);
  }

  /**
   * Rounding needs a multiple to round to; Save stays off until one is picked.
   */
  private boolean isValid() {
    return mode == RoundingMode.NONE.id || interval != null;
  }

  private void onEdited() {
    showValues();
    if (settingLoader != null) {
      settingLoader.setEnabled(hasUnsavedChanges() && isValid());
    }
  }

  @Override
  public void onOptionSelected(int option) {
    if (option < 0 || option >= MODE_LABELS.length) {
      return;
    }
    mode = option;
    onEdited();
  }

  @Override
  public void onRowSelected(int position) {
    if (position < 0 || position >= intervals.size()) {
      return;
    }
    interval = intervals.get(position);
    onEdited();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    if (presenter == null) {
      presenter = new RoundingSettingPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }
    presenter.loadShopSettings();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
  }

  @Override
  public void setShopSettings(ShopSettings shopSettings) {
    loaded = true;
    savedMode = shopSettings.getSettingValue(ShopSettingField.ROUNDING_TYPE);
    savedInterval = shopSettings.getSettingValue(ShopSettingField.ROUNDING_INTERVAL);
    int storedMode;
    try {
      storedMode = savedMode == null ? RoundingMode.NONE.id : Integer.parseInt(savedMode);
    } catch (NumberFormatException e) {
      storedMode = RoundingMode.NONE.id;
    }
    mode = storedMode >= 0 && storedMode < MODE_LABELS.length ? storedMode : RoundingMode.NONE.id;
    interval = savedInterval == null || "0".equals(savedInterval) ? null : savedInterval;
    if (interval != null && !intervals.contains(interval)) {
      intervals.add(interval);
    }
    onEdited();
  }

  @Override
  public void setSuccess(boolean saved) {
    if (saved) {
      savedMode = String.valueOf(mode);
      savedInterval = mode == RoundingMode.NONE.id || interval == null ? "0" : interval;
      onEdited();
    }
    if (saveListener != null) {
      saveListener.onResult(saved);
    }
  }

  @Override
  public boolean hasUnsavedChanges() {
    if (!loaded) {
      return false;
    }
    String shownMode = String.valueOf(mode);
    String shownInterval = mode == RoundingMode.NONE.id || interval == null ? "0" : interval;
    String storedMode = savedMode == null ? String.valueOf(RoundingMode.NONE.id) : savedMode;
    String storedInterval = savedInterval == null ? "0" : savedInterval;
    return !shownMode.equals(storedMode)
        || (mode != RoundingMode.NONE.id && !shownInterval.equals(storedInterval));
  }

  /**
   * Save: the mode and the multiple go to the presenter; with rounding off the multiple is 0.
   */
  @Override
  public void onSettingsLoaded() {
    if (presenter == null || !isValid()) {
      return;
    }
    presenter.saveRoundingSettings(String.valueOf(mode),
        mode == RoundingMode.NONE.id ? "0" : interval);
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
    roundingTypeRow.setEnabled(enabled);
    roundingIntervalRow.setEnabled(enabled);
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
