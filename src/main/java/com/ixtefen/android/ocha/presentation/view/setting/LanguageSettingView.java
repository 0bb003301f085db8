/*
 * Shows two language options, English and the local language, marks the one matching the app's
 * current language, and on a change stores the new code and restarts the app from the splash
 * screen. The local option is labelled Thai for country code 66 and Vietnamese for 84. The option
 * fields are assigned by binding code in this package before updateLanguageState runs. Most
 * SettingView callbacks do nothing, and the loader is disabled as soon as it is set.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.framework.IntConstants;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ochapos.vn.R;

public class LanguageSettingView extends LinearLayout implements SettingView {

  /**
   * Current language code read from the app; the select methods compare against it so choosing the
   * active language causes no restart.
   */
  private String languageCode;

  private SettingLoader settingLoader;

  /**
   * Package-private so the binding code can assign it; null until that happens.
   */
  OcTextView englishOption;

  OcTextView thaiOption;

  public LanguageSettingView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  /**
   * Both option fields must be set before this runs.
   */
  void updateLanguageState() {
    languageCode = OchaApp.getInstance().getLanguage();
   
    // For other country codes the local option keeps the layout's own text.
    if (IntConstants.COUNTRY_CODE == 66) {
       
      thaiOption.setText(R.string.oc_label_thai);
  } else if (IntConstants.COUNTRY_CODE == 84) {
       thaiOption.setText(R.string.oc_label_viet);
    }
    // Either local code marks the second option. With country 84 and language "vi", the local
    // option shows selected with the radio icon in its end drawable slot, and English loses its
    // icon; any other code, null included, selects English.
    if ("th".equals(languageCode) || "vi".equals(languageCode)) {
      englishOption.setSelected(false);
      thaiOption.setSelected(true); 
      thaiOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_element_ic_radio_button_selected, 0);
      englishOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      englishOption.setSelected(true);
      thaiOption.setSelected(false);
      englishOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.oc_element_ic_radio_button_selected, 0);
      thaiOption.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
  }

  @Override
  public void onSettingsLoaded() {

  }

  @Override
  public void setSettingsEnabled(boolean enabled) {

  }

  @Override
  public boolean isInProgress() {
    return false;
  }

  @Override
  public void setInProgress(boolean inProgress) {

  }

  @Override
  public void setSettingSaveListener(BooleanCallback listener) {

  }

  @Override
  public void setSettingLoader(SettingLoader settingLoader) {
    this.settingLoader = settingLoader;
    // The loader must not be null, as it is dereferenced at once.
    this.settingLoader.setEnabled(false);
  }

  void selectEnglish() {
    if (!"en".equals(languageCode)) {
      languageCode = "en";
      applyLanguage();
    }
  }

  void selectLocalLanguage() {
    // Does nothing when a local code is already active; otherwise country 66 gives "th" and any
    // other country gives "vi".
    if (!"th".equals(languageCode)
        && !"vi".equals(languageCode)) {
        if (IntConstants.COUNTRY_CODE == 66) {
       languageCode = "th";
    } else {
    languageCode = "vi";
    }
      applyLanguage();
    }
  }

  public void applyLanguage() {
    // save the language and restart from the splash screen in a fresh task
    OchaApp.getInstance().setLanguage(languageCode);
    // NEW_TASK with CLEAR_TASK discards the current activity stack, so the app starts over from
    // the splash screen.
    SplashActivity_.intentBuilder(getContext())
        .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .start();
  }

  @Override
  public boolean hasUnsavedChanges() {
    // Choices are applied immediately through applyLanguage, so nothing is held for a later save.
    return false;
  }
}
