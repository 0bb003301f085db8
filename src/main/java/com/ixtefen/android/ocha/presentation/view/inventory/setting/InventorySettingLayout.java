/*
 * Shows the inventory settings panel: an inventory on/off switch, a warning-email switch and a
 * list of emails that can be tagged for inventory warnings. On attach it creates and injects a
 * presenter once and asks it to load settings. The presenter calls back showSettings, which fills
 * the email list before applying the two switch states, because both switch setters read the
 * adapter's item count. Clicks go to the presenter's save methods, and busy state is shown through
 * the host set by setInventoryView. The view fields and emailAdapter stay null until a subclass
 * binds the views and calls setupRecycler.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryContract;
import com.ixtefen.android.ocha.presentation.view.selection.SquareSelectionAdapter;
import com.ixtefen.android.ocha.presentation.view.setting.SetupEmailActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class InventorySettingLayout extends FrameLayout implements InventorySettingView {

  /**
   * Host screen that shows the busy state; it must be set before any save, since setInProgress
   * dereferences it.
   */
  private InventoryContract inventoryView;
  /**
   * Created on the first attach that has a user component and reused on later attaches, so
   * injection happens once per layout instance.
   */
  private InventorySettingPresenter presenter;
  /**
   * Profile from the last showSettings; onEmailReady checks it for a shop name and an owner name.
   */
  private ShopProfile shopProfile;

  /**
   * Package-private so the binding subclass can assign these views after inflation.
   */
  OcTitleSwitchRowView inventorySwitch;

  OcTitleSwitchRowView warningEmailSwitch;

  View emailLayout;

  RecyclerView emailRecycler;

  View setupEmailButton;
  /**
   * Full email settings from the last load, including emails the list hides; passed whole to
   * saveWarningEmailEnabled when warnings are turned off.
   */
  private EmailSettings emailSettings;

  public InventorySettingLayout(Context context) {
    super(context);
  }

  /**
   * Holds only enabled and verified emails; its item count decides whether the setup button and
   * warning switch are usable.
   */
  private SquareSelectionAdapter emailAdapter;

  /**
   * Must run after the views are bound. The adapter is scoped to the inventory-warning purpose,
   * and each tag change on a row is saved at once as a single-email update.
   */
  void setupRecycler() {
    emailRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
    dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider));
    emailRecycler.addItemDecoration(dividerItemDecoration);

    emailAdapter = new SquareSelectionAdapter();
    emailAdapter.setEmailPurpose(EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING);
    emailAdapter.setListener(new SquareSelectionAdapter.OnTagChangedListener() {
      @Override
      public void onTagChanged(Email email) {
        presenter.saveEmailSetting(email);
      }
    });
    emailRecycler.setAdapter(emailAdapter);
  }

  @Override
  public void setInProgress(boolean progress) {
    inventoryView.setLoading(progress);
  }

  public void setInventoryView(InventoryContract inventoryView) {
    this.inventoryView = inventoryView;
  }

  @Override
  public void showSettings(ShopSettings shopSettings) {
    // A null result leaves the current UI unchanged.
    if (shopSettings != null) {
      setShopProfile(shopSettings.shopProfile);
      // The email list is filled first because the two setters below read the adapter's item
      // count, and they override the switch and button states that setEmail chose.
      setEmail(shopSettings.emailSettings);
      // Flags are stored as strings; only the exact value "1" counts as enabled, so null or any
      // other value reads as off.
      setWarningEmailEnabled("1".equals(shopSettings.getSettingValue(ShopSettingField.INVENTORY_WARNING_EMAIL_ENABLED)));
      setInventoryEnabled("1".equals(shopSettings.getSettingValue(ShopSettingField.INVENTORY_ENABLED)));
    }
  }

  void onInventorySwitchClicked() {
    // A checked switch means inventory is on, so this click asks to turn it off and needs
    // confirmation. Without the permission neither branch runs and nothing is saved.
    if (inventorySwitch.isChecked() && PermissionManager.hasPermission(UserAction.INVENTORY_TURN_ON_OFF)) {
      new MaterialDialog.Builder(getContext())
          .content(R.string.oc_alert_disable_inventory)
          .positiveText(R.string.oc_button_yes)
          .negativeText(R.string.oc_button_cancel)
          .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
              // Email controls are hidden as soon as the user confirms; the switch itself is not
              // changed here.
              emailLayout.setVisibility(View.GONE);
              setupEmailButton.setVisibility(View.GONE);
              presenter.saveInventoryEnabled(false);
            }
          })
          .show();
    } else if (PermissionManager.hasPermission(UserAction.INVENTORY_TURN_ON_OFF)) {
      // Turning inventory on needs no confirmation.
      presenter.saveInventoryEnabled(true);
    }
  }

  void onWarningEmailClicked() {
    // When warnings are on, turning them off is saved with the full email list so the presenter
    // can strip the warning purpose. Otherwise nothing is saved here; the list is only shown so an
    // email can be tagged, and each tag change is saved by the adapter listener.
    if (warningEmailSwitch.isChecked()) {
      presenter.saveWarningEmailEnabled(false, emailSettings == null ? null : emailSettings.emails);
    } else {
      warningEmailSwitch.setChecked(true);
      emailRecycler.setVisibility(View.VISIBLE);
    }
  }

  void onSetupEmailClicked() {
    SetupEmailActivity_.createIntent(getContext()).start();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Without a user component the presenter cannot be injected, so nothing is loaded.
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }

    if (presenter == null) {
      presenter = new InventorySettingPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }
    // Runs on every attach, so settings reload each time the panel is attached again.
    presenter.loadSettings();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A detach can follow an attach that returned early without creating a presenter.
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
  }

  private void setInventoryEnabled(boolean enabled) {
    inventorySwitch.setChecked(enabled);
    emailLayout.setVisibility(enabled ? VISIBLE : GONE);
    // The setup button appears only when inventory is on and no usable email is listed.
    setupEmailButton.setVisibility((enabled && emailAdapter.getItemCount() == 0) ? VISIBLE : GONE);
  }

  private void setWarningEmailEnabled(boolean enabled) {
    // The warning switch can be on only if at least one usable email is listed; with an empty list
    // it is forced off even when the stored flag is "1".
    if (enabled && emailAdapter.getItemCount() > 0) {
      warningEmailSwitch.setChecked(true);
      emailRecycler.setVisibility(View.VISIBLE);
    } else {
      warningEmailSwitch.setChecked(false);
      emailRecycler.setVisibility(View.GONE);
    }
  }

  private void setShopProfile(ShopProfile shopProfile) {
    this.shopProfile = shopProfile;
  }

  /**
   * Complete means a non-null profile with a non-empty shop name and an owner with a non-empty
   * name.
   */
  private boolean isShopProfileComplete() {
    return shopProfile != null 
        && !StringUtils.isEmpty(shopProfile.name)
        && shopProfile.owner != null
        && !StringUtils.isEmpty(shopProfile.owner.name);
  }

  private void setEmail(EmailSettings emailSettings) {
    this.emailSettings = emailSettings;

    boolean selected = false;
    List<Email> emails = new ArrayList<>();
    if (emailSettings != null) {
      // Only enabled and verified emails are listed. selected becomes true once any listed email
      // has the inventory-warning bit in purposes.
      for (Email email : emailSettings.emails) {
        if (email.enabled && email.verified) {
          emails.add(email);
          if (!selected && ((email.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id) > 0)) {
            selected = true;
          }
        }
      }
    }

    emailAdapter.setItems(emails);
    // With no usable email the warning switch is disabled and the setup button shown. In
    // showSettings, the setters that run next may still change these states.
    if (emails.isEmpty()) {
      warningEmailSwitch.setEnabled(false);
      warningEmailSwitch.setChecked(false);
      setupEmailButton.setVisibility(View.VISIBLE);
      emailRecycler.setVisibility(View.GONE);
    } else {
      warningEmailSwitch.setEnabled(true);
      warningEmailSwitch.setChecked(selected);
      setupEmailButton.setVisibility(View.GONE);
      emailRecycler.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * Turns inventory on only when the shop profile has both names; otherwise it does nothing. The
   * presenter must already exist, so the layout must have been attached with a user component.
   */
  public void onEmailReady() {
    if (isShopProfileComplete()) {
      presenter.saveInventoryEnabled(true);
    }
  }
}
