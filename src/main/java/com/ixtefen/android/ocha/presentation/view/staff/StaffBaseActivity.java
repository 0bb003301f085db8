/*
 * Runs the add-staff form: a role picker, full-name, username, password and confirm-password
 * fields, and a save action that builds an Employee and passes it to the presenter. A subclass
 * must assign the widget fields and then call initViews. initViews creates the presenter, fills
 * the role choices from the user's permissions, and attaches one text watcher that enables save
 * only when all four fields are non-empty. The role row starts the option picker with request code
 * 1001, and the subclass sends its answer to onRolePicked. submit checks the username format and
 * that the passwords match before storing an MD5 hash of the password in the request.
 */
package com.ixtefen.android.ocha.presentation.view.staff;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OptionPickerActivity_;
import com.ochapos.vn.R;

import java.util.ArrayList;

public class StaffBaseActivity extends KeyboardDismissActivity implements DeleteStaffView {
  /**
   * Package-private so a subclass can assign them from the layout before calling initViews.
   */
  OcActionBar actionBar;
  View loadingSpinner;
  OcTitleContentRowView roleRow;
  OcTitleEditRowView fullNameRow;
  OcTitleEditRowView userNameRow;
  OcTitleEditRowView passwordRow;
  OcTitleEditRowView confirmPasswordRow;
  OcTextView roleHintView;
  /**
   * Built once in initViews; the role picker changes staffRole, and the name and password fields
   * are copied in only by submit.
   */
  private Employee request;
  private DeleteStaffPresenter presenter;
  private boolean loading = false;

  @Override
  protected BasePresenter getBasePresenter() {
    return presenter;
  }

  /**
   * Parallel lists: label i names roleTypes entry i, so a picker index maps straight to a role.
   * Both stay empty without the UPDATE_ROLE_TYPE permission.
   */
  private ArrayList<String> roleLabels = new ArrayList<>();
  private ArrayList<UserRoleType> roleTypes = new ArrayList<>();


  @Override
  public Context getContext() {
    return this;
  }

