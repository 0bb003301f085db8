/*
 * Runs the settings screen: a list of tabs built from the user's permissions, role and shop
 * feature flags, and a content pane that shows one setting view at a time. SettingTabAdapter
 * builds the tab list and, on selection, calls switchSettingView, which replaces the single tab
 * view in contentContainer and points currentSettingView and currentSettingTab at the same object.
 * Leaving a tab or the screen goes through an unsaved-changes check that can save first, discard
 * or cancel. The presenter, created and injected in initView, reports back here: changed shop
 * settings can rebuild the tab list, sign-out and exit clear the session and navigate away, and a
 * save finishes the screen and hands off to SettingNavigator.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.FeatureSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.IntConstants;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.host.HostService;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.connection.HostConnectionLayout;
import com.ixtefen.android.ocha.presentation.view.connection.HostConnectionLayoutImpl;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingLayout;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingView;
import com.ixtefen.android.ocha.presentation.view.report.ReportSettingView;
import com.ixtefen.android.ocha.presentation.view.report.ReportSettingViewBinder;
import com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipSettingView;
import com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipSettingViewImpl;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionView;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionView_;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are used directly by initView and the tab code, so they must be non-null
 * before initView runs.
 */
public class SettingActivity extends KeyboardDismissActivity implements SettingLoader, SettingDetailView {
  RecyclerView recyclerView;
  OcActionBar actionBar;
  FrameLayout contentContainer;
  View loadingView;
  Button signOutButton;

  private SettingTabAdapter tabAdapter;
  /**
   * Assigned together with currentSettingTab in switchSettingView, so both refer to the same tab
   * object, or both are null when the tab type has no case there.
   */
  private View currentSettingView;
  private SettingView currentSettingTab;

  private HostConfig hostInfo;
  private SettingPresenter presenter;
  /**
   * Both feature flags start false and change only in onShopSettingsUpdated. The adapter reads
   * them in its constructor, so the first tab list, built in initView, is made with both false.
   */
  private boolean hostSlaveEnabled;
  private boolean airpayRequested = false;
  private boolean airpayMerchantLinking;
  /**
   * Created on the first E_PAYMENTS selection that needs it and then reused, while every other tab
   * view is rebuilt on each switch. Keeping it lets onShopSettingsUpdated push the latest
   * requested flag into it.
   */
  private AirpayTCView airpaySettingView;

  @Override
  protected BasePresenter getBasePresenter() {
    return presenter;
  }

