/*
 * Offline-login popup that needs no logged-in session and shows two bulleted hints.
 * completeOfflineLogin records a tracking event, returns RESULT_OK to the caller and finishes.
 * Back presses are swallowed, so completeOfflineLogin is the only way out.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.app.Activity;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

public class OfflineModeActivity extends BaseOchaActivity {

  @Override
  protected boolean requiresLogin() {
    return false;
  }

  void bindHintViews() {
    OcTextView hintOne = findViewById(R.id.oc_text_hint1);
    OcTextView hintTwo = findViewById(R.id.oc_text_hint2);
    // The bullet and two spaces are added in code, so the string resources hold only the hint
    // text.
    hintOne.setText("•  " + getString(R.string.oc_hint_offline_mode_1));
    hintTwo.setText("•  " + getString(R.string.oc_hint_offline_mode_2));
  }

  void completeOfflineLogin() {
    OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_offline_login_popup", null, "login_successfully");
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onBackPressed() {
    // Back is ignored; the popup only closes through completeOfflineLogin().
  }
}
