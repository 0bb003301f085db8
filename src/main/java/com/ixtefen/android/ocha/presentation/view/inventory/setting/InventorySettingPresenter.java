/*
 * Loads shop settings and saves inventory and email changes for the inventory settings view.
 * loadSettings subscribes to a settings task and forwards each emitted ShopSettings to
 * showSettings; load errors produce no message. Each save method checks connectivity first and
 * shows a network error instead of saving when offline. Otherwise it marks the view busy and
 * builds a partial ShopSettings holding only the changed fields, which submitSettings hands to the
 * update task. Both tasks must be set through the injector before use, and unsubscribeAll cancels
 * them.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class InventorySettingPresenter extends BasePresenter<InventorySettingView> {

  /**
   * Both tasks are assigned by the injector and are null until this presenter is injected.
   */
  LoadSettingWithNotifyTask shopSettingInteractor;
  UpdateShopSettingTask emailSettingInteractor;

  public InventorySettingPresenter(InventorySettingView view) {
    super(view);
  }

  public void loadSettings() {
    // Each emission is passed to the view, so any later emission from the task refreshes the panel
    // again.
    shopSettingInteractor.subscribe(new Subscriber<ShopSettings>() {
      @Override
      public void onNext(ShopSettings shopSettings) {
        notifySettingsChanged(shopSettings);
      }

      public void notifySettingsChanged(ShopSettings shopSettings) {
        view.showSettings(shopSettings);
      }

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

      }
    });
  }

  public void saveInventoryEnabled(boolean enabled) {
    if (!NetworkUtils.isConnected()) {
      MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
      return;
    }

    view.setInProgress(true);
    // Only the inventory flag is placed in the request; other settings are left out.
    ShopSettings settings = new ShopSettings();
    settings.miscSettings = new ArrayList<>();
    ShopSettingValue setting = new ShopSettingValue(ShopSettingField.INVENTORY_ENABLED, enabled);
    settings.miscSettings.add(setting);
    submitSettings(settings);
  }

  public void saveWarningEmailEnabled(boolean enabled, List<Email> emails) {
    if (!NetworkUtils.isConnected()) {
      MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
      return;
    }

    view.setInProgress(true);
    ShopSettings settings = new ShopSettings();
    settings.miscSettings = new ArrayList<>();
    ShopSettingValue setting = new ShopSettingValue(ShopSettingField.INVENTORY_WARNING_EMAIL_ENABLED, enabled);
    settings.miscSettings.add(setting);

    // when the warning is turned off, drop the inventory warning purpose from the enabled emails that carry it
    if (!enabled && emails != null && !emails.isEmpty()) {
      List<Email> selected = new ArrayList<>();
      // Only enabled emails that carry the warning bit are sent. The bit is cleared on a new Email
      // built from each one, so an email holding the warning bit and one other purpose keeps just
      // the other purpose.
      for (Email email : emails) {
        if (email.enabled && ((email.purposes & EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id) > 0)) {
          Email copy = new Email(email);
          // AND with the inverted mask clears the warning bit and keeps every other purpose bit.
          copy.purposes &= ~EmailPurposeMask.EMAIL_PURPOSE_MASK_INVENTORY_WARNING.id;
          selected.add(copy);
        }
      }
      // If no email carries the bit, only the flag is sent.
      if (!selected.isEmpty()) {
        settings.emailSettings = new EmailSettings();
        settings.emailSettings.emails = selected;
      }
    }

    submitSettings(settings);
  }

  /**
   * Sends just this one email as a partial email-settings update.
   */
  public void saveEmailSetting(Email email) {
    if (!NetworkUtils.isConnected()) {
      MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
      return;
    }

    view.setInProgress(true);
    ShopSettings settings = new ShopSettings();
    settings.emailSettings = new EmailSettings();
    settings.emailSettings.emails = new ArrayList<>();
    settings.emailSettings.emails.add(email);
    submitSettings(settings);
  }

  private void submitSettings(ShopSettings settings) {
    // The same task instance serves every save; its settings are replaced before each subscribe.
    emailSettingInteractor.setSettings(settings, true);
    emailSettingInteractor.subscribe(new Subscriber<Boolean>() {
      @Override
      public void onNext(Boolean saved) {
        // Busy state is cleared whatever the Boolean value is; a false result shows no message.
        onSaved(saved);
      }

      @Override
      public void onError(Throwable e) {
        // Any failure is logged and reported with the network error message, whatever its cause.
        AppLog.logException(e);
        view.setInProgress(false);
        MessageHelper.showDialog(view.getContext(), R.string.oc_error_network);
      }

      public void onSaved(Boolean saved) {
        view.setInProgress(false);
      }

      @Override
      public void onCompleted() {

      }
    });
  }

  @Override
  public void unsubscribeAll() {
    // Cancels both tasks on top of the base class cleanup; the layout calls this when it is
    // detached.
    super.unsubscribeAll();
    shopSettingInteractor.cancel();
    emailSettingInteractor.cancel();
  }
}