  /**
   * Without an activity component it logs and returns before the presenter exists, so none of the
   * screen below is set up.
   */
  void initView() {
    if (getActivityComponent() == null) {
      AppLog.logError("UserComponent null");
      return;
    }
    // The presenter has to be injected before fetchShop and the other presenter calls below run.
    presenter = new SettingPresenter(this);
    getActivityComponent().inject(presenter);

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
    Drawable divider = ContextCompat.getDrawable(this, R.drawable.oc_line_divider);
    dividerItemDecoration.setDrawable(divider);
    recyclerView.addItemDecoration(dividerItemDecoration);
    tabAdapter = new SettingTabAdapter();
    recyclerView.setAdapter(tabAdapter);
    // Language and About are always in the list, so index 0 always exists. Selecting it also fills
    // the content pane with the first tab's view.
    tabAdapter.selectTab(0);
    // The action button makes the current tab run onSettingsLoaded, but only when a tab exists and
    // is not already busy. Back clicks do nothing here.
    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {
        if (currentSettingTab != null && !currentSettingTab.isInProgress()) {
          currentSettingTab.onSettingsLoaded();
        }
      }

      @Override
      public void onBackClick() {
      }
    });
    presenter.fetchShop();

    if (LoginSession.isLoggedIn()) {
      signOutButton.setText(R.string.oc_exit);
    } else {
      signOutButton.setText(R.string.oc_button_sign_out);
    }
    lifecycleHelper = new KeyboardHelper(this);
    presenter.fetchStoreInfo();
    // Slave sync is requested only when the app reports a logged-in state.
    boolean result = OchaApp.getInstance().isLoggedIn();
    if (result) {
      presenter.syncSlave();
    }
  }

  /**
   * Finishes at once when nothing is unsaved and otherwise asks first. With no tab, or a busy one,
   * the exit request is ignored.
   */
  void exitWithSaveCheck() {
    if (currentSettingTab == null || currentSettingTab.isInProgress()) {
      return;
    }
    if (!currentSettingTab.hasUnsavedChanges()) {
      // no data changed
      finish();
      return;
    }
    showUnsavedChangesDialog(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        // Rechecked because the tab may have changed state while the dialog was open.
        if (currentSettingTab == null || currentSettingTab.isInProgress()) {
          return;
        }

        // The listener is registered before onSettingsLoaded so that call's result reaches it. The
        // screen closes only on true; on false it stays open with the edits kept.
        currentSettingTab.setSettingSaveListener(new BooleanCallback() {
          @Override
          public void onResult(Boolean isSuccess) {
            if (isSuccess) {
              finish();
            }
          }
        });
        currentSettingTab.onSettingsLoaded();
      }
    }, new MaterialDialog.SingleButtonCallback() {
      // Discard closes the screen without saving.
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        finish();
      }
    });
  }

  void confirmSignOut() {
    // Sign-out is refused only when the device is offline and HostService is running. When online,
    // or with no host service running, the confirmation dialog is shown.
    if (NetworkUtils.getInstance().isConnected() || !this.isServiceRunning(HostService.class)) {

      MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
      // Message choice: a config marked as previous host gets the host wording; otherwise a
      // logged-in session gets the exit-branch wording, and anything else the plain sign-out
      // wording. For example, a null hostInfo with a logged-in session gives
      // oc_exit_branch_confirmation.
      boolean isSlave = (hostInfo != null && hostInfo.isPreviousHost());
      int strId = isSlave
          ? R.string.oc_button_confirm_sign_out_host
          : (LoginSession.isLoggedIn()
              ? R.string.oc_exit_branch_confirmation
              : R.string.oc_button_confirm_sign_out);

      MessageHelper.showImmersiveDialog(builder.content(strId)
          .positiveText(R.string.oc_button_ok)
          .negativeText(R.string.oc_button_cancel)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              // The loading view stays up until onSignOut, onExit or showError hides it.
              setLoadingVisible(true);
              presenter.logout();
            }
          })
          .build());
    } else {
      MessageHelper.showDialog(this, R.string.oc_error_host_cannot_logout);
    }
  }

  /**
   * Matches the fully qualified class name against each running service's component;
   * Integer.MAX_VALUE asks for the whole list. Returns false when the manager or the list is
   * missing or empty.
   */
  private boolean isServiceRunning(Class<?> cls) {
    ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningServiceInfo> runningSvcs =
        (manager != null) ? manager.getRunningServices(Integer.MAX_VALUE) : null;
    if (runningSvcs != null && !runningSvcs.isEmpty()) {
      for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
        if (cls.getName().equals(service.service.getClassName())) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void setHostInfo(HostConfig info) {
    this.hostInfo = info;
  }

  /**
   * The screen finishes and the session is cleared before SettingNavigator takes over, so
   * navigation happens after the old session is gone.
   */
  @Override
  public void onSignOut() {
    setLoadingVisible(false);
    finish();
    OchaApp.getInstance().clearSession();
    SettingNavigator.afterSignOut(this);
  }

  /**
   * Same order as onSignOut, ending in afterExit instead.
   */
  @Override
  public void onExit() {
    setLoadingVisible(false);
    finish();
    OchaApp.getInstance().clearSession();

    SettingNavigator.afterExit(this);
  }

  /**
   * Each dispatch method forwards a picked value to the current tab only when the first argument
   * equals RESULT_OK and the tab is of the matching kind. A result that arrives after the user
   * moved to a different kind of tab is dropped.
   */
  void dispatchSelectionResult(int requestCode, int choiceId) {
    if (requestCode != Activity.RESULT_OK || !(currentSettingView instanceof SelectionView)) {
      return;
    }

    ((SelectionView) currentSettingView).onItemSelected(choiceId);
  }

  void dispatchToggleResult(int requestCode, int taxItemPos) {
    if (requestCode != Activity.RESULT_OK || !(currentSettingView instanceof OptionSelectView)) {
      return;
    }

    ((OptionSelectView) currentSettingView).onOptionSelected(taxItemPos);
  }

  /**
   * Same check as dispatchToggleResult, but the value goes to onRowSelected.
   */
  void dispatchRowResult(int requestCode, int position) {
    if (requestCode != Activity.RESULT_OK || !(currentSettingView instanceof OptionSelectView)) {
      return;
    }

    ((OptionSelectView) currentSettingView).onRowSelected(position);
  }

  /**
   * A CategorySelectView receives shop and product category picks through two separate setters.
   */
  void dispatchShopCategoryResult(int requestCode, int position) {
    if (requestCode != Activity.RESULT_OK || !(currentSettingView instanceof CategorySelectView)) {
      return;
    }

    ((CategorySelectView) currentSettingView).setShopCategorySelected(position);
  }

  /**
   * An address reaches only a ShopProfileView.
   */
  void dispatchAddressResult(int resultCode, Address address) {
    if (resultCode != Activity.RESULT_OK || !(currentSettingView instanceof ShopProfileView)) {
      return;
    }

    ((ShopProfileView) currentSettingView).saveAddress(address);
  }

  void dispatchProductCategoryResult(int requestCode, int position) {
    if (requestCode != Activity.RESULT_OK || !(currentSettingView instanceof CategorySelectView)) {
      return;
    }

    ((CategorySelectView) currentSettingView).setProductCategorySelected(position);
  }

  void dispatchDurationResult(int requestCode, int position) {
    if (requestCode != Activity.RESULT_OK || !(currentSettingView instanceof DurationLimitView)) {
      return;
    }

    ((DurationLimitView) currentSettingView).setDurationLimit(position);
  }

  /**
   * Does nothing while the current tab is busy. Otherwise it removes the old view, clears both
   * references and builds a fresh view for the tab's type.
   */
  private void switchSettingView(final SettingTabItem settingItem) {
    AppLogger.log("SettingActivity", "switchSettingView() -> settingItem: " + settingItem.toString());
    if (currentSettingTab != null && currentSettingTab.isInProgress()) {
      return;
    }

    contentContainer.removeView(currentSettingView);
    currentSettingView = null;
    currentSettingTab = null;

    // Types with no case here, such as OTHERS, leave both references null, so only the title
    // changes and the pane stays empty.
    switch (settingItem.type) {
      case TAXES:
        TaxSettingView taxSettingView = TaxSettingView_.create(this);
        currentSettingView = taxSettingView;
        currentSettingTab = taxSettingView;
        break;
      case SERVICE_CHARGE:
        ServiceChargeSettingView serviceChargeView = ServiceChargeSettingViewImpl.build(this);
        currentSettingView = serviceChargeView;
        currentSettingTab = serviceChargeView;
        break;
      case ROUNDING:
        RoundingSettingView roundingSettingView = RoundingSettingViewImpl.build(this);
        currentSettingView = roundingSettingView;
        currentSettingTab = roundingSettingView;
        break;
      case MEMBER_SHIP:
        MembershipSettingView membershipSettingView = MembershipSettingViewImpl.build(this);
        currentSettingView = membershipSettingView;
        currentSettingTab = membershipSettingView;
        break;
      case OPEN_BILLS:
        OpenBillsSettingView openBillsSettingView = InflatingOpenBillsSettingView.build(this);
        currentSettingView = openBillsSettingView;
        currentSettingTab = openBillsSettingView;
        break;
      case E_PAYMENTS:

        // With the enabled flag set and the user not permitted (linking off or the E_PAYMENTS
        // permission missing), the cached airpaySettingView is shown. Every other case gets a new
        // EPaymentSettingView; for example, flag on, linking on and permission held gives the
        // payment view.
        boolean isPermitted = airpayMerchantLinking &&
            PermissionManager.hasPermission(UserAction.E_PAYMENTS);
        if (CommonUtils.isEnabledFlag() && !isPermitted) {
          if (airpaySettingView == null) {
            airpaySettingView = AirpayTCViewImpl.create(this);
            airpaySettingView.setAirpayRequested(airpayRequested);
          }
          currentSettingView = airpaySettingView;
          currentSettingTab = airpaySettingView;
        } else {
          EPaymentSettingView ePaymentSettingView = EPaymentSettingView_.create(this);
          currentSettingView = ePaymentSettingView;
          currentSettingTab = ePaymentSettingView;
        }
        break;
      case PRINTERS:
        PrinterSettingsViewBuilder printerSettingsView = PrinterSettingsViewBuilder.build(this);
        currentSettingView = printerSettingsView;
        currentSettingTab = printerSettingsView;
        break;
      case SHOP_PROFILE:
        ShopProfileView shopProfileView = InjectedShopProfileView.create(this);
        currentSettingView = shopProfileView;
        currentSettingTab = shopProfileView;
        break;
      case SUBSCRIPTION:
        SubscriptionView subscriptionView = SubscriptionView_.create(this);
        currentSettingView = subscriptionView;
        currentSettingTab = subscriptionView;
        break;
      case LANGUAGE:
        LanguageSettingView languageSettingView = InflatedLanguageSettingView.create(this);
        currentSettingView = languageSettingView;
        currentSettingTab = languageSettingView;
        break;
      case ABOUT:
        AboutSettingView aboutSettingView = AboutSettingView_.create(this);
        currentSettingView = aboutSettingView;
        currentSettingTab = aboutSettingView;
        break;
      case HOST:
        HostConnectionLayout hostConnectionView = HostConnectionLayoutImpl.build(this);
        currentSettingView = hostConnectionView;
        currentSettingTab = hostConnectionView;
        break;
      case REPORT:
        ReportSettingView reportSettingView = ReportSettingViewBinder.create(this);
        // The report page is a view that implements ReportSettingView.
        currentSettingView = (View) reportSettingView;
        currentSettingTab = reportSettingView;
        break;
      case DUAL_SCREEN:
        AppLogger.log(" v:DUAL_SCREEN");
        DualScreenSettingView dualScreenSettingView = DualScreenSettingLayout.createView(this);
        currentSettingView = dualScreenSettingView;
        currentSettingTab = dualScreenSettingView;
        break;
      default:
        break;
    }

    // The bar is reset on every switch: shown except for Subscription, progress off and the action
    // disabled, so a new tab starts with its action button off until it enables it.
    actionBar.setTitle(settingItem.name);
    actionBar.setVisibility(View.VISIBLE);
    if (settingItem.type == SettingType.SUBSCRIPTION) {
      actionBar.setVisibility(View.GONE);
    }
    actionBar.hideProgress();
    actionBar.setActionEnabled(false);
    // The tab gets this activity as its loader, which is how it reports progress and state back
    // here.
    if (currentSettingTab != null) {
      currentSettingTab.setSettingLoader(this);
    }
    if (currentSettingView != null) {
      // Index 0 places the tab view beneath any other children of the container.
      contentContainer.addView(currentSettingView, 0);
    }

    CommonUtils.hideKeyboard(getCurrentFocus());
  }

  /**
   * Tab kinds. The adapter decides which appear and in what order, and switchSettingView maps each
   * to its view.
   */
  private enum SettingType {
    TAXES,
    SERVICE_CHARGE,
    ROUNDING,
    MEMBER_SHIP,
    OPEN_BILLS,
    E_PAYMENTS,
    PRINTERS,
    SHOP_PROFILE,
    SUBSCRIPTION,
    LANGUAGE,
    OTHERS,
    ABOUT,
    HOST,
    REPORT,
    DUAL_SCREEN

  }

  /**
   * Holds the title text of one tab row.
   */
  private class SettingTabViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;

    public SettingTabViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView.findViewById(R.id.oc_text_tab_title);
    }
  }

  /**
   * A tab's label and kind. Equality is not overridden, so removing an item from a list matches
   * only this exact instance.
   */
  private class SettingTabItem {
    String name;
    SettingType type;

    public SettingTabItem(final String name, SettingType settingType) {
      this.name = name;
      this.type = settingType;
    }

    @Override
    public String toString() {
      return "SettingTabItem{" +
          "name='" + name + '\'' +
          ", settingType=" + type +
          '}';
    }
  }

  /**
   * Builds its list once, in the constructor, from permissions, role and the activity's flags at
   * that moment. A change to those flags needs a new adapter, which onShopSettingsUpdated creates.
   */
  private class SettingTabAdapter extends RecyclerView.Adapter<SettingTabViewHolder> {
    private List<SettingTabItem> tabs = new ArrayList<>();
    /**
     * Position in tabs of the highlighted tab; it starts at 0.
     */
    private int selectedIndex = 0;
    /**
     * Kept so clearDualScreenTab can remove this exact item later.
     */
    private SettingTabItem dualScreenTab;

    @Override
    public int getItemCount() {
      return tabs.size();
    }

    public SettingTabAdapter() {
      // Taxes, service charge and rounding all depend on the single TAX_SETTING permission.
      if (PermissionManager.hasPermission(UserAction.TAX_SETTING)) {
        tabs.add(new SettingTabItem(getString(R.string.oc_title_taxes), SettingType.TAXES));
        tabs.add(new SettingTabItem(getString(R.string.oc_title_service_charge), SettingType.SERVICE_CHARGE));
        tabs.add(new SettingTabItem(getString(R.string.oc_title_rounding), SettingType.ROUNDING));
      }

      // The membership role check depends on the login mode: an offline login needs CHAIN_OWNER
      // and an online one needs SHOP_OWNER.
      final boolean isChainOwner = LoginSession.isOfflineLogin()
          ? LoginSession.getRoleType() == UserRoleType.CHAIN_OWNER
          : LoginSession.getRoleType() == UserRoleType.SHOP_OWNER;
      if (isChainOwner) {
        tabs.add(new SettingTabItem(getString(R.string.oc_title_membership), SettingType.MEMBER_SHIP));
      }

      if (PermissionManager.hasPermission(UserAction.VIEW_REPORT)) {
        tabs.add(new SettingTabItem(getString(R.string.oc_title_report), SettingType.REPORT));
      }

      if (PermissionManager.hasPermission(UserAction.OPEN_BILL_SETTING)) {
        tabs.add(new SettingTabItem(getString(R.string.oc_title_open_bills), SettingType.OPEN_BILLS));
      }

      // The tab appears when the enabled flag is set, or when linking and the permission are both
      // present. switchSettingView then picks which view it shows.
      boolean isPermitted = airpayMerchantLinking &&
          PermissionManager.hasPermission(UserAction.E_PAYMENTS);
      if (CommonUtils.isEnabledFlag() || isPermitted) {
        tabs.add(new SettingTabItem(getString(R.string.oc_label_e_payment), SettingType.E_PAYMENTS));
      }

      if (PermissionManager.hasPermission(UserAction.PRINTER_SETTING)) {
        tabs.add(new SettingTabItem(getString(R.string.oc_title_printers), SettingType.PRINTERS));
      }

      // The connection tab needs the host-slave feature plus either the permission or a logged-in
      // app.
      if (hostSlaveEnabled && (PermissionManager.hasPermission(UserAction.CHANGE_HOST_SETTING) || OchaApp.getInstance().isLoggedIn())) {
        tabs.add(new SettingTabItem(getString(R.string.oc_title_connection), SettingType.HOST));
      }

      if (PermissionManager.hasPermission(UserAction.SHOP_PROFILE_SETTING)) {
        tabs.add(new SettingTabItem(getResources().getString(R.string.oc_title_shop_profile), SettingType.SHOP_PROFILE));
      }

      DualScreenAdPreferences dualScreenAdPreferences = DualScreenAdPreferences.Companion.getInstance(getApplicationContext());
      AppLogger.log("SettingActivity", "the result of checkShopDualScreen in sp is " + dualScreenAdPreferences.hasDualScreenEquipmentResult());
      // The dual screen tab needs country code 66, the permission and a stored equipment result
      // (default false). The tab is kept in a field so clearDualScreenTab can remove it later.
      if (IntConstants.COUNTRY_CODE.intValue() == 66 && PermissionManager.hasPermission(UserAction.CHECK_SETTING_DUAL_SCREEN_PERMISSION) && dualScreenAdPreferences.getDualScreenEquipmentResult(false)) {
        dualScreenTab = new SettingTabItem(getString(R.string.ds_text_setting_secondary_screen), SettingType.DUAL_SCREEN);
        tabs.add(dualScreenTab);
      }

      if (shouldShowSubscription()) {
        tabs.add(new SettingTabItem(getString(R.string.oc_title_subscription), SettingType.SUBSCRIPTION));
      }

      // Added unconditionally and last, so the list always has at least these two entries.
      tabs.add(new SettingTabItem(getString(R.string.oc_title_language), SettingType.LANGUAGE));
      tabs.add(new SettingTabItem(getString(R.string.oc_title_about), SettingType.ABOUT));
    }

    /**
     * Changes the list without notifying the adapter; show() follows it with restoreSelectedTab,
     * which redraws everything.
     */
    protected void clearDualScreenTab() {
      if (dualScreenTab != null) {
        tabs.remove(dualScreenTab);
        AppLogger.log("SettingActivity", "deleteDualScreenTabItem() -> mTabList: " + tabs.toString());
      }
    }

    /**
     * Owners and shop managers see Subscription only when the login model has a subscription with
     * an expiry time and envIndex is neither 4354 nor 4355. A null subscription gives false.
     */
    private boolean shouldShowSubscription() {
      boolean isShopOwner = LoginSession.getRoleType().isOwner() || LoginSession.getRoleType() == UserRoleType.SHOP_MANAGER;
      boolean isDev = ServerUrls.envIndex == 4354 || ServerUrls.envIndex == 4355;
      boolean hasExpiryTime = LoginSession.getLoginModel().subscription != null && LoginSession.getLoginModel().subscription.hasExpiryTime();
      return isShopOwner && !isDev && hasExpiryTime;
    }

    @Override
    public SettingTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_setting_tab, parent, false);
      v.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position comes from the tag set in onBindViewHolder. A click on the highlighted
          // row does nothing; other rows go through the unsaved-changes check.
          int super_pos = (Integer) v.getTag();
          if (super_pos != selectedIndex) {
            selectTabWithConfirm(super_pos);
          }
        }
      });
      return new SettingTabViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SettingTabViewHolder holder, int position) {
      final SettingTabItem tab = tabs.get(position);
      // Highlight and tag are set on every bind because row views are recycled.
      holder.itemView.setSelected(selectedIndex == position);
      holder.itemView.setTag(position);
      holder.titleView.setText(tab.name);
    }

    public SettingTabItem getSelectedTab() {
      return tabs.get(selectedIndex);
    }

    /**
     * Redraws only the old and new rows to move the highlight, then swaps the content pane.
     */
    public void selectTab(int position) {
      int oldSelected = selectedIndex;
      selectedIndex = position;
      notifyItemChanged(oldSelected);
      notifyItemChanged(selectedIndex);
      switchSettingView(getSelectedTab());
    }


    /**
     * Used after the list itself changed, so the whole list is redrawn instead of two rows.
     */
    public void restoreSelectedTab(int position) {
      selectedIndex = position;
      notifyDataSetChanged();
      switchSettingView(getSelectedTab());
    }
  }

  @Override
  public void setInProgress(boolean inProgress) {
    if (inProgress) {
      actionBar.showProgress();
    } else {
      actionBar.hideProgress();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    actionBar.setActionEnabled(enabled);
  }

  @Override
  public void setLoadingVisible(boolean visible) {
    loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onSettingSaved(boolean updateHostState,
                             String hostSlaveAddress,
                             int hostSlaveId,
                             boolean isFeatureEnabled) {
    // After a save, the activity closes and the app restarts. With updateHostState set, the
    // restart carries a new HostConfig built from the slave address and id, the constant 1, the
    // feature flag as 1 or 0, and this device's name.
    finish();
    if (updateHostState) {
      SettingNavigator.restartWithHost(SettingActivity.this,
          new HostConfig(
              hostSlaveAddress,
              hostSlaveId,
              1,
              isFeatureEnabled ? 1 : 0,
              Clock.getDeviceName()));
    } else {
      SettingNavigator.restart(SettingActivity.this);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reads the stored equipment result with a default of true, so a missing value keeps the tab.
    // Only a stored false while the dual screen tab is open removes it.
    boolean result = DualScreenAdPreferences.Companion.getInstance(getApplicationContext()).getDualScreenEquipmentResult(true);
    AppLogger.log("SettingActivity", "onResume -> mISettingTabView: " + currentSettingTab + ", now the resule of check dual screen equipment in sp is " + result);
    if (currentSettingTab instanceof DualScreenSettingView && !result) {
      this.show();

    }
  }

  @Override
  public void show() {
    // With a current tab, the dual screen tab is removed and the screen falls back to the first
    // tab with a full redraw.
    if (currentSettingTab == null) {
      return;
    }
    tabAdapter.clearDualScreenTab();
    tabAdapter.restoreSelectedTab(0);
  }

  @Override
  public void showError(Throwable error) {
    // Loading is hidden even when no dialog follows. Network errors get a fixed message, others
    // are mapped by ErrorMessages, and an empty message shows nothing.
    setLoadingVisible(false);
    String errorMsg;
    if (error instanceof NetworkException) {
      errorMsg = getString(R.string.oc_error_network);
    } else {
      errorMsg = ErrorMessages.getErrorMessage(error);
    }
    if (!StringUtils.isEmpty(errorMsg)) {
      new ConfirmDialogBuilder(this)
          .setMessage(errorMsg)
          .setPositiveText(R.string.oc_button_ok)
          .build()
          .show();
    }
  }

  @Override
  public void onShopSettingsUpdated(ShopSettings settings) {
    if (settings != null) {
      // The tab list is rebuilt only when one of the two feature flags changed. For example,
      // host-slave going from false to true adds the connection tab (given the permission or a
      // logged-in app), and selection returns to tab 0, which also replaces the content view.
      if (hostSlaveEnabled != settings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_HOST_SLAVE_ENABLED.id)
          || airpayMerchantLinking != settings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING.id)) {
        hostSlaveEnabled = settings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_HOST_SLAVE_ENABLED.id);
        airpayMerchantLinking = settings.isFeatureEnabled(FeatureSettingField.FEATURE_SETTING_FIELD_AIRPAY_MERCHANT_LINKING.id);
        tabAdapter = null;
        tabAdapter = new SettingTabAdapter();
        recyclerView.setAdapter(tabAdapter);
        tabAdapter.selectTab(0);
      }
      // The requested flag is refreshed on every call, whether or not the tabs were rebuilt, and
      // is passed to airpaySettingView if it exists.
      airpayRequested = settings.isSettingEnabled(ShopSettingField.SETTING_AIRPAY_REQUESTED);
      if (airpaySettingView != null) {
        airpaySettingView.setAirpayRequested(airpayRequested);
      }
    }
  }

  @Override
  public TrackingPage getTrackingSession() {
    return new TrackingPage("ocha_pos_setting_tab", null, null);
  }

  /**
   * Follows the same guard-and-confirm flow as exitWithSaveCheck, but the outcome is switching to
   * tabIndex instead of finishing.
   */
  private void selectTabWithConfirm(final int tabIndex) {
    if (currentSettingTab == null || currentSettingTab.isInProgress()) {
      return;
    }
    if (!currentSettingTab.hasUnsavedChanges()) {
      // no data changed
      tabAdapter.selectTab(tabIndex);
      return;
    }
    showUnsavedChangesDialog(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        if (currentSettingTab == null || currentSettingTab.isInProgress()) {
          return;
        }

        // Switches only on a true save result; false keeps the current tab.
        currentSettingTab.setSettingSaveListener(new BooleanCallback() {
          @Override
          public void onResult(Boolean result) {
            if (result) {
              tabAdapter.selectTab(tabIndex);
            }
          }
        });
        currentSettingTab.onSettingsLoaded();
      }
    }, new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(MaterialDialog dialog, DialogAction which) {
        tabAdapter.selectTab(tabIndex);
      }
    });
  }

  /**
   * Save is the positive button and discard the neutral one. The negative button has no handler,
   * so it only closes the dialog. Either callback may be null.
   */
  private void showUnsavedChangesDialog(final MaterialDialog.SingleButtonCallback onSave, final MaterialDialog.SingleButtonCallback onDiscard) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
    builder.content(R.string.oc_label_discard_unsave_changes_msg)
        .positiveText(R.string.oc_button_save)
        .negativeText(R.string.oc_button_cancel)
        .neutralText(R.string.oc_button_discard)
        .positiveColor(getResources().getColor(R.color.oc_green_button_normal))
        .negativeColor(getResources().getColor(R.color.oc_green_button_normal))
        .neutralColor(getResources().getColor(R.color.oc_btn_red_normal))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {
            if (onSave != null) {
              onSave.onClick(dialog, which);
            }
          }
        })
        .onNeutral(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {
            if (onDiscard != null) {
              onDiscard.onClick(dialog, which);
            }
          }
        });
    MessageHelper.showImmersiveDialog(builder.build());
  }

  /**
   * Always true, whatever the shop state.
   */
  @Override
  public boolean isDualScreen() {
    return true;
  }

  @Override
  public void showHostList(List<String> hostList) {
    super.showHostList(hostList);

    // After the base class handles the list, a visible tax view is refreshed.
    if (currentSettingView != null && currentSettingView instanceof TaxSettingView) {
      ((TaxSettingView) currentSettingView).refresh();
    }
  }
}
