/*
 * Popup screen that explains offline login through four bulleted hints and lets the user cancel or
 * continue. It opens without a logged-in user and closes when touched outside. Continuing sets
 * RESULT_OK before finishing, while cancelling finishes without setting a result, so the caller
 * gets Android's default cancelled result. Both buttons record a click event first.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.os.Bundle;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ochapos.vn.R;

public class OfflineLoginPopupActivity extends BaseOchaActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setFinishOnTouchOutside(true);
  }

  @Override
  protected boolean requiresLogin() {
    return false;
  }

  void bindHintViews() {
    OcTextView hint1 = (OcTextView) findViewById(R.id.oc_text_hint1);
    OcTextView hint2 = (OcTextView) findViewById(R.id.oc_text_hint2);
    OcTextView hint3 = (OcTextView) findViewById(R.id.oc_text_hint3);
    OcTextView hint4 = (OcTextView) findViewById(R.id.oc_text_hint4);

    // Each hint string gets a bullet and two spaces in front of it.
    hint1.setText("\u2022  " + getString(R.string.oc_hint_offline_login_1));
    hint2.setText("\u2022  " + getString(R.string.oc_hint_offline_login_2));
    hint3.setText("\u2022  " + getString(R.string.oc_hint_offline_login_3));
    hint4.setText("\u2022  " + getString(R.string.oc_hint_offline_login_4));
  }

  void onCancelClicked() {
    OchaApp.getInstance().getModuleHelper()
        .trackEvent("click", "ocha_pos_offline_popup", null, "cancel");

    finish();
  }

  void onLoginClicked() {
    OchaApp.getInstance().getModuleHelper()
        .trackEvent("click", "ocha_pos_offline_popup", null, "login");

    setResult(RESULT_OK);
    finish();
  }

}
