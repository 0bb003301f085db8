/*
 * Confirmation screen for becoming the host or turning host mode off. initViews fills the host
 * detail text with hostName and makes the action bar's back button close the screen with no result
 * set. Each confirmation dialog, once its positive button is pressed, sets result 104 (become
 * host) or 105 (turn off) and finishes, so the caller reads the choice from the result code; these
 * match the two codes ConnectHostActivity.finishWithResult handles.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class HostModeSettingActivity extends BaseOchaActivity {
  /**
   * Defaults to empty and is inserted into the detail text as is, with no blank fallback.
   */
  protected String hostName = "";
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  public static final HostModeSettingCompanion companion = new HostModeSettingCompanion((DefaultConstructorMarker)null);

  public static final class HostModeSettingCompanion {
    private HostModeSettingCompanion() {
    }

    public HostModeSettingCompanion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }

  public void initViews() {
    OcTextView hostDetailText = (OcTextView)this.findCachedView(R.id.oc_text_turn_on_host_detail);
    hostDetailText.setText((CharSequence)this.getString(R.string.oc_label_host_become_host_detail, new Object[]{this.hostName}));
    ((OcActionBar)this.findCachedView(R.id.oc_action_bar)).setActionListener((OcActionBar.ActionListener)(new OcActionBar.ActionListener() {
      @Override
      public void onBackClick() {
        // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
        HostModeSettingActivity.this.finish();
      }

      @Override
      public void onActionClick() {
      }
    }));
  }

  /**
   * Continue is the red positive button and Not now the green negative one; only the positive
   * button has a listener, so declining or dismissing keeps this screen open with no result.
   */
  public void showBecomeHostDialog() {
    HostModeSettingActivity activity = this;
    (new ConfirmDialogBuilder((Context)activity)).setTitle(R.string.oc_label_host_confirm_setup_title).setContent(R.string.oc_label_host_confirm_setup_content).setPositiveText(R.string.oc_button_continue).setPositiveColor(R.color.oc_red).setPositiveFont(R.font.roboto_medium).setNegativeText(R.string.oc_button_not_now).setNegativeColor(R.color.oc_new_green).setNegativeFont(R.font.roboto_medium).setPositiveListener(view -> HostModeSettingActivity.onBecomeHostConfirmed(activity, view)).build().show();
  }

  private static final void onBecomeHostConfirmed(HostModeSettingActivity activity, View view) {
    // 104 signals that becoming host was confirmed.
    activity.setResult(104);
    activity.finish();
  }

  public void showTurnOffHostDialog() {
    HostModeSettingActivity activity = this;
    (new ConfirmDialogBuilder((Context)activity)).setTitle(R.string.oc_label_host_confirm_turnoff_title).setContent(R.string.oc_label_host_confirm_turnoff_content).setPositiveText(R.string.oc_button_continue).setPositiveColor(R.color.oc_red).setPositiveFont(R.font.roboto_medium).setNegativeText(R.string.oc_button_not_now).setNegativeColor(R.color.oc_new_green).setNegativeFont(R.font.roboto_medium).setPositiveListener(view -> HostModeSettingActivity.onTurnOffConfirmed(activity, view)).build().show();
  }

  private static final void onTurnOffConfirmed(HostModeSettingActivity activity, View view) {
    // 105 signals that turning host mode off was confirmed.
    activity.setResult(105);
    activity.finish();
  }

  /**
   * Same lazy id-to-view cache as ConnectHostActivity: hits skip findViewById, and misses return
   * null without being stored.
   */
  public View findCachedView(int resId) {
    Map<Integer, View> cache = this.viewCache;
    View cachedView = cache.get(resId);
    if (cachedView == null) {
      cachedView = this.findViewById(resId);
      if (cachedView == null) {
        return null;
      }

      cache.put(resId, cachedView);
    }

    return cachedView;
  }
}
