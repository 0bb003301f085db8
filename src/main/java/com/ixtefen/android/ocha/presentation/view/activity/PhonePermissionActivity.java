/*
 * Screen that explains why the phone permission is needed and finishes with RESULT_OK through
 * finishWithGranted; it does not require a login, and back presses are ignored.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.text.Html;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

public class PhonePermissionActivity extends BaseOchaActivity {

  OcTextView titleView;
  OcTextView rationaleView;

  @Override
  protected boolean requiresLogin() {
    return false;
  }

  void showPermissionText() {
    titleView.setText(getString(R.string.oc_title_permission_required,
        getString(R.string.oc_app_name)));
    // The rationale text is parsed as HTML so its markup renders.
    rationaleView.setText(Html.fromHtml(getString(R.string.oc_label_phone_state_permission_rationale,
        getString(R.string.oc_app_name))));
  }

  void finishWithGranted() {
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void onBackPressed() {
    // no go back.
  }
}
