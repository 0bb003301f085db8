/*
 * Screen for getting back to a host device: it shows what to check, lets the user retry, open host
 * instructions or back out, and reports the outcome to whoever started it. initViews builds and
 * injects the ConnectHostPresenter, which later calls back through ConnectHostView to show
 * loading, finish, show an error or move to splash or chain store after logout. In host mode with
 * a known host IP, retry and back go through the presenter (reconnect or logout); otherwise they
 * end the screen with a result. finishWithResult turns the 104 and 105 codes into either a fresh
 * LoadingHomeActivity_ task or a result code for the caller.
 */
package com.ixtefen.android.ocha.presentation.view.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.activity.LoadingHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

public class ConnectHostActivity extends KeyboardDismissActivity implements ConnectHostView {

  /**
   * Result codes sent back in non-host mode, 100 and 102, assigned in the static block at the end
   * of the class and read by other classes through companion.
   */
  private static final int RESULT_TURN_OFF;
  private static final int RESULT_CONNECT_HOST;

  private ConnectHostPresenter presenter;
  protected String hostName = "";
  protected HostConfig hostInfo;
  protected boolean hostMode;
  /**
   * Lazily filled map from view id to the found view, so repeated findCachedView calls skip
   * findViewById; entries stay for the activity's lifetime.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Single shared instance through which other classes read the two result codes.
   */
  public static final ConnectHostCompanion companion = new ConnectHostCompanion((DefaultConstructorMarker)null);

  /* Companion object that exposes the result codes */
  public static final class ConnectHostCompanion {
    public final int getResultTurnOff() {
      return ConnectHostActivity.RESULT_TURN_OFF;
    }

    public final int getResultConnectHost() {
      return ConnectHostActivity.RESULT_CONNECT_HOST;
    }

    private ConnectHostCompanion() {
    }

    public ConnectHostCompanion(DefaultConstructorMarker constructorMarker) {
      this();
    }
  }

  /**
   * Without an activity component this returns before creating the presenter, leaving presenter
   * null; connectHost and cancelConnect then skip the presenter path and getBasePresenter returns
   * null.
   */
  public void initViews() {
    if (this.getActivityComponent() == null) {
      return;
    }

    this.presenter = new ConnectHostPresenter((ConnectHostView)this);
    this.getActivityComponent().inject(this.presenter);
    // 0 is View.VISIBLE and 8 is View.GONE, so exactly one hint shows: the tap-to-resolve text for
    // users allowed to change host settings, the contact-manager text for everyone else.
    if (PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING)) {
      ((OcTextView)this.findCachedView(R.id.oc_text_press_to_resolve)).setVisibility(0);
      ((OcTextView)this.findCachedView(R.id.oc_text_contact_manager)).setVisibility(8);
    } else {
      ((OcTextView)this.findCachedView(R.id.oc_text_press_to_resolve)).setVisibility(8);
      ((OcTextView)this.findCachedView(R.id.oc_text_contact_manager)).setVisibility(0);
    }