  void initViews() {
    presenter = new DeleteStaffPresenter(this);
    // The presenter is created and injected here, so submit and getBasePresenter return a usable
    // presenter only after initViews.
    getActivityComponent().inject(presenter);

    request = new Employee();
    // Defaults: enabled, with the staff role, until the picker changes it.
    request.enabled = true;
    request.staffRole = UserRoleType.SHOP_STAFF.id;

    // Save starts disabled; updateSaveButton turns it on once every field has text.
    actionBar.setConfirmEnabled(false);
    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {
        submit();
      }

      @Override
      public void onBackClick() {
        finish();
      }
    });

    // Only users allowed to change roles get a choice; only owners may assign the manager role.
    if (PermissionManager.hasPermission(UserAction.UPDATE_ROLE_TYPE)) {
      if (LoginSession.getRoleType().isOwner()) {
        roleTypes.add(UserRoleType.SHOP_MANAGER);
        roleLabels.add(getString(R.string.oc_label_manager));
      }
      // Example: an owner gets [SHOP_MANAGER, SHOP_STAFF, SHOP_WAITER], so index 1 means staff.
      // Any other permitted user gets [SHOP_STAFF, SHOP_WAITER], so index 0 means staff.
      roleTypes.add(UserRoleType.SHOP_STAFF);
      roleTypes.add(UserRoleType.SHOP_WAITER);
      roleLabels.add(getString(R.string.oc_label_staff));
      roleLabels.add(getString(R.string.oc_label_waiter));
    }
    updateRoleLabel();


    // One watcher is shared by all four rows, so an edit to any of them re-checks the save button.
    final TextWatcher watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        updateSaveButton();
      }
    };

    fullNameRow.addTextWatcher(watcher);
    userNameRow.addTextWatcher(watcher);
    passwordRow.addTextWatcher(watcher);
    confirmPasswordRow.addTextWatcher(watcher);

    // Caps: 128 characters for the full name, 20 each for the username and the two password
    // fields.
    fullNameRow.setMaxInputLength(128);
    userNameRow.setMaxInputLength(20);
    passwordRow.setMaxInputLength(20);
    confirmPasswordRow.setMaxInputLength(20);

    // Users without the permission cannot open the picker; their role lists are empty anyway.
    roleRow.setEnabled(PermissionManager.hasPermission(UserAction.UPDATE_ROLE_TYPE));

    lifecycleHelper = new KeyboardHelper(this);

    // The hint text's format string gets the environment's permission-setting URL.
    roleHintView.setText(String.format(getString(R.string.oc_label_role_hint), ServerUrls.EnvUrls.permissionSettingUrl));
  }

  @Override
  public boolean isLoading() {
    return loading;
  }

  @Override
  public void setLoading(boolean loading) {
    this.loading = loading;
    // GONE rather than INVISIBLE, so the spinner takes no layout space when hidden.
    loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void finishPage() {
    finish();
  }

  void pickRole() {
    int checkedId;
    // Finds the current role's position in roleTypes for the picker's preselection. For example,
    // an owner on the default staff role gets 1. If the role is not in the list, indexOf returns
    // -1.
    if (request.staffRole == UserRoleType.SHOP_MANAGER.id) {
      checkedId = roleTypes.indexOf(UserRoleType.SHOP_MANAGER);
    } else if (request.staffRole == UserRoleType.SHOP_STAFF.id) {
      checkedId = roleTypes.indexOf(UserRoleType.SHOP_STAFF);
    } else {
      checkedId = roleTypes.indexOf(UserRoleType.SHOP_WAITER);
    }
    OptionPickerActivity_.intentBuilder(this)
        .title(getString(R.string.oc_title_staff_role))
        .options(roleLabels)
        .selectedIndex(checkedId)
        .singleChoice(true)
        .showSelection(true)
        .startForResult(1001);
  }

  void onRolePicked(int resultCode, int selectedIndex) {
    // Any result other than RESULT_OK, such as a cancel, leaves the role unchanged. Otherwise
    // selectedIndex indexes roleTypes, matching the label order shown in the picker.
    if (resultCode == Activity.RESULT_OK) {
      request.staffRole = roleTypes.get(selectedIndex).id;
      updateRoleLabel();
    }
  }

  private void updateRoleLabel() {
    // Any role id other than manager or waiter is shown as staff.
    if (UserRoleType.SHOP_MANAGER.id == request.staffRole) {
      roleRow.setContent(getString(R.string.oc_label_manager));
    } else if (UserRoleType.SHOP_WAITER.id == request.staffRole) {
      roleRow.setContent(getString(R.string.oc_label_waiter));
    } else {
      roleRow.setContent(getString(R.string.oc_label_staff));
    }
  }

  private void updateSaveButton() {
    // Checks only that each field is non-empty; username format and password match are checked
    // later in submit.
    boolean valid = !TextUtils.isEmpty(fullNameRow.getContent())
        && !TextUtils.isEmpty(userNameRow.getContent())
        && !TextUtils.isEmpty(passwordRow.getContent())
        && !TextUtils.isEmpty(confirmPasswordRow.getContent());
    actionBar.setConfirmEnabled(valid);
  }

  private void submit() {
    if (!CommonUtils.isValidUsername(userNameRow.getContent())) {
      MessageHelper.showDialog(this, R.string.oc_error_invalid_user_name);
      // Save is turned off after the error and comes back on the next edit, because the watcher
      // re-runs updateSaveButton.
      actionBar.setConfirmEnabled(false);
      return;
    }

    // Compared with equals, so the check is exact and case-sensitive.
    if (!passwordRow.getContent().equals(confirmPasswordRow.getContent())) {
      MessageHelper.showDialog(this, R.string.oc_error_password_fields_mismatch);
      actionBar.setConfirmEnabled(false);
      return;
    }

    request.fullName = fullNameRow.getContent();
    request.userName = userNameRow.getContent();
    // The request holds only the MD5 of the typed password, not the text itself.
    request.pwdMd5 = CryptoUtils.md5(passwordRow.getContent());

    presenter.deleteStaff(request);
  }
}