    ((OcActionBar)this.findCachedView(R.id.oc_action_bar)).setActionListener((OcActionBar.ActionListener)(new OcActionBar.ActionListener() {
      @Override
      public void onBackClick() {
        ConnectHostActivity.this.cancelConnect();
      }

      @Override
      public void onActionClick() {
      }
    }));
    OcTextView hostNameText = (OcTextView)this.findCachedView(R.id.oc_text_host_name);
    // A blank hostName falls back to the generic host device label, so an empty or whitespace-only
    // name still gives a readable title; the same fallback fills the check-steps text below.
    hostNameText.setText((CharSequence)this.getString(R.string.oc_label_host_check_title_x, new Object[]{StringUtils.isBlank(this.hostName) ? this.getString(R.string.oc_label_host_device_type_host) : this.hostName}));
    OcTextView checkStepsText = (OcTextView)this.findCachedView(R.id.oc_text_check_steps);
    checkStepsText.setText((CharSequence)this.getString(R.string.oc_label_host_check_info, new Object[]{StringUtils.isBlank(this.hostName) ? this.getString(R.string.oc_label_host_device_type_host) : this.hostName}));
  }

  /**
   * In host mode with a hostInfo that has a host IP, this hands off to the presenter's reconnect,
   * passing whether the host is enabled, and returns without finishing; the presenter's callbacks
   * close the page. Otherwise it returns the last connected host IP under CONNECT_HOST_IP and
   * finishes, but only when that IP is non-blank; with no saved host nothing happens and the
   * screen stays open.
   */
  public void connectHost() {
    boolean blankHost = false;
    String lastHost = CommonUtils.getLastConnectedHost(this.getApplicationContext());
    if (this.hostMode) {
      HostConfig currentHostInfo = this.hostInfo;
      if (currentHostInfo != null) {
        if ((currentHostInfo.hostIP) != null) {
          ConnectHostPresenter currentPresenter = this.presenter;
          if (currentPresenter != null) {
            currentPresenter.reconnect(Boolean.valueOf(currentHostInfo.isHostEnabled()));
            return;
          }

          return;
        }
      }
    }

    CharSequence lastHostText = (CharSequence)lastHost;
    // Null and whitespace-only values both count as no saved host.
    if (lastHost == null || StringsKt.isBlank(lastHostText)) {
      blankHost = true;
    }

    if (!blankHost) {
      Intent resultIntent = new Intent();
      resultIntent.putExtra("CONNECT_HOST_IP", lastHost);
      // -1 is Activity.RESULT_OK.
      this.setResult(-1, resultIntent);
      this.finish();
    }
  }

  public void openHostInstruction() {
    if (PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING)) {
      // Opens the instructions screen with request code 103 only for users allowed to change host
      // settings; for others the call does nothing.
      HostInstructionActivity_.createBuilder((Context)this).setHostName(this.hostName).startForResult(103);
    }
  }

  // 104 and 105 are the result codes of the host mode setting confirmations
  public void finishWithResult(int resCode) {
    // In host mode, 104 starts LoadingHomeActivity_ as a reconnect and 105 starts it with host
    // turned off, both with the current hostInfo and flags 268468224, which is
    // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK, so the back stack is replaced. Outside
    // host mode, 104 returns RESULT_TURN_OFF (100) and 105 returns RESULT_CONNECT_HOST (102). Any
    // other code leaves the activity open.
    if (this.hostMode) {
      switch(resCode) {
        case 104:
          LoadingHomeActivity_.builder((Context)this).isReconnect(true).shopHostInfo(this.hostInfo).flags(268468224).start();
          this.finish();
          break;
        case 105:
          LoadingHomeActivity_.builder((Context)this).turnOffHost(true).shopHostInfo(this.hostInfo).flags(268468224).start();
          this.finish();
      }
    } else {
      switch(resCode) {
        case 104:
          this.setResult(RESULT_TURN_OFF);
          this.finish();
          break;
        case 105:
          this.setResult(RESULT_CONNECT_HOST);
          this.finish();
      }
    }

  }

  @Override
  protected BasePresenter<ConnectHostView> getBasePresenter() {
    // Null when initViews returned early without an activity component.
    return this.presenter;
  }

  @Override
  public void showLoading(boolean loading) {
    if (loading) {
      this.findCachedView(R.id.oc_connect_host_loading).setVisibility(0);
    } else {
      this.findCachedView(R.id.oc_connect_host_loading).setVisibility(8);
    }

  }

  @Override
  public void finishPage() {
    this.finish();
  }

  @Override
  public void showConnectError() {
    MessageHelper.showToast((CharSequence)this.getString(R.string.oc_error_connect_host_fail, new Object[]{this.hostName}));
  }

  @Override
  public void onLogoutToSplash() {
    // super.presenter is the base class's own presenter field, not the ConnectHostPresenter held
    // here, which hides it by name; the session is cleared before the splash is opened.
    this.finish();
    OchaApp.getInstance().clearSession();
    super.presenter.openSplash((Context)this);
  }

  @Override
  public void onLogoutToChainstore() {
    this.finish();
    OchaApp.getInstance().clearSession();
    super.presenter.openChainStoreHome((Context)this);
  }

  /**
   * Back button path. In host mode with a host IP it starts a logout that is not a kick-out and
   * leaves the screen to the presenter's logout callbacks; if presenter is null nothing happens.
   * Otherwise it finishes with result 0, Activity.RESULT_CANCELED.
   */
  public void cancelConnect() {
    if (this.hostMode) {
      HostConfig currentHostInfo = this.hostInfo;
      if (currentHostInfo != null) {
        if ((currentHostInfo.hostIP) != null) {
          ConnectHostPresenter currentPresenter = this.presenter;
          if (currentPresenter != null) {
            currentPresenter.logout(false);
          }

          return;
        }
      }
    }

    this.setResult(0);
    this.finish();
  }

  /**
   * Looks up ids through viewCache; a missing view returns null and is not cached, so a later call
   * after the layout is set searches again.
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

  static {
    RESULT_TURN_OFF = 100;
    RESULT_CONNECT_HOST = 102;
  }
}
